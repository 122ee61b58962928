/*
 * Runs the settings screen. It shows a login header, a push toggle, a version label and rows that
 * hand an action object to CommonUtils.launchClick. setLoginView redraws the header from
 * CommonUtils.isLogin. It runs at start, after logout and after a login result. A shared
 * main-thread handler runs the delayed sign-out task. The companion gives outside actions the
 * version job, dialogs, handler and task. onDestroy removes pending handler work and cancels any
 * stored job.
 */
package com.app.main.ui.settings

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.syderio.dialog.CancelAccountDialog
import com.syderio.dialog.PrivacyDialog
import com.lorretec.kernel.tools.KernelAppActivityUtil
import com.weather.forecast.ui.login.LoginActivity
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R
import com.umeng.analytics.MobclickAgent

import app.common.AuthState
import app.common.CommonUtils
import app.data.AppSettings
import app.ui.popup.UpdateDialog
import app.util.AppInfoUtils
import app.util.ClickBinder
import app.util.DeviceUtils
import app.util.PrefsHelper
import app.util.StatusBarHelper
import kotlinx.coroutines.Job

class SettingsActivity : BaseActivity() {
    // Clears the saved state and closes every activity once the account is cancelled
    private val mSignOutTask = Runnable {
        // Clears every pending callback on this handler, so a second queued copy of this task
        // cannot run after the activities are gone.
        mHandler.removeCallbacksAndMessages(null)
        // Resets the stored values before closing screens, so they are already cleared when
        // popAllActivity runs last.
        PrefsHelper.putLong("permission", 0L)
        PrefsHelper.put("city_manager", "")
        AuthState.setLoggedIn(false)
        KernelAppActivityUtil.getInstance().popAllActivity()
    }
    /**
     * Bound to the main looper, so the delayed sign-out task and its activity pops run on the UI
     * thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    var deleteUserDialog: PrivacyDialog? = null
    /**
     * Only assigned through the companion's setVersionCheckJob; onDestroy cancels it.
     */
    private var versionCheckJob: Job? = null

    /**
     * Assigned only through the companion setter; the second instance is built lazily in
     * showUnRegistAccountTwo.
     */
    private var unRegistAccountDialog: CancelAccountDialog? = null
    private var unRegistAccountDialogTwo: CancelAccountDialog? = null

    /**
     * Read and written only through the companion accessors, so a caller can reuse one dialog
     * instead of creating another.
     */
    private var versionDialog: UpdateDialog? = null
    /**
     * Filled from DeviceUtils in initView.
     */
    private var manufacturer: String? = null

    override fun setLayoutId(): Int {
        return R.layout.dsdiobc_vzdum_ljvjqn
    }

    /**
     * Both branches set the icon, the button text and its background, so a call fully replaces the
     * other state's look.
     */
    private fun setLoginView() {
        if (CommonUtils.isLogin()) {
            findViewById<ImageView>(R.id.xyeq_dhpkuj).setImageResource(R.mipmap.hsufi_hcnyyy)
            findViewById<TextView>(R.id.xiafdqh_linz).text = "退出登录"
            findViewById<TextView>(R.id.xiafdqh_linz).setBackgroundResource(R.drawable.ocjuro_qruhes)
            // With no saved phone, the header text is left as it was; logging in from the
            // logged-out state would then still show the logged-out prompt.
            if (!PrefsHelper.getString("login_phone").isNullOrEmpty()) {
                findViewById<TextView>(R.id.eddjr_ymti_bnbls).text =
                    CommonUtils.maskPhoneNumber(PrefsHelper.getString("login_phone"))
            }
        } else {
            findViewById<ImageView>(R.id.xyeq_dhpkuj).setImageResource(R.mipmap.jmnao_htmkn)
            findViewById<TextView>(R.id.eddjr_ymti_bnbls).text = "点击登录"
            findViewById<TextView>(R.id.xiafdqh_linz).text = "登录"
            findViewById<TextView>(R.id.xiafdqh_linz).setBackgroundResource(R.drawable.qfqimrj_tahwjoy)
        }
    }

    @RequiresApi(23)
    override fun initData() {
        // Back arrow just finishes the activity; nothing is returned to the caller.
        findViewById<ImageView>(R.id.rhmsik_dywwb_rcpucmd).setOnClickListener {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are forced to true each time the screen opens; onDestroy sets "isFirst"
        // again.
        PrefsHelper.put("isFirst", true)
        PrefsHelper.put("isFirstSunSay", true)
        manufacturer = DeviceUtils.getManufacturer()
        StatusBarHelper.setup(this, findViewById(R.id.bifphz_rbjsg_rstdkoq))
        // A version name of 1.4.2 is shown as "V 1.4.2".
        findViewById<TextView>(R.id.znra_yqhprfp).text = "V ${AppInfoUtils.getVersionName()}"
        CommonUtils.showBanner(this, findViewById(R.id.dmzu_dirk))
        setLoginView()

        // Logout path clears the three stored login keys and redraws the header. Login path starts
        // LoginActivity with request code 100, which onActivityResult matches.
        ClickBinder.clickAction(findViewById(R.id.xiafdqh_linz), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                if (CommonUtils.isLogin()) {
                    PrefsHelper.put("is_login", false)
                    PrefsHelper.put("login_token", "")
                    PrefsHelper.put("login_phone", "")
                    setLoginView()
                } else {
                    startActivityForResult(Intent(this@SettingsActivity, LoginActivity::class.java), 100)
                }
            }
        })
        // The phone/name text only opens login while logged out; tapping it while logged in does
        // nothing.
        ClickBinder.clickAction(findViewById(R.id.eddjr_ymti_bnbls), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                if (!CommonUtils.isLogin()) {
                    startActivityForResult(Intent(this@SettingsActivity, LoginActivity::class.java), 100)
                }
            }
        })
        //关于我们
        ClickBinder.clickAction(findViewById(R.id.obeoo_nkamiam_ehfiyw), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "gywm")
                CommonUtils.launchClick(this@SettingsActivity, OpenAboutOnClick(this@SettingsActivity))
            }
        })

        CommonUtils.showBanner(this, findViewById(R.id.dmzu_dirk))
        // The toggle's selected state mirrors the stored push setting when the screen opens.
        findViewById<ImageButton>(R.id.korg_agnqbqd_aqkooq).isSelected = AppSettings.getSettings().isPushEnabled()
        CommonUtils.setClickListener(findViewById<ImageButton>(R.id.korg_agnqbqd_aqkooq)){
            CommonUtils.launchClick(this@SettingsActivity, NoOpAction)
            // Flips the selection first and then saves the new value, so storage follows the
            // button. Selected true, one tap, and false is saved.
            findViewById<ImageButton>(R.id.korg_agnqbqd_aqkooq)?.setSelected(!findViewById<ImageButton>(R.id.korg_agnqbqd_aqkooq)!!.isSelected())
            AppSettings.getSettings().setPushEnabled(findViewById<ImageButton>(R.id.korg_agnqbqd_aqkooq)!!.isSelected())
        }

        //隐私协议
        ClickBinder.clickAction(findViewById(R.id.xendvl_yhvjo_vssiwnu), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "ysxy")
                CommonUtils.launchClick(this@SettingsActivity, PrivacyAgreementOnClick(this@SettingsActivity))
            }
        })
        //用户协议
        ClickBinder.clickActionWithInterval(findViewById(R.id.fxlnrz_axuvw), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "yhxy")
                CommonUtils.launchClick(this@SettingsActivity, UserAgreementOnClick(this@SettingsActivity))
            }
        }, 1L)

        ClickBinder.clickAction(findViewById(R.id.gezh_qhtz_xitz), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                CommonUtils.launchClick(this@SettingsActivity, SdkListAgreementOnClick(this@SettingsActivity))
            }
        })
        ClickBinder.clickAction(findViewById(R.id.fobfu_wmdhymi_malikdq), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                CommonUtils.launchClick(this@SettingsActivity, DetailedListAgreementOnClick(this@SettingsActivity))
            }
        })
        //意见反馈
        ClickBinder.clickActionWithInterval(findViewById(R.id.cuete_xohoqg_knlp), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "yjfk")
                CommonUtils.launchClick(this@SettingsActivity, OpenFeedbackOnClick(this@SettingsActivity))
            }
        }, 1L)
        //检测更新
        ClickBinder.clickAction(findViewById(R.id.mvnod_mzzy_owgpdxs), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "jcgx")
                CommonUtils.launchClick(this@SettingsActivity, CheckVersionAction(this@SettingsActivity))
            }
        })
        ClickBinder.clickAction(findViewById(R.id.yiajua_mezur), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                CommonUtils.launchClick(this@SettingsActivity, ShowCancelAccountDialogAction(this@SettingsActivity))
            }
        })
        ClickBinder.clickAction(findViewById(R.id.igthkh_mpwhvo), object : ClickBinder.ClickListener {
            override fun onEventClick() {
                CommonUtils.launchClick(this@SettingsActivity, ShowPrivacyDialogOnClick(this@SettingsActivity))
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with result 200 refreshes the header. A cancelled login, or any other
        // result, leaves the current header unchanged.
        if (requestCode == 100 && resultCode == 200) {
            setLoginView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PrefsHelper.put("isFirst", true)
        // If the activity is destroyed within the 3000 ms sign-out delay, this also drops the
        // pending sign-out task, so it never runs.
        mHandler.removeCallbacksAndMessages(null)

        // versionCheckJob is only ever cancelled here; when it is null, nothing happens.
        if (versionCheckJob != null) {
            versionCheckJob!!.cancel()
        }
    }

    /**
     * The dialog is built once and reused, but the confirm listener is replaced on every call.
     * Repeated opens therefore still post only one task per confirmation.
     */
    fun showUnRegistAccountTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = CancelAccountDialog(this, 1)
        }
        unRegistAccountDialogTwo!!.setSureListen(object : CancelAccountDialog.OnClickListen {
            override fun onClick() {
                Toast.makeText(this@SettingsActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Confirming posts the sign-out task 3000 ms later rather than running it at once,
                // so the toast can be seen first. Confirming twice queues two copies; the first to
                // run removes the other.
                mHandler.postDelayed(mSignOutTask, 3000)
            }

        })
        unRegistAccountDialogTwo!!.show()
    }

    // Accessors the row handlers beside this file use for its private state
    companion object {
        /**
         * Each accessor takes the activity explicitly because the companion has no instance of its
         * own. Setters replace the stored reference without cancelling or dismissing the old one.
         */
        fun setVersionCheckJob(activity: SettingsActivity, job: Job) { activity.versionCheckJob = job }
        fun getVersionDialog(activity: SettingsActivity): UpdateDialog? = activity.versionDialog
        fun setVersionDialog(activity: SettingsActivity, dialog: UpdateDialog) { activity.versionDialog = dialog }
        fun getHandler(activity: SettingsActivity): Handler = activity.mHandler
        fun getSignOutTask(activity: SettingsActivity): Runnable = activity.mSignOutTask
        /**
         * Returns null until a caller has stored a dialog with setUnRegistAccountDialog, so
         * callers can create it once and reuse it afterwards.
         */
        fun getUnRegistAccountDialog(activity: SettingsActivity): CancelAccountDialog? = activity.unRegistAccountDialog
        fun setUnRegistAccountDialog(activity: SettingsActivity, dialog: CancelAccountDialog) {
            activity.unRegistAccountDialog = dialog
        }
    }
}
