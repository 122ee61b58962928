package com.tj.weather.daysnow.photo

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.app.data.usecase.CameraRepository
import com.ixletra.translate.TranslateViewModel
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource
import com.talmerio.uuudududuud.asasncnncnc.translate.ComicCameraActivity
import com.talmerio.uuudududuud.asasncnncnc.translate.ImageTranslateActivity
import com.talmerio.uuudududuud.asasncnncnc.translate.PhotoPickerActivity
import com.tj.weather.daysnow.R
import com.weather.app.tools.translate.LanguageSelectDialog
import com.wsfffc.fmbmng.bmgjjhnff.AppDatabase
import com.weather.app.home.view.widget.WheelView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PhotoTranslationTest : PhotoTestBase() {

    private fun camera() = Robolectric.buildActivity(ComicCameraActivity::class.java).setup().get()

    /** The album's picture goes to the result screen with the chosen pair. */
    private fun pickFromAlbum(camera: ComicCameraActivity): Intent {
        camera.findViewById<View>(R.id.tvAlbum).performClick()
        // The album is opened for a result. It is answered with result code 701 and the picture
        // path under "photos".
        val album = shadowOf(camera).nextStartedActivityForResult
        assertEquals(PhotoPickerActivity::class.java.name, album.intent.component!!.className)
        shadowOf(camera).receiveResult(album.intent, 701, Intent().putExtra("photos", picture.path))
        // The screen started after the album's answer, carrying the chosen language pair.
        return shadowOf(camera).nextStartedActivity
    }

    @Test
    fun languagePickerSetsThePairSentToTheResult() {
        val camera = camera()
        camera.findViewById<View>(R.id.rlPhotoSelection).performClick()
        await { camera.supportFragmentManager.fragments.isNotEmpty() }
        val view = camera.supportFragmentManager.fragments[0].requireView()
        val from = view.findViewById<WheelView>(R.id.mkbyhfa_rbwduai_szvb)
        val to = view.findViewById<WheelView>(R.id.exdn_crxu_rsrxyoc)
        ((from.getChildAt(0) as android.view.ViewGroup).getChildAt(3)).performClick()
        ((to.getChildAt(0) as android.view.ViewGroup).getChildAt(3)).performClick()
        // Confirms the selection and closes the picker.
        view.findViewById<View>(R.id.lruzbo_qqqhyq_zpgqje).performClick()
        assertEquals("中文", camera.findViewById<TextView>(R.id.tvPhotoFrom).text.toString())
        assertEquals("日语", camera.findViewById<TextView>(R.id.tvPhotoType).text.toString())
        val result = pickFromAlbum(camera)
        assertEquals("zh", result.getStringExtra("from"))
        assertEquals("jp", result.getStringExtra("to"))
    }

    @Test
    fun cancelledLanguagePickerOpensAgain() {
        val camera = camera()
        camera.findViewById<View>(R.id.rlPhotoSelection).performClick()
        await { camera.supportFragmentManager.fragments.isNotEmpty() }
        val picker = camera.supportFragmentManager.fragments[0] as LanguageSelectDialog
        picker.showDialog(camera.supportFragmentManager) // a second tap while it shows keeps it
        // A condition that is already true, so this only idles the looper once.
        await { true }
        assertTrue(picker.dialog?.isShowing == true)
        picker.dialog!!.cancel()
        // Cancelling must remove the fragment; otherwise the next tap would find it still attached
        // and not show it again.
        await { camera.supportFragmentManager.fragments.isEmpty() }
        picker.showDialog(camera.supportFragmentManager) // what the next tap runs
        await { camera.supportFragmentManager.fragments.isNotEmpty() }
        assertTrue(picker.dialog?.isShowing == true)
    }

    @Test
    fun grantingStorageFromTheAlbumDialogOpensThePickerOnce() {
        withholdWriteAccess()
        val camera = camera()
        camera.findViewById<View>(R.id.tvAlbum).performClick()
        grantStorageFromTheDialog(camera)
        assertEquals(1, camera.started(PhotoPickerActivity::class.java))
    }

    @Test
    fun albumPictureIsTranslatedToggledAndSaved() {
        val result = pickFromAlbum(camera())
        assertEquals(ImageTranslateActivity::class.java.name, result.component!!.className)
        val screen = Robolectric.buildActivity(ImageTranslateActivity::class.java, result).setup().get()
        val save = screen.findViewById<View>(R.id.ntnwkjb_nattoo_tddc)
        await { save.visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.xdexcu_bdkiqe).performClick()
        assertEquals("点击图片切换译图", screen.findViewById<TextView>(R.id.tbbrnlc_tcmwjcp_iegnexc).text.toString())
        save.performClick()
        await { screen.isFinishing }
        // The activity must finish with result code 996 after saving.
        assertEquals(996, shadowOf(screen).resultCode)
        assertTrue(screen.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)!!.listFiles()!!.any { it.name.endsWith(".png") })
        val dao = AppDatabase.getInstance().photoDao()
        dao.delete(dao.getAll().last { it.name!!.startsWith("拍照翻译") }) // the history record; the database outlives the test
    }

    @Test
    fun failedTranslationShowsTheNoTextTip() {
        // With an empty source language, no text is found and the tip dialog is expected.
        val intent = Intent(app, ImageTranslateActivity::class.java).putExtra("photos", picture.path).putExtra("from", "").putExtra("to", "en")
        Robolectric.buildActivity(ImageTranslateActivity::class.java, intent).setup()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("没有检测到您要翻译的文字，请确认拍摄文字清晰，语言方向正确",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.photo_tip_message).text.toString())
    }
}
