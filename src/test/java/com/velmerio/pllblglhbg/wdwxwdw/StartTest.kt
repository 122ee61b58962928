package com.velmerio.pllblglhbg.wdwxwdw

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.ChannelUtils
import com.lorretec.kernel.entr.KernelSelfData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.After
import org.koin.core.context.stopKoin
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import com.tj.weather.web.AgreementActivity
import app.common.AgreementStore
import com.tj.weather.daysnow.R
import com.tj.weather.daysnow.ui.splash.AgreementDialog
import com.tj.weather.daysnow.ui.splash.SplashActivityZs
import com.talmerio.uuudududuud.home.HomeActivity
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/**
 * The program's start as the README's start command runs it: the manifest's Application, then
 * its launcher activity (when the manifest has one); prints what each shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * App.onCreate starts Koin. Without stopKoin, the next test's Application would call startKoin
     * again and Koin would throw KoinAppAlreadyStartedException.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun appStartsAndShowsItsLauncher() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric creates the manifest's Application before the test body runs, so onCreate
        // has already finished here.
        assertTrue(app is App)
        assertNotNull(GlobalContext.getOrNull())
        val stored = KernelSelfData()
        assertEquals(ChannelUtils.getChannel(app), stored.getApkChannel())
        assertEquals(7, stored.getLuckBusiness())
        println("App.onCreate ran to its end: Koin started with ${GlobalContext.get().getAll<Any>().size} " +
                "eager definitions; kernel self-data stored (appId=${stored.getAppId()}, channel='${stored.getApkChannel()}', " +
                "business=${stored.getLuckBusiness()})")

        val server = StandInServer.start()
        System.setProperty("daysnow.host", server.url)
        // The launcher comes from the manifest rather than a fixed class. setPackage keeps
        // activities from other packages out.
        val launch = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
        if (launch.isEmpty()) {
            println("The manifest declares no launcher activity yet.")
            return
        }
        val activity = Robolectric.buildActivity(Class.forName(launch[0].activityInfo.name)
            .asSubclass(android.app.Activity::class.java)).setup().get()
        println("Launcher activity: ${activity.javaClass.name}")
        println("Shows: " + texts(activity.window.decorView))
        // If a dialog is showing, the same view that consentOnFirstStartThenHome uses to agree is
        // tapped.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("Dialog: " + texts(it.window!!.decorView))
            it.findViewById<View>(R.id.ipnpzjq_gkyq_lcague)?.performClick()
        }
        waitUntilFinishing(activity)
        // If the splash has started nothing by the deadline, the test ends here without failing.
        val next = shadowOf(activity).nextStartedActivity ?: return
        val home = Robolectric.buildActivity(Class.forName(next.component!!.className)
            .asSubclass(android.app.Activity::class.java), next).setup().get()
        println("After agreeing: ${home.javaClass.name} shows: " + texts(home.window.decorView))
    }

    @Test
    fun consentOnFirstStartThenHome() {
        val server = StandInServer.start()
        System.setProperty("daysnow.host", server.url)
        // A fresh test has no stored agreement, so the first start must show the dialog.
        val first = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is AgreementDialog && dialog.isShowing)
        val link = dialog.findViewById<TextView>(R.id.pzsze_drptin_lhlmfa)
        (link.text as Spanned).getSpans(0, link.length(), ClickableSpan::class.java)[0].onClick(link)
        assertEquals(AgreementActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        dialog.findViewById<View>(R.id.ipnpzjq_gkyq_lcague).performClick()
        assertTrue(AgreementStore.loadAgreement())
        waitUntilFinishing(first)
        assertEquals(HomeActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        // After agreeing, a second start must not show a new dialog. The latest dialog is still
        // the first one.
        Robolectric.buildActivity(SplashActivityZs::class.java).setup()
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    /** The splash finishes once the kernel start and the splash ad are through. */
    private fun waitUntilFinishing(activity: android.app.Activity) {
        // The wait is capped at 20 s and ends silently. A splash that never finishes then fails on
        // the next started activity.
        val deadline = System.currentTimeMillis() + 20000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100)
        }
    }

    private fun texts(view: View): List<String> = when {
        // Gone or invisible subtrees are skipped, and blank texts are dropped.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
