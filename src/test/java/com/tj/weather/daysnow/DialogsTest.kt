package com.tj.weather.daysnow

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.core.core.filename.TextExportDialog
import app.dialog.core.core.filename.FilenameDialog
import app.ui.common.widget.dialog.select.SelectDialog
import app.ui.popup.ForecastDialog
import app.ui.popup.ForecastPopup
import app.util.PrefsHelper
import com.app.main.home.tools.body.BodyWeightActivity
import com.app.main.ui.settings.SettingsActivity
import com.syderio.dialog.LocationPermissionDialog
import com.syderio.dialog.LocationSettingDialog
import com.syderio.dialog.PermissionTipDialog
import com.syderio.dialog.PrivacyDialog
import com.talmerio.uuudududuud.asasncnncnc.airquality.AirQualityFragment
import com.talmerio.uuudududuud.asasncnncnc.translate.ComicCameraActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.PictureComposeActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.VideoPreviewActivity
import com.tellezo.zxccvv.ggggg.IndexAdvice
import com.tellezo.zxccvv.ggggg.llllhlhlnn.ForecastDay
import com.weather.app.home.view.popup.NoticeDialog
import daysnow.ui.main.feature.common.dialog.ExitConfirmDialog
import daysnow.ui.main.feature.common.dialog.PermissionRequestDialog
import daysnow.ui.main.feature.common.dialog.SaveSuccessDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The dialogs that no other test opens, each from the screen that calls it. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * Logged in, so screens that check the login open directly.
     */
    @Before fun login() = PrefsHelper.put("is_login", true)
    /**
     * Stops the Koin context started during the test, so the next test can start its own.
     */
    @After fun tearDown() { stopKoin() }

    private fun <T : Activity> open(c: Class<T>): T = Robolectric.buildActivity(c).setup().get().also { idle() }
    /**
     * 50 ms of main-looper time lets the posted dialog work run after each step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    private fun Dialog.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    private fun shown(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    /**
     * Invokes a declared no-argument method by reflection, private ones included.
     */
    private fun Any.call(name: String) = javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(this)

    @Test
    fun screensOpenTheirDialogs() {
        open(SettingsActivity::class.java).click(R.id.igthkh_mpwhvo)
        assertTrue(shown() is PrivacyDialog)
        open(BodyWeightActivity::class.java).click(R.id.tgrvouy_sthoedh_fffbgj)
        assertTrue(shown() is SelectDialog)
        open(PictureComposeActivity::class.java).call("showSuccessDialog")
        assertTrue(shown() is ExitConfirmDialog)
        open(VideoPreviewActivity::class.java).call("successfullySaved")
        assertTrue(shown() is SaveSuccessDialog)
    }

    @Test
    fun albumWithoutStorageExplainsAsksAndOnDenialPointsToSettings() {
        val camera = open(ComicCameraActivity::class.java)
        camera.click(R.id.tvAlbum)
        // Accepting the explanation is what triggers the permission request read on the next line.
        shown().also { assertTrue(it is PermissionRequestDialog) }.click(R.id.wmexjq_lyjfpi)
        val asked = shadowOf(camera).lastRequestedPermission
        // Every requested permission is denied, and a denial leads to the tip dialog.
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        assertTrue(shown() is PermissionTipDialog)
    }

    @Test
    fun airTabWithoutLocationAsksForItAndSendsToTheGpsSettings() {
        val a = open(FragmentActivity::class.java)
        val air = AirQualityFragment()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, air).commitNow()
        // With no location permission granted, this click opens the permission dialog.
        a.click(R.id.jfwagvi_cjwcu_qmcz)
        assertTrue(a.supportFragmentManager.fragments.any { it is LocationPermissionDialog })
        air.call("toSystemGPS"); idle()
        assertTrue(a.supportFragmentManager.fragments.any { it is LocationSettingDialog })
    }

    @Test
    fun popupsShowTheirContentAndClose() {
        val a = open(FragmentActivity::class.java)
        val today = ForecastDay().apply { conditionDay = "多云"; tempDay = "25"; tempNight = "18" }
        // The second forecast day supplies the range shown: night 18 to day 25, giving 18～25°.
        ForecastDialog(a, "穿衣指数", IndexAdvice("穿衣", "舒适", R.mipmap.hdnkvi_pdok, "建议穿长袖"), null, listOf(ForecastDay(), today)).show()
        val forecast = shown()
        // Title and level are joined with a full-width colon.
        assertEquals("穿衣：舒适", forecast.findViewById<TextView>(R.id.detel_ujlpw).text.toString())
        assertEquals("18～25°", forecast.findViewById<TextView>(R.id.leidez_mtrxg).text.toString())
        forecast.click(R.id.yztnoxy_qneqb_yvcdgs)
        assertFalse(forecast.isShowing)

        var closed = false
        ForecastPopup(a).apply { setDismissListener(object : ForecastPopup.OnCloseListener { override fun onClose() { closed = true } }) }.show()
        shown().click(R.id.lgql_gtpy)
        assertTrue(closed)
        NoticeDialog(a).show()
        shown().also { it.click(R.id.bqxmxu_eptgng_tztojpx) }.let { assertFalse(it.isShowing) }
    }

    @Test
    fun nameInputRefusesEmptyNamesAndExportWritesTheText() {
        val a = open(FragmentActivity::class.java)
        var name: String? = null
        val input = FilenameDialog(a, "新建文件夹", "请输入名称")
        input.setOnConfirmListener(object : FilenameDialog.OnConfirmListener { override fun onConfirm(n: String) { name = n } })
        input.show(); idle()
        input.click(R.id.lruzbo_qqqhyq_zpgqje)
        assertTrue(ShadowToast.showedToast("文件夹名称不能为空"))
        // The spaces around the name are trimmed before onConfirm receives it.
        input.findViewById<EditText>(R.id.kupryl_jcolozf).setText(" 照片 ")
        Thread.sleep(2100) // the confirm takes one tap per two seconds
        input.click(R.id.lruzbo_qqqhyq_zpgqje)
        assertEquals("照片", name)

        // The listener receives the written file's path, and the file holds the text that was
        // passed in.
        TextExportDialog(a, 7L, "识别结果").apply { setResultListener { name = it } }.show(); idle()
        shown().click(R.id.ytcw_tamqxov_kpxhyvm)
        assertEquals("识别结果", File(name!!).readText())
    }
}
