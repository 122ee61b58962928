package com.tj.weather.daysnow.camera

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.ImageProxy
import androidx.recyclerview.widget.RecyclerView
import app.dialog.core.core.filename.FilenameDialog
import app.dialog.feature.feature.widget.ConfirmDialog
import app.util.PrefsHelper
import com.app.core.di.AppContextHolder
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import com.talmerio.uuudududuud.asasncnncnc.capture.BarcodeAnalyzer
import com.talmerio.uuudududuud.asasncnncnc.capture.CameraActivity
import com.talmerio.uuudududuud.asasncnncnc.capture.ImageProgressDialog
import com.talmerio.uuudududuud.asasncnncnc.capture.PhotoEditActivity
import com.talmerio.uuudududuud.asasncnncnc.capture.PhotoPickActivity
import com.talmerio.uuudududuud.asasncnncnc.capture.ResultActivity
import com.talmerio.uuudududuud.asasncnncnc.capture.IdentifyResultFragment
import com.talmerio.uuudududuud.home.HomeActivity
import com.tj.weather.daysnow.R
import com.wsfffc.fmbmng.bmgjjhnff.Photo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration

/** The camera job on the album path (no camera device here): album → edit → rotate → recognise → result. */
@RunWith(RobolectricTestRunner::class)
class CameraFlowTest {
    /**
     * Each test instance gets its own server, stopped in tearDown; its url reaches the app through
     * daysnow.host.
     */
    private val server = StandInServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var image: File

    /** The device's picture collection: one image file the test put there (none: the query gives null). */
    class Media : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns the same one-row DATA cursor whatever the uri or selection; a null
         * path gives a null cursor.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            path?.let { MatrixCursor(arrayOf(MediaStore.Images.ImageColumns.DATA)).apply { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        /**
         * This is static so the test can set it before Robolectric creates the provider.
         */
        companion object { var path: String? = null }
    }

    @Before
    fun setUp() {
        AppContextHolder.CONTEXT = app
        // System properties outlive the test, so tearDown clears all three.
        System.setProperty("daysnow.host", server.url)
        System.setProperty("keyinfro.baidu.ak", "ak")
        System.setProperty("keyinfro.baidu.sk", "sk")
        PrefsHelper.put("is_login", true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        image = File(app.filesDir, "shot.png")
        // The image is 40×20: one rotation must give 20×40, and the recognition texts carry this
        // size.
        image.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Media.path = image.absolutePath
        // Registered under MediaStore's authority, so image queries from the app reach Media.
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        listOf("daysnow.host", "keyinfro.baidu.ak", "keyinfro.baidu.sk").forEach { System.clearProperty(it) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This polls up to 500 times, 10 ms apart (about 5 s), running the looper each time so results
     * posted from other threads get handled; it returns false on timeout.
     */
    private fun until(ok: () -> Boolean): Boolean {
        repeat(500) { idle(); if (ok()) return true; Thread.sleep(10) }
        return false
    }

    /**
     * setClass fixes the component, so callers pass only extras.
     */
    private fun camera(intent: Intent) = Robolectric.buildActivity(CameraActivity::class.java, intent.setClass(app, CameraActivity::class.java)).setup().get()

    private fun edit(type: Int, photo: Photo) = Robolectric.buildActivity(PhotoEditActivity::class.java,
        Intent(app, PhotoEditActivity::class.java).putExtra("photos", photo).putExtra("contentType", type)).setup().get()

    @Test
    fun cameraOpensForTheToolTiles() {
        for (type in listOf(7, 8, 4)) {
            val camera = Robolectric.buildActivity(CameraActivity::class.java, Intent(app, CameraActivity::class.java).putExtra("contentType", type)).setup().get()
            assertEquals(View.VISIBLE, camera.findViewById<TextView>(R.id.vwkqu_svsfk_fsdnv).visibility)
        }
    }

    /** As the app joins them, on its own Koin module: tools tab tile → camera → album → edit screen. */
    @Test
    fun toolTileCameraAlbumPickOpensTheEditScreen() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The two clicks run in order, each followed by 50 ms of looper time.
        listOf(R.id.vchpm_nqgr, R.id.qeuwz_qimexj_iakdh).forEach { home.findViewById<View>(it).performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        val camera = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        camera.findViewById<TextView>(R.id.vwkqu_svsfk_fsdnv).performClick()
        val toAlbum = shadowOf(camera).nextStartedActivityForResult
        assertEquals(PhotoPickActivity::class.java.name, toAlbum.intent.component!!.className)
        val album = Robolectric.buildActivity(PhotoPickActivity::class.java, toAlbum.intent).setup().get()
        val grid = album.findViewById<RecyclerView>(R.id.btmwmp_fbxkz)
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); grid.layout(0, 0, 400, 400)
        // The grid is laid out by hand, since the activity is not attached; otherwise position 0
        // has no view holder.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.hudg_osyruv).performClick()
        album.findViewById<TextView>(R.id.fxahlnd_igmm).performClick()
        idle()
        assertEquals(701, shadowOf(album).resultCode)
        // The album's result code and intent are passed back unchanged.
        shadowOf(camera).receiveResult(toAlbum.intent, 701, shadowOf(album).resultIntent)
        val toEdit = shadowOf(camera).nextStartedActivityForResult
        assertEquals(PhotoEditActivity::class.java.name, toEdit.intent.component!!.className)
        val edit = Robolectric.buildActivity(PhotoEditActivity::class.java, toEdit.intent).setup().get()
        assertEquals(1, edit.photos!!.photoList!!.size)
    }

    @Test
    fun rotateAndCropChangeTheImage() {
        val edit = edit(4, Photo(mutableListOf(image.absolutePath)))
        edit.findViewById<TextView>(R.id.bcyg_srudk_cotu).performClick()
        // The file is decoded afresh on each call, so the size reflects every edit.
        val size = { BitmapFactory.decodeFile(edit.photos!!.photoList!![0]).let { it.width to it.height } }
        assertEquals(20 to 40, size())
        edit.findViewById<TextView>(R.id.sqtckyw_oihx_hnnolr).performClick()
        idle()
        edit.findViewById<View>(R.id.fdqtj_bfskysu_alxalx).performClick()
        // Cropping must shrink the height and must not widen the image.
        assertTrue(size().let { (w, h) -> w <= 20 && h < 40 })
    }

    @Test
    fun watermarkRedrawsEveryImage() {
        val edit = edit(0, Photo(mutableListOf(image.absolutePath)))
        edit.findViewById<TextView>(R.id.mvoadj_rxny).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is FilenameDialog)
        dialog.findViewById<EditText>(R.id.kupryl_jcolozf).setText("水印")
        dialog.findViewById<TextView>(R.id.lruzbo_qqqhyq_zpgqje).performClick()
        // Watermarking finishes off the main thread; it is done once the first path differs from
        // the source.
        assertTrue(until { edit.marketPhotos?.photoList?.get(0) != image.absolutePath })
        // Bytes are compared too, so an unchanged copy under a new path fails.
        assertNotEquals(image.readBytes().toList(), File(edit.marketPhotos!!.photoList!![0]).readBytes().toList())
    }

    @Test
    fun exportWritesTheTextFile() {
        val edit = edit(0, Photo(mutableListOf(image.absolutePath), name = "扫描件"))
        edit.findViewById<View>(R.id.ivlnor_wimfs_cbylqp).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ytcw_tamqxov_kpxhyvm).performClick()
        // The exported file holds the photo's name as its text.
        assertEquals("扫描件", File(shadowOf(edit).nextStartedActivity.data!!.path!!).readText())
    }

    /** After a shot, back asks first (ConfirmDialog) and leaves on confirm. */
    @Test
    fun backAfterAShotAsksFirst() {
        val camera = Robolectric.buildActivity(CameraActivity::class.java, Intent(app, CameraActivity::class.java).putExtra("contentType", 8)).setup().get()
        // No camera takes a shot here, so a non-empty list is set by reflection to make back ask.
        CameraActivity::class.java.getDeclaredField("photos").apply { isAccessible = true }.set(camera, mutableListOf(image.absolutePath))
        camera.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        // Until confirm, the dialog shows and the activity stays open.
        assertTrue(dialog is ConfirmDialog && dialog.isShowing && !camera.isFinishing)
        dialog.findViewById<View>(R.id.lruzbo_qqqhyq_zpgqje).performClick()
        assertTrue(camera.isFinishing)
    }

    /** Text (2) and exam-paper (4) recognition: every page goes to the stand-in, the sheet shows its words. */
    @Test
    fun generalAndDocRecognitionFillTheSheet() {
        // Each expected text carries the 40×20 size of the test image.
        for ((type, words) in listOf(2 to "图片文字（40×20 像素）", 4 to "文档文字（40×20 像素）")) {
            val edit = edit(type, Photo(mutableListOf(image.absolutePath)))
            edit.findViewById<TextView>(R.id.rvdio_gbvuw).performClick()
            // This waits for the sheet's view, not just the fragment, before reading it.
            assertTrue(until { edit.supportFragmentManager.fragments.any { it is IdentifyResultFragment && it.view != null } })
            val sheet = edit.supportFragmentManager.fragments.first { it is IdentifyResultFragment }.requireView()
            assertTrue(sheet.findViewById<EditText>(R.id.bvvl_tosbvwc).text.startsWith(words))
        }
    }

    @Test
    fun recogniseShowsTheAnswerAndCopyFillsTheClipboard() {
        val edit = edit(8, Photo(mutableListOf(image.absolutePath)))
        edit.findViewById<TextView>(R.id.attcnd_nmgazjy).performClick()
        // peek leaves the intent queued for the next line to take.
        assertTrue(until { shadowOf(edit).peekNextStartedActivityForResult() != null })
        val toResult = shadowOf(edit).nextStartedActivityForResult
        assertEquals(ResultActivity::class.java.name, toResult.intent.component!!.className)
        val result = Robolectric.buildActivity(ResultActivity::class.java, toResult.intent).setup().get()
        idle()
        val sheet = result.supportFragmentManager.fragments.first { it is IdentifyResultFragment }.requireView()
        assertTrue(sheet.findViewById<EditText>(R.id.bvvl_tosbvwc).text.contains("图片中的地标"))
        sheet.findViewById<TextView>(R.id.slvqb_uuttiqd_yqgatg).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains("图片中的地标"))
    }

    /** The camera's QR analyzer reports no text for a frame holding a Code 128 barcode. */
    @Test
    fun qrAnalyzerPassesOverOtherBarcodes() {
        val bars = Code128Writer().encode("12345678", BarcodeFormat.CODE_128, 200, 60)
        // This is a luminance plane with bars at 0 and white at -1 (0xFF), row-major with the row
        // stride equal to the width.
        val y = ByteArray(bars.width * bars.height) { if (bars[it % bars.width, it / bars.width]) 0 else -1 }
        // The proxy answers each method by name from the map; any other method gets null.
        fun <T> fake(c: Class<T>, vararg v: Pair<String, Any>) = c.cast(Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, m, _ -> mapOf(*v)[m.name] })
        val plane = fake(ImageProxy.PlaneProxy::class.java, "getBuffer" to ByteBuffer.wrap(y), "getRowStride" to bars.width, "getPixelStride" to 1)
        // It starts non-null, so the check also holds if the callback is never called or reports
        // null.
        var text: String? = "none"
        BarcodeAnalyzer { text = it }.analyze(fake(ImageProxy::class.java, "getFormat" to ImageFormat.YUV_420_888,
            "getWidth" to bars.width, "getHeight" to bars.height, "getPlanes" to arrayOf(plane)))
        assertNotEquals("12345678", text)
    }

    /** Opened for photos (isagin 2) on the text tab, the camera keeps the caller's limit. */
    @Test
    fun callerPhotoLimitHoldsOnTheTextTab() {
        val camera = camera(Intent().putExtra("contentType", 2).putExtra("isagin", 2).putExtra("isSelectorqNumber", 3))
        idle()
        assertEquals(3, camera.maxPhotos)
    }

    /** With the camera allowed but not bound (none here), the shutter does nothing. */
    @Test
    fun shutterBeforeTheCameraIsBoundDoesNothing() {
        // The permission is granted, yet with no camera device nothing gets bound.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = camera(Intent().putExtra("contentType", 8))
        idle()
        camera.findViewById<View>(R.id.dnzov_wstzfpj_ambz).performClick()
        idle()
        assertFalse(camera.isFinishing)
    }

    /** A two-page sheet closed on page 2 and opened again shows page 2 with the next arrow off. */
    @Test
    fun reopenedSheetArrowsFollowItsPage() {
        // Two pages of the same image give the sheet a next arrow.
        val edit = edit(2, Photo(mutableListOf(image.absolutePath, image.absolutePath)))
        edit.findViewById<TextView>(R.id.rvdio_gbvuw).performClick()
        val sheet = { edit.supportFragmentManager.fragments.firstOrNull { it is IdentifyResultFragment && it.view != null } as IdentifyResultFragment? }
        assertTrue(until { sheet() != null })
        // The next arrow moves the sheet to page 2.
        sheet()!!.requireView().findViewById<ImageView>(R.id.tjlk_aufbct_rskd).performClick()
        // The sheet is closed on page 2, then reopened below.
        sheet()!!.dismiss()
        idle()
        edit.findViewById<View>(R.id.jaok_ozixumf).performClick()
        assertTrue(until { sheet() != null })
        assertEquals("2/2", sheet()!!.requireView().findViewById<TextView>(R.id.cxjqsai_jegvja).text.toString())
        assertFalse(sheet()!!.requireView().findViewById<ImageView>(R.id.tjlk_aufbct_rskd).isEnabled)
    }

    /** A device whose picture query gives null: the album opens with an empty grid. */
    @Test
    fun albumOpensWithoutAPictureCollection() {
        // With a null path every picture query returns null.
        Media.path = null
        val album = Robolectric.buildActivity(PhotoPickActivity::class.java).setup().get()
        assertNull(album.findViewById<RecyclerView>(R.id.btmwmp_fbxkz).adapter)
    }

    /** A chosen picture deleted before confirm: the copy progress closes instead of waiting for it. */
    @Test
    fun albumPickWhoseFileIsGoneClosesTheProgress() {
        val album = Robolectric.buildActivity(PhotoPickActivity::class.java).setup().get()
        val grid = album.findViewById<RecyclerView>(R.id.btmwmp_fbxkz)
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); grid.layout(0, 0, 400, 400)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.hudg_osyruv).performClick()
        // The file is removed after it is chosen and before confirm.
        image.delete()
        album.findViewById<TextView>(R.id.fxahlnd_igmm).performClick()
        idle()
        assertTrue(album.supportFragmentManager.fragments.none { it is ImageProgressDialog })
    }

    /** Watermarking a picture that fails to compress (it decodes to null, as on a device) closes the progress dialog. */
    @Test
    fun watermarkOfAnUncompressiblePictureClosesTheProgress() {
        // With this off, invalid image data decodes to null, so 200 000 zero bytes give no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val broken = File(app.filesDir, "broken.png").apply { writeBytes(ByteArray(200_000)) }
        val edit = edit(0, Photo(mutableListOf(broken.absolutePath)))
        edit.findViewById<TextView>(R.id.mvoadj_rxny).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.kupryl_jcolozf).setText("水印")
        dialog.findViewById<TextView>(R.id.lruzbo_qqqhyq_zpgqje).performClick()
        // This passes only once the dialog exists and is no longer showing; a dialog never created
        // does not count.
        assertTrue(until { edit.progressDialog != null && edit.progressDialog!!.dialog?.isShowing != true })
    }
}
