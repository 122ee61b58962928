/*
 * Shows an intro screen for one image-editing feature and, once storage permission is in place,
 * hands off to ImagePickActivity for that feature. initView reads the integer "type" extra, fills
 * the title and subtitle for that type and loads a matching Lottie animation or a static image. It
 * then binds the back and camera buttons. The camera button runs checkAndRequestPermission, which
 * either opens the picker at once or shows a PermissionRequestDialog; confirming that dialog asks
 * for storage permission through RxPermissions, and a denial stores a preference flag and shows a
 * PermissionTipDialog that leads to the app settings. onPause, onRestart and onDestroy pause,
 * resume and cancel the animation.
 */
package com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.CommonUtils
import com.syderio.dialog.PermissionTipDialog
import daysnow.ui.main.feature.common.dialog.PermissionRequestDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.common.lib.utils.AppSettingsLauncher
import app.util.ClickBinder
import app.util.PermissionChecker
import app.util.PrefsHelper
import app.util.StatusBarHelper
import com.airbnb.lottie.LottieAnimationView
import com.bridenia.calc.base.BaseActivity
import com.app.main.core.ui.album.ImagePickActivity
import com.tj.weather.daysnow.R

class EditTypeActivity : BaseActivity() {

    /**
     * Both entries are spread into one RxPermissions.request call in the permission dialog's
     * confirm handler.
     */
    val permissions = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    /**
     * A new PermissionTipDialog replaces this reference each time a request is denied.
     */
    private var tipDialog: PermissionTipDialog? = null
    /**
     * Created on the first showPermissionDialog call and reused afterwards, so the constructor's
     * type argument comes only from that first call.
     */
    private var permissionDialog: PermissionRequestDialog? = null
    /**
     * Feature selector: it defaults to 1, is overwritten from the launching intent in initView and
     * is forwarded unchanged to ImagePickActivity.
     */
    private var type = 1
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        if (PermissionChecker(this, 2).hasRequiredPermissions()) {
            openEditActivity()
        } else {
            showPermissionDialog(0)
        }
    }

    /**
     * The parameter shadows the type field: it only picks the dialog's message (and constructor
     * argument on first creation), while the picker still receives the field.
     */
    private fun showPermissionDialog(
        type: Int
    ) {
        if (permissionDialog == null) {
            permissionDialog = PermissionRequestDialog(this, type)
        }
        // Confirming this dialog is what starts the system permission request; until then nothing
        // is asked of the user.
        permissionDialog!!.setAbandonListener(object : PermissionRequestDialog.OnConfirmListener {
            @SuppressLint("CheckResult")
            override fun onConfirm() {
                val rxPermission = RxPermissions(this@EditTypeActivity)
                // Requests both storage permissions in one call; the subscriber runs once, with
                // true only when both are granted.
                rxPermission.request(*permissions).subscribe { granted ->
                    if (granted) {
                        // A grant leads to the same path as permissions that were already held.
                        openEditActivity()
                    } else {
                        // Not granted: remember the storage request and point the user to the settings
                        PrefsHelper.put("isFirstStorage", true)
                        showTipDialog()
                    }
                }
            }
        })
        // The message is applied on every call, so a reused dialog still shows the message for the
        // current argument.
        permissionDialog!!.setMessage(type)
        permissionDialog!!.show()
    }

    /**
     * The intent is built and launched inside the block given to CommonUtils.runWithPermission,
     * carrying the feature type and isCameraToGallery set to false.
     */
    private fun openEditActivity() {
        CommonUtils.runWithPermission(this) {
            val intent = Intent(this, ImagePickActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("isCameraToGallery", false)
            startActivity(intent)
            // Finishing here takes this screen off the back stack, so backing out of the picker
            // does not return to it.
            finish()
        }
    }

    /**
     * Reached only after a denial in showPermissionDialog's request callback.
     */
    private fun showTipDialog() {
        tipDialog = PermissionTipDialog(this, 2)
        // The onDelete callback opens the app's settings through AppSettingsLauncher, where the
        // user can grant the denied permissions.
        tipDialog?.setOnDeleteListener(object : PermissionTipDialog.OnClickListener {
            override fun onDelete() {
                AppSettingsLauncher.open(this@EditTypeActivity)
            }
        })
        tipDialog?.show()
    }

    override fun setLayoutId(): Int {
        return R.layout.cbgntf_tmlamk_qmib
    }

    override fun initData() {
        // Written as true every time initData runs, not only on first launch.
        PrefsHelper.put("isFirst",true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Sets the "calculate" preference each time the view is initialised.
        PrefsHelper.put("calculate", true)
        val statusBarLayout = findViewById<LinearLayout>(R.id.uoof_aerahf)
        StatusBarHelper.set(this, statusBarLayout)
        val intent = intent
        // The type handling and both button bindings all sit inside this check, so with no intent
        // neither button would be bound.
        if (intent != null) {
            // A missing extra gives 1, the first branch below.
            type = intent.getIntExtra("type", 1)
            // Type 25 shows a static image instead of the animation
            if (type == 25) {
                findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).visibility = View.GONE
                findViewById<ImageView>(R.id.zvlmhwl_fmgtkko).visibility = View.VISIBLE
            } else {
                findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.zvlmhwl_fmgtkko).visibility = View.GONE
            }
            // Each listed type sets the title and subtitle, and most also load an animation from a
            // folder named for the type. For example, type 3 uses the images in
            // display_znbm/images and the animation display_znbm/data.json. A value with no
            // branch, such as 10, changes no text and loads no animation, although the animation
            // view stays visible.
            when (type) {
                1 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "漫画脸"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "一键生成专属你的漫画神颜"

                    // The asset folder is set before setAnimation so that images referenced by the
                    // JSON are looked up under that folder.
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_mhl/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_mhl/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                2 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "老照片修复"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "无损修复高清画质，还原你记忆中的色彩"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_lzp/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_lzp/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                3 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "智能变美"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "智能匹配美颜数值，质感人像一键get"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_znbm/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_znbm/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                4 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "人像年龄变换"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "时光穿梭机，搭乘AI算法遇见不同时期的你"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_nlbh/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_nlbh/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                5 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "活照片"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "智能图片插帧功能，让你的图片“动”起来"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_hzp/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_hzp/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                6 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "人像抠图"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "智能抠图，发丝级细节处理"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_rxkt/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_rxkt/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                7 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "人像融合"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "趣味玩法 秒变人脸"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_rxrh/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_rxrh/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                8 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "百变发型"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "百变造型，超多发型随心换！"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_bbfx/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_bbfx/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                9 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "希区柯克"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = ""

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_xqkk/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_xqkk/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                20 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "风格转换"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "转换图片风格，打造艺术效果"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_fgzh/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_fgzh/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                21 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "图片增强"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "提升图片质量，打造大片质感"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_txzq/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_txzq/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                22 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "人像特效"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "多种风格特效，自拍更吸睛"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_rxtx/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_rxtx/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                23 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "图片超分辨率"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "无损放大优化，图片瞬间清晰"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_tpcfbl/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_tpcfbl/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                24 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "天空分割"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "更换图片背景，重现想象世界"

                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .imageAssetsFolder = "display_tkfg/images"
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta)
                        .setAnimation("display_tkfg/data.json")
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
                }
                // No animation is loaded here; the visual is the ImageView that was made visible
                // above for type 25.
                25 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "图片评分"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "AI智能打分，精确解析图片质量"

                }
                26 -> {
                    findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text = "图片拉伸恢复"
                    findViewById<TextView>(R.id.cikknrd_zldwars).text = "自动识别图像，修复过度拉伸"
                    // Type 26 keeps the animation view visible but fills it with a static mipmap
                    // through setImageResource instead of a JSON composition, and no playAnimation
                    // call follows.
                    findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).setImageResource(R.mipmap.tajpg_pozc_ottai)
                }
            }
            // The back button only finishes the activity, with no result set.
            val bindBack = findViewById<ImageView>(R.id.gwwvkea_glattw)
            ClickBinder.bind(bindBack, object : ClickBinder.ClickAction {
                override fun run() {
                    finish()
                }
            })
            val bindCamera = findViewById<TextView>(R.id.hxdsdeh_qlcp)
            // The camera button is the only entry point into the permission flow and the hand-off
            // to the picker.
            ClickBinder.bind(bindCamera, object : ClickBinder.ClickAction {
                override fun run() {
                    checkAndRequestPermission()
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling on destroy stops the animation from running for a view that is being torn
        // down.
        findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).cancelAnimation()
    }

    override fun onPause() {
        super.onPause()
        // Paused whenever the screen leaves the foreground; onRestart restarts it.
        findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).pauseAnimation()
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart does not run after the first creation, so the first playback comes from
        // initView; this call only resumes after the activity was stopped.
        findViewById<LottieAnimationView>(R.id.cuiro_jlrnkar_byykta).playAnimation()
    }
}
