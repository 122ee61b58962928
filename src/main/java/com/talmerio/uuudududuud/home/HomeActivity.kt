/*
 * Hosts a five-tab bottom bar in which each tab view switches one fragment into the container
 * R.id.kacfu_bnczo_kkhdyb. A fragment is created on its first use and afterwards only hidden and
 * shown, so it keeps its state. Each switch runs hideFragment, then updateDefault to reset every
 * tab's selection, text color and icon, then adds or shows the target and highlights its tab, all
 * in one transaction. initView creates the first tab's fragment, lets setDefaultFragment show it,
 * refreshes the home screen widget and wires the tab clicks. onResume drives showInterstitial,
 * whose isClose flag and tip dialog chain a second load after the first one closes.
 */
package com.talmerio.uuudududuud.home

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import app.common.CommonUtils
import app.util.core.helper.MathHelper
import app.util.PrefsHelper
import app.util.ToastUtils
import app.widget.WidgetProvider

import com.syderio.dialog.ClickDismissDialog
import com.lorretec.kernel.KernelTool
import com.lorretec.kernel.tools.KernelMmkvUtils
import com.app.core.di.AppContextHolder
import com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf.WidgetPinPrompt
import com.gyf.immersionbar.ImmersionBar
import com.javax.core.common.CoreLuck
import com.javax.core.listener.LuckListener
import com.bridenia.calc.base.BaseActivity
import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.llvblbllnln.HomeFragment
import com.weather.forecast.ui.sunsay.SunSayFragment
import com.weather.daysnow.home.cloud.CloudListFragment
import com.app.module.ui.solar.SolarTermFragment
import com.talmerio.uuudududuud.asasncnncnc.airquality.AirQualityFragment
import com.tj.weather.daysnow.R
import com.tj.weather.daysnow.ui.splash.SplashActivityZs


/**
 * Overrides BaseActivity's initView, initData and setLayoutId hooks and keeps all tab state in its
 * own fields.
 */
class HomeActivity : BaseActivity() {

    /**
     * Each tab fragment field stays null until its tab is first chosen. Once set, it is kept for
     * the life of the activity and reused through show and hide.
     */
    private var solarTermFragment: SolarTermFragment? = null
    private var calculateFragment: HomeFragment? = null
    var builder: NotificationCompat.Builder? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always lands in the toast branch.
     */
    private var firstTime: Long = 0
    private var airQualityFragment: AirQualityFragment? = null
    private var sunSayFragment: SunSayFragment? = null

    /**
     * Set to whichever fragment a tab switch last showed; setDefaultFragment starts it at the
     * first tab's fragment.
     */
    private var currentFragment: Fragment? = null
    private var cloudFragment: CloudListFragment? = null
    /**
     * Cleared of all pending callbacks and messages in onDestroy.
     */
    private val handler: Handler = Handler()
    /**
     * Gate for showInterstitial: while it is true, the next call starts a load and sets it false.
     * Dismissing the tip dialog sets it true again.
     */
    private var isClose = true


    override fun initData() {

    }

    /**
     * Queues a hide for every tab fragment created so far. Null fields are skipped because their
     * tab was never opened and nothing was added for it. The caller commits.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        if (sunSayFragment != null) {
            transaction.hide(sunSayFragment!!)
        }
        if (cloudFragment != null) {
            transaction.hide(cloudFragment!!)
        }

        if (airQualityFragment != null) {
            transaction.hide(airQualityFragment!!)
        }
        if (solarTermFragment != null) {
            transaction.hide(solarTermFragment!!)
        }
        if (calculateFragment != null) {
            transaction.hide(calculateFragment!!)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Must exist before setDefaultFragment runs, because that method dereferences it with !!
        // when adding it to the container.
        if (sunSayFragment == null) {
            sunSayFragment = SunSayFragment()
        }

        setDefaultFragment()

        // The pin prompt is checked only when KernelTool.isKMarker() returns true.
        if (KernelTool.isKMarker()) {
            val widgetPinPrompt = WidgetPinPrompt(this)
            widgetPinPrompt.check()
        }
        // updateWidget does nothing unless the stored flag isCreateAppWidget is true.
        updateWidget()
        // Each handler receives this activity and the clicked view. It decides whether to switch
        // from the tab view's selected state, not from the passed view.
        findViewById<View>(R.id.amgbnxw_bjapev).setOnClickListener { view: View -> onSunSayTabClick(this, view) }

        findViewById<View>(R.id.dgettez_tqdotb).setOnClickListener { view: View -> onCloudTabClick(this, view) }

        findViewById<View>(R.id.zyruyhn_mvbpdzy).setOnClickListener { view: View -> onAirQualityTabClick(this, view) }

        findViewById<View>(R.id.mjhkvq_ilmcvot_leimz).setOnClickListener { view: View -> onSolarTermTabClick(this, view) }
        findViewById<View>(R.id.vchpm_nqgr).setOnClickListener { view: View -> onCalculateTabClick(this, view) }

    }


    /**
     * Puts all five tabs back in the unselected look: selection cleared, text color giib_zaqokt
     * and each tab's own base icon. The calling handler then highlights only its own tab, so
     * exactly one tab looks selected afterwards.
     */
    private fun updateDefault() {

        findViewById<View>(R.id.amgbnxw_bjapev).isSelected = false
        findViewById<View>(R.id.dgettez_tqdotb).isSelected = false
        findViewById<View>(R.id.zyruyhn_mvbpdzy).isSelected = false
        findViewById<View>(R.id.mjhkvq_ilmcvot_leimz).isSelected = false
        findViewById<View>(R.id.vchpm_nqgr).isSelected = false



        findViewById<TextView>(R.id.mbzk_ghzsah_lqrjf).setTextColor(resources.getColor(R.color.giib_zaqokt))
        findViewById<TextView>(R.id.cvek_jdtva).setTextColor(resources.getColor(R.color.giib_zaqokt))
        findViewById<TextView>(R.id.rpefh_zsoicg).setTextColor(resources.getColor(R.color.giib_zaqokt))
        findViewById<TextView>(R.id.fadtt_zlktdlg_ewrlhe).setTextColor(resources.getColor(R.color.giib_zaqokt))
        findViewById<TextView>(R.id.ilrw_zynr).setTextColor(resources.getColor(R.color.giib_zaqokt))


        findViewById<ImageView>(R.id.ulmc_tcsojf).setImageResource(R.mipmap.danlew_gevud)
        findViewById<ImageView>(R.id.whcgbwb_mkxjebo).setImageResource(R.mipmap.ouwo_onlble)
        findViewById<ImageView>(R.id.sdnkkgc_sabud_veju).setImageResource(R.mipmap.xmgpveo_wigf)
        findViewById<ImageView>(R.id.skxk_fzdnvzx_udkpsz).setImageResource(R.mipmap.bmverpf_kfcl)
        findViewById<ImageView>(R.id.yjjncw_ltnw).setImageResource(R.mipmap.actnmy_egzlrx)

    }

    /**
     * At start-up the status bar gets dark icons, sunSayFragment is added and committed, and the
     * first tab receives its selected color, icon and state. Its click handler then treats it as
     * the current tab.
     */
    private fun setDefaultFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        ImmersionBar
            .with(this)
            .statusBarDarkFont(true)
            .init()
        // A recreated activity gets its old tab fragments back unreferenced; they are removed so
        // only the first tab added here shows.
        supportFragmentManager.fragments.filter { it.id == R.id.kacfu_bnczo_kkhdyb }.forEach { transaction.remove(it) }
        // add rather than replace, so later tab switches can hide this fragment and show it again
        // with its state intact.
        transaction.add(
            R.id.kacfu_bnczo_kkhdyb,
            sunSayFragment!!
        ).commit()

        findViewById<TextView>(R.id.mbzk_ghzsah_lqrjf).setTextColor(resources.getColor(R.color.nolb_tqqsp))
        findViewById<ImageView>(R.id.ulmc_tcsojf).setImageResource(R.mipmap.sjcu_opdtdpm_ngcnlg)
        findViewById<View>(R.id.amgbnxw_bjapev).isSelected = true

        currentFragment = sunSayFragment
    }


    /**
     * Layout resource id handed to BaseActivity for this screen.
     */
    override fun setLayoutId(): Int {
        return R.layout.mvup_tsxa_kivk
    }


    /**
     * Two presses within 2000 ms close the activity. Example: a press at t=10000 with firstTime 0
     * differs by 10000, so it shows the toast and stores 10000. A press at 11500 differs by 1500
     * and calls finish, while a press at 12500 would differ by 2500 and show the toast again.
     */
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()

        if (currentTime - firstTime > 2000) {
            ToastUtils.showToast("再按一次退出程序")
            firstTime = currentTime
        } else {
            finish()
        }
    }


    // Shows memory and storage usage on the home screen widget
    private fun updateWidget() {
        // When the flag read from KernelMmkvUtils is false, the widget is left untouched.
        if (KernelMmkvUtils.getBoolean("isCreateAppWidget")) {
            val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.CONTEXT)
            val remoteViews =
                RemoteViews(AppContextHolder.CONTEXT.packageName, R.layout.bjxc_peacduz_hcukzf)
            // Tapping the widget root opens SplashActivityZs. Request code 0 with
            // FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and refresh its
            // extras.
            remoteViews.setOnClickPendingIntent(
                R.id.hfgkahm_ioatozj_pweewp,
                PendingIntent.getActivity(
                    AppContextHolder.CONTEXT, 0,
                    Intent(
                        AppContextHolder.CONTEXT, SplashActivityZs::class.java
                    ), PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // The label must be a number followed by GB, such as 8GB: the suffix is stripped and
            // the rest is parsed as a Double. A null label throws NullPointerException at !!, and
            // other text throws NumberFormatException. Used memory is total minus available, with
            // available converted by CommonUtils.toGb using 1024. Example: 8GB total and 3.0
            // available give 5.0 used.
            val totalMemoryLabel: String? = CommonUtils.getTotalMemory()
            val usedMemoryGb = totalMemoryLabel?.replace("GB", "")!!.toDouble() -
                CommonUtils.toGb(CommonUtils.getAvailableMemory(this), 1024.0f).toDouble()
            // The share is used divided by total, with 2 passed as the scale argument. For 5.0 of
            // 8.0 the raw ratio is 0.625, which MathHelper.divide reduces to two places by its own
            // rounding rule.
            val memoryUsedShare = MathHelper.divide(
                usedMemoryGb,
                totalMemoryLabel?.replace("GB", "")!!.toDouble(),
                2
            )
            remoteViews.setTextViewText(R.id.idvn_zskuyi_qeysbj, totalMemoryLabel)
            // The bar's maximum is 100. The value is the share times 100, capped at 100 by
            // MathHelper.min and truncated by toInt, so a share of 0.63 gives 63.
            remoteViews.setProgressBar(
                R.id.ssoimjy_tapku,
                100,
                MathHelper.min(100.0, memoryUsedShare * 100).toInt(),
                false
            )


            // Storage follows the same pattern: this label must also end in GB, and available
            // external storage goes through CommonUtils.toGb with 1024 before the subtraction.
            val storageSizeLabel: String? = CommonUtils.getStorageSizeLabel()
            val usedStorageGb = storageSizeLabel?.replace("GB", "")!!.toDouble() -
                CommonUtils.toGb(CommonUtils.getAvailableExternalStorage(), 1024.0f).toDouble()

            val storageUsedShare = MathHelper.divide(
                usedStorageGb,
                storageSizeLabel?.replace("GB", "")!!.toDouble(),
                2
            )
            remoteViews.setTextViewText(R.id.dldamax_nagf, storageSizeLabel)
            // The storage percentage is 100 times the share, truncated toward zero by toInt; for
            // example, 0.25 gives 25.
            remoteViews.setProgressBar(
                R.id.pavtggp_beus_lftrd,
                100,
                (100 * storageUsedShare).toInt(),
                false
            )

            // The update is addressed by WidgetProvider's ComponentName rather than by a widget
            // id, so every placed instance of that widget receives these views.
            appWidgetManager.updateAppWidget(
                ComponentName(
                    AppContextHolder.CONTEXT,
                    WidgetProvider::class.java
                ), remoteViews
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops anything still queued on handler, so nothing posted there runs against the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Passes every key release straight to the superclass.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {

        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Both branches call showInterstitial(0). When the first-install flag still reads its
        // default of true, it is also written false, so later resumes take the else branch.
        if (PrefsHelper.getBoolean("isFirstInstallApp", true)) {
            showInterstitial(0)
            PrefsHelper.putBoolean("isFirstInstallApp", false)
        } else {
            showInterstitial(0)
        }
    }

    /**
     * Runs two checks, and both require KernelTool.isKernelAppShow(). With isClose false and the
     * key isFirst present, isFirst is written false and CommonUtils.showAdThen runs with an empty
     * callback. With isClose true, the flag is cleared and CoreLuck.loadV starts. The first check
     * needs isClose false and the second needs it true, so one call runs at most one of them.
     */
    private fun showInterstitial(index: Int) {

        if (KernelTool.isKernelAppShow() && PrefsHelper.hasKey("isFirst") && !isClose) {
            PrefsHelper.putBoolean("isFirst", false)

            CommonUtils.showAdThen(this) {
            }
        }

        if (KernelTool.isKernelAppShow() && isClose) {
            isClose = false
            // A business value of 7 selects the position id decoded from KERNEL_NATIVE_RENDER; any
            // other value uses KERNEL_LUCK_INTERSTITIAL. Both are passed through
            // KernelTool.unEncrypt.
            val kernelBaseModel = if (KernelTool.getLuckBusiness() == 7) {
                KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_NATIVE_RENDER))
            } else {
                KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_INTERSTITIAL))
            }
            CoreLuck.loadV(
                this, kernelBaseModel, true, object : LuckListener {
                    override fun onSuccess() {
                        isClose = false
                    }

                    override fun onClose() {
                        // Only the call from onResume passes 0, so only that load leads to the tip
                        // dialog. The reload started from the dialog passes 1 and ends the chain.
                        if (index == 0) {
                            showFirstTipDialog()
                        }
                    }
                })
        }
    }

    /**
     * Dismissing the dialog reopens the gate and immediately calls showInterstitial(1), which
     * starts a second load because isClose is now true.
     */
    private fun showFirstTipDialog() {
        val timeDialog =  ClickDismissDialog(this)
        timeDialog.setListener(object : ClickDismissDialog.DismissCallback {
            override fun onDismiss() {
                isClose = true
                showInterstitial(1)
            }
        })
        timeDialog.show()
    }

    /**
     * Switches to the HomeFragment tab, and a click on the already selected tab does nothing. The
     * order matters. hideFragment must run before show, or the target would be hidden again in the
     * same transaction. updateDefault must run before the highlight, or the highlight would be
     * reset.
     */
    private fun onCalculateTabClick(activity: HomeActivity, view: View) {
        if (activity.findViewById<View>(R.id.vchpm_nqgr).isSelected) {
        } else {
            val transaction = activity.supportFragmentManager.beginTransaction()
            activity.hideFragment(transaction)
            activity.updateDefault()
            ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .init()
            // On the first visit the fragment is created and added to the container. Later visits
            // only show it, keeping its views and state.
            if (activity.calculateFragment == null) {
                activity.calculateFragment = HomeFragment()
                transaction.add(R.id.kacfu_bnczo_kkhdyb, activity.calculateFragment!!)
            } else {
                transaction.show(activity.calculateFragment!!)
            }
            activity.findViewById<TextView>(R.id.ilrw_zynr).setTextColor(activity.resources.getColor(R.color.nolb_tqqsp))

            activity.findViewById<ImageView>(R.id.yjjncw_ltnw).setImageResource(R.mipmap.vgvl_mnvjxgg)
            activity.findViewById<View>(R.id.vchpm_nqgr).isSelected = true
            // commit is asynchronous, so the fragment appears once the transaction executes, while
            // currentFragment is updated right away.
            transaction.commit()
            activity.currentFragment = activity.calculateFragment
        }
    }

    /**
     * Same sequence for the first tab. initView creates sunSayFragment and nothing resets it, so
     * this path takes the show branch.
     */
    private fun onSunSayTabClick(activity: HomeActivity, view: View) {
        if (activity.findViewById<View>(R.id.amgbnxw_bjapev).isSelected) {
        } else {
            val transaction = activity.supportFragmentManager.beginTransaction()
            activity.hideFragment(transaction)
            activity.updateDefault()
            ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .init()
            if (activity.sunSayFragment == null) {
                activity.sunSayFragment = SunSayFragment()
                transaction.add(R.id.kacfu_bnczo_kkhdyb, activity.sunSayFragment!!)
            } else {
                transaction.show(activity.sunSayFragment!!)
            }
            activity.findViewById<TextView>(R.id.mbzk_ghzsah_lqrjf).setTextColor(activity.resources.getColor(R.color.nolb_tqqsp))

            activity.findViewById<ImageView>(R.id.ulmc_tcsojf).setImageResource(R.mipmap.sjcu_opdtdpm_ngcnlg)
            activity.findViewById<View>(R.id.amgbnxw_bjapev).isSelected = true
            transaction.commit()
            activity.currentFragment = activity.sunSayFragment
        }
    }

    /**
     * Same sequence for CloudListFragment, highlighting text cvek_jdtva and icon whcgbwb_mkxjebo.
     */
    private fun onCloudTabClick(activity: HomeActivity, view: View) {
        if (activity.findViewById<View>(R.id.dgettez_tqdotb).isSelected) {
        } else {
            val transaction = activity.supportFragmentManager.beginTransaction()
            activity.hideFragment(transaction)
            activity.updateDefault()
            ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .init()
            if (activity.cloudFragment == null) {
                activity.cloudFragment = CloudListFragment()
                transaction.add(R.id.kacfu_bnczo_kkhdyb, activity.cloudFragment!!)
            } else {
                transaction.show(activity.cloudFragment!!)
            }
            activity.findViewById<TextView>(R.id.cvek_jdtva).setTextColor(activity.resources.getColor(R.color.nolb_tqqsp))

            activity.findViewById<ImageView>(R.id.whcgbwb_mkxjebo).setImageResource(R.mipmap.jivo_hbbt_ywwk)
            activity.findViewById<View>(R.id.dgettez_tqdotb).isSelected = true
            transaction.commit()
            activity.currentFragment = activity.cloudFragment
        }
    }

    /**
     * Same sequence for AirQualityFragment. Each handler pairs its tab view with its own text and
     * icon ids, so a new tab also needs matching entries in updateDefault and hideFragment.
     */
    private fun onAirQualityTabClick(activity: HomeActivity, view: View) {
        if (activity.findViewById<View>(R.id.zyruyhn_mvbpdzy).isSelected) {
        } else {
            val transaction = activity.supportFragmentManager.beginTransaction()
            activity.hideFragment(transaction)
            activity.updateDefault()
            ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .init()
            if (activity.airQualityFragment == null) {
                activity.airQualityFragment = AirQualityFragment()
                transaction.add(R.id.kacfu_bnczo_kkhdyb, activity.airQualityFragment!!)
            } else {
                transaction.show(activity.airQualityFragment!!)
            }

            activity.findViewById<TextView>(R.id.rpefh_zsoicg).setTextColor(activity.resources.getColor(R.color.nolb_tqqsp))

            activity.findViewById<ImageView>(R.id.sdnkkgc_sabud_veju).setImageResource(R.mipmap.tunnz_lnfkk_gposk)
            activity.findViewById<View>(R.id.zyruyhn_mvbpdzy).isSelected = true
            transaction.commit()
            activity.currentFragment = activity.airQualityFragment
        }
    }

    /**
     * Same sequence for SolarTermFragment, which is not constructed until this tab is first
     * chosen.
     */
    private fun onSolarTermTabClick(activity: HomeActivity, view: View) {
        if (activity.findViewById<View>(R.id.mjhkvq_ilmcvot_leimz).isSelected) {
        } else {
            val transaction = activity.supportFragmentManager.beginTransaction()
            activity.hideFragment(transaction)
            activity.updateDefault()
            ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .init()
            if (activity.solarTermFragment == null) {
                activity.solarTermFragment = SolarTermFragment()
                transaction.add(R.id.kacfu_bnczo_kkhdyb, activity.solarTermFragment!!)
            } else {
                transaction.show(activity.solarTermFragment!!)
            }
            activity.findViewById<TextView>(R.id.fadtt_zlktdlg_ewrlhe).setTextColor(activity.resources.getColor(R.color.nolb_tqqsp))

            activity.findViewById<ImageView>(R.id.skxk_fzdnvzx_udkpsz).setImageResource(R.mipmap.rxjcfjq_fiend_tgskrle)
            activity.findViewById<View>(R.id.mjhkvq_ilmcvot_leimz).isSelected = true
            transaction.commit()
            activity.currentFragment = activity.solarTermFragment
        }
    }

}
