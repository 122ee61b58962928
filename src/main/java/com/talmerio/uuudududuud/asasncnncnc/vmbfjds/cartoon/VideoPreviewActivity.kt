/*
 * Turns a single image, given by URI, into a short video, shows it looping in a preview and saves
 * it to the album on request. The "type" and "imageUri" extras are read in initView before
 * createVideo runs, because createVideo needs both. Creation runs through two asynchronous stages,
 * VideoCreator and then VisualApiClient, and every result returns to the UI thread. The success
 * path sets videoFile, which saveVideo and onRestart both rely on. On Android 11 and later, saving
 * may go out to the system settings screen and continue in onActivityResult under request code
 * 1001.
 */
package com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon

import android.app.AlertDialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bridenia.calc.base.BaseActivity
import com.app.main.home.ui.widget.PreviewVideoView
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.ProcessFailedDialog
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs.LoadingDialog
import com.tj.weather.daysnow.R

import java.io.File

import videomaker.creator.api.VideoCallback
import videomaker.creator.api.VideoCreator

import app.util.ClickBinder
import app.util.ToastUtils
import app.util.FileUtils
import app.util.StatusBarHelper
import common.util.lib.core.PathHelper
import daysnow.ui.main.feature.common.dialog.SaveSuccessDialog
import app.visual.core.core.sign.VisualApiClient
import app.common.CommonUtils

import app.visual.core.core.sign.VisualApiCallback

class VideoPreviewActivity : BaseActivity() {
    private var imageUri: String? = null
    private var videoFile: File? = null
    private var successfullySavedDialog: SaveSuccessDialog? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Passed as the first argument to VisualApiClient.start; it stays 1 unless the intent carries
     * a "type" extra.
     */
    private var homeDisplayType = 1
    override fun setLayoutId(): Int {
        return R.layout.rpmqmq_nhxm_cryfebc
    }

    private fun showVideo(filePath: String?) {
        // videoFile is null until this runs, so saveVideo reports a failure and onRestart does
        // nothing before a successful result.
        videoFile = FileUtils.toFile(PathHelper.decode(filePath))
        // Hides the source image that Glide showed while the video was being made.
        findViewById<ImageView>(R.id.mhtyy_lkzvg_krart).visibility = View.GONE
        findViewById<PreviewVideoView>(R.id.zqms_yunt).visibility = View.VISIBLE
        findViewById<PreviewVideoView>(R.id.zqms_yunt).setVideoPath(
            videoFile?.absolutePath
        )
        findViewById<PreviewVideoView>(R.id.zqms_yunt).start()
        findViewById<PreviewVideoView>(R.id.zqms_yunt).setOnCompletionListener { mp -> keepPlaying(mp) }
    }

    // Switches the player to looping once the first run has finished
    fun keepPlaying(mediaPlayer: MediaPlayer) {
        if (!mediaPlayer.isLooping) {
            mediaPlayer.start()
            mediaPlayer.isLooping = true
        }
    }

    private fun saveVideo() {
            // videoFile is only assigned on the UI thread in showVideo, and this runs from a click
            // or activity result, so the check and the later !! see the same value.
            if (videoFile != null) {
                val isSavedOk = FileUtils.saveToAlbum(
                    this,
                    videoFile!!.absolutePath
                )
                if (isSavedOk) {
                    successfullySaved()
                } else {
                    ToastUtils.show("保存失败")
                }
            } else {
                ToastUtils.show("图像合成失败，请重新合成")
            }
    }

    private fun createVideo() {
        loading()
        // The list holds one entry, so at 4 fps the clip built from it is short; the result then
        // goes to VisualApiClient, and its string output is what showVideo plays.
        VideoCreator.create(
            this,
            listOf(imageUri)
        )
            .setFps(4)
            .execute(object : VideoCallback {
                override fun onSuccess(file: File?) {
                    // The produced file's bytes are encoded and sent as the second argument; the
                    // empty strings and -1 are passed unchanged for the remaining parameters.
                    val encodedPath =
                        PathHelper.encode(FileUtils.readFileBytes(file?.absolutePath))
                    VisualApiClient().start(
                        homeDisplayType,
                        encodedPath,
                        "",
                        "",
                        -1,
                        "",
                        object : VisualApiCallback {
                            override fun error() {
                                // The callbacks may arrive off the main thread, so dismissing the
                                // dialog and touching views are wrapped in runOnUiThread.
                                runOnUiThread { unLoading(false) }
                            }

                            override fun success(data: String?) {
                                runOnUiThread {
                                    unLoading(true)
                                    showVideo(data)
                                }
                            }
                        })
                }

                override fun onError(t: Throwable?) {
                    runOnUiThread { unLoading(false) }
                }

                override fun onStart() {
                }
            })
    }

    private fun loading() {
        // Keeps one LoadingDialog for the activity, so repeated calls reuse it rather than
        // stacking dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.show()
        } else {
            loadingDialog!!.show()
        }
    }

    private fun unLoading(isSuccess: Boolean) {
        // On failure the error dialog opens before the loading dialog closes; on success only the
        // loading dialog is dismissed.
        if (!isSuccess) {
            ProcessFailedDialog(this).show()
        }
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    private fun successfullySaved() {
        // Created lazily once and reused on later saves.
        if (successfullySavedDialog == null) {
            successfullySavedDialog = SaveSuccessDialog(this)
        }
        successfullySavedDialog!!.show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val root = findViewById<RelativeLayout>(R.id.ifwdv_jhvcyld_lnvmpv)
        StatusBarHelper.applyTo(this, root)
        val intent = getIntent()
        if (intent != null) {
            homeDisplayType =
                intent.getIntExtra("type", 1)
            imageUri = intent.getStringExtra("imageUri")
        }
        // Starts the async work at once; the Glide load below shows the image until showVideo
        // swaps in the video.
        createVideo()
        Glide.with(this).load(imageUri).into(
            findViewById<ImageView>(R.id.mhtyy_lkzvg_krart)
        )
        val save = findViewById<TextView>(R.id.tomg_wyuw)
        ClickBinder.bind(save, object : ClickBinder.ClickListener {
            override fun onEventClick() {
                // 30 is Android 11 (R); here the save is routed through requestManageStorage,
                // which calls the lambda only if all-files access is already held.
                if (Build.VERSION.SDK_INT >= 30) {
                    requestManageStorage {
                        CommonUtils.runIfGranted(this@VideoPreviewActivity) {
                            saveVideo()
                        }
                    }
                } else {
                    CommonUtils.runIfGranted(this@VideoPreviewActivity) { saveVideo() }
                }
            }
        })
        findViewById<ImageView>(R.id.icvlzmc_nbkduq).setOnClickListener { finish() }
    }

    override fun initData() {

    }

    /**
     * Reloads and restarts the stored file when the user returns to the activity, after onPause
     * paused it.
     */
    override fun onRestart() {
        super.onRestart()
        if (videoFile == null) {
            return
        }
        findViewById<PreviewVideoView>(R.id.zqms_yunt).setVideoPath(
            videoFile!!.absolutePath
        )
        findViewById<PreviewVideoView>(R.id.zqms_yunt).start()
        findViewById<PreviewVideoView>(R.id.zqms_yunt).setOnCompletionListener { mp -> loopPlayback(mp) }
    }

    /**
     * Same as keepPlaying: on the first completion it restarts the clip and turns looping on; the
     * isLooping check makes the restart happen only once.
     */
    fun loopPlayback(mediaPlayer: MediaPlayer) {
        if (!mediaPlayer.isLooping) {
            mediaPlayer.start()
            mediaPlayer.isLooping = true
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<PreviewVideoView>(R.id.zqms_yunt).pause()
    }

    /**
     * The caller's requestCode must be 1001 for onActivityResult to resume the save.
     */
    fun openManageStorageSettings(requestCode: Int) {
        val intent = Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
        startActivityForResult(intent, requestCode)
    }

    // On Android 11+ asks for all-files access first; otherwise runs [then] directly
    fun requestManageStorage(requestCode: Int = 1001, then: (() -> Unit)? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // When access is missing, the dialog opens settings and returns without calling then;
            // the save resumes in onActivityResult instead.
            if (!Environment.isExternalStorageManager()) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage("本程序需要您同意允许访问所有文件权限")
                builder.setPositiveButton("确定") { _, _ ->
                    openManageStorageSettings(requestCode)
                }
                builder.show()
                return
            }
        }
        then?.invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the default code from requestManageStorage is handled; access is checked again
        // because the user may have left the settings screen without granting it.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    CommonUtils.runIfGranted(this) {
                        saveVideo()
                    }
                } else {
                    ToastUtils.show("无法使用文件权限")
                }
            } else {
                CommonUtils.runIfGranted(this) { saveVideo() }
            }
        }
    }
}
