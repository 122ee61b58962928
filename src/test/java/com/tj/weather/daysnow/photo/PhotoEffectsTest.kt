package com.tj.weather.daysnow.photo

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.common.core.core.DataCache
import com.app.main.core.ui.album.ImagePickActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.CartoonPreviewActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.CartoonResultActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.EditTypeActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.PictureComposeActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.VideoPreviewActivity
import com.tj.weather.daysnow.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.DataInputStream

@RunWith(RobolectricTestRunner::class)
class PhotoEffectsTest : PhotoTestBase() {

    /** The tile's intro, then the album picture in the picker, then the effect screen the picker opens. */
    private fun <T : Activity> reach(type: Int, title: String, screen: Class<T>): T {
        // The title check shows that the type number maps to the intended effect.
        val intro = Robolectric.buildActivity(EditTypeActivity::class.java, Intent().putExtra("type", type)).setup().get()
        assertEquals(title, intro.findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text.toString())
        intro.findViewById<View>(R.id.hxdsdeh_qlcp).performClick()
        val pick = Robolectric.buildActivity(ImagePickActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        // Fills the picker's chosen list directly rather than tapping a thumbnail.
        pick.chooseOnePicUrlList.add(picture.path)
        pick.findViewById<View>(R.id.ytcw_tamqxov_kpxhyvm).performClick()
        val next = shadowOf(pick).nextStartedActivity
        assertEquals(screen.name, next.component!!.className)
        // The picker must pass the path through unchanged as imageUri.
        assertEquals(picture.path, next.getStringExtra("imageUri"))
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    /**
     * Only files with content count, so an empty file does not pass as a saved picture.
     */
    private fun saved() = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.filter { it.length() > 0 }

    @Test
    fun comicFacePreviewShowsTheServiceStyleAndSavesIt() {
        val preview = reach(1, "漫画脸", CartoonPreviewActivity::class.java)
        preview.findViewById<View>(R.id.rl_jp_head).performClick()
        // bitmap1 becomes non-null once the service's styled image has arrived.
        await { preview.bitmap1 != null }
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.indicator_jp_head).visibility)
        preview.findViewById<View>(R.id.tv_save).performClick()
        await { saved().isNotEmpty() }
    }

    @Test
    fun grantingStorageFromTheIntroDialogOpensTheAlbumOnce() {
        withholdWriteAccess()
        val intro = Robolectric.buildActivity(EditTypeActivity::class.java, Intent().putExtra("type", 1)).setup().get()
        intro.findViewById<View>(R.id.hxdsdeh_qlcp).performClick()
        grantStorageFromTheDialog(intro)
        // started() counts every queued start. Exactly one shows that granting storage does not
        // open the album twice.
        assertEquals(1, intro.started(ImagePickActivity::class.java))
    }

    @Test
    fun leavingWhileAHairStyleUploadsIsQuiet() {
        val screen = Robolectric.buildActivity(PictureComposeActivity::class.java,
            Intent().putExtra("type", 8).putExtra("imageUri", picture.path)).setup()
        // Starts the upload, then leaves. The test passes as long as nothing throws when the
        // answer lands after destroy.
        screen.get().findViewById<View>(R.id.hdwyeu_ozjojdt).performClick()
        screen.get().onBackPressed()
        screen.pause().stop().destroy()
        repeat(120) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } // the answer comes back meanwhile
    }

    @Test
    fun cutOutResultShowsTheServiceImageAndSavesIt() {
        val result = reach(6, "人像抠图", CartoonResultActivity::class.java)
        // The bitmap field is private, so it is read by reflection.
        val answer = CartoonResultActivity::class.java.getDeclaredField("bitmap").apply { isAccessible = true }
        await { answer.get(result) != null }
        result.findViewById<View>(R.id.diiyn_unwhj_gawdyj).performClick()
        await { saved().isNotEmpty() }
        // The saved file's path must also be the first entry in the "templates" list.
        assertEquals(saved()[0].path, DataCache.getInstance().getDataList("templates")[0])
    }

    @Test
    fun hitchcockVideoIsMadeFromTheFramesAndShown() {
        val video = reach(9, "希区柯克", VideoPreviewActivity::class.java)
        await { video.findViewById<View>(R.id.zqms_yunt).visibility == View.VISIBLE }
        // single() requires that exactly one video_ file was written to the cache.
        val made = app.cacheDir.listFiles { f -> f.name.startsWith("video_") }!!.single()
        DataInputStream(made.inputStream()).use {
            // The file header is two ints: the first must be 4 and the second positive.
            assertEquals(4, it.readInt())
            assertTrue(it.readInt() > 0)
        }
    }
}
