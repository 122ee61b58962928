package com.tj.weather.daysnow.photo

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.common.core.core.DataCache
import com.app.main.core.ui.album.ImagePickActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.CartoonPreviewActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.CartoonResultActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.EditTypeActivity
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoEffectsTest : PhotoTestBase() {

    private fun intent(cls: Class<*>, type: Int) = Intent(app, cls).putExtra("type", type).putExtra("imageUri", picture.path)

    @Test
    fun introOfEachHomeTileLeadsThroughThePickerToItsEffectScreen() {
        for ((type, title, screen) in listOf(Triple(1, "漫画脸", CartoonPreviewActivity::class.java),
                Triple(6, "人像抠图", CartoonResultActivity::class.java), Triple(9, "希区柯克", VideoPreviewActivity::class.java))) {
            val intro = Robolectric.buildActivity(EditTypeActivity::class.java, Intent().putExtra("type", type)).setup().get()
            assertEquals(title, intro.findViewById<TextView>(R.id.rdaimgi_idsuu_yocwgx).text.toString())
            intro.findViewById<View>(R.id.hxdsdeh_qlcp).performClick()
            val pickIntent = shadowOf(intro).nextStartedActivity
            assertEquals(ImagePickActivity::class.java.name, pickIntent.component!!.className)
            val pick = Robolectric.buildActivity(ImagePickActivity::class.java, pickIntent).setup().get()
            pick.chooseOnePicUrlList.add(picture.path)
            pick.findViewById<View>(R.id.ytcw_tamqxov_kpxhyvm).performClick()
            val next = shadowOf(pick).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            assertEquals(picture.path, next.getStringExtra("imageUri"))
        }
    }

    @Test
    fun cutOutResultShowsTheServiceImageAndSavesIt() {
        val result = Robolectric.buildActivity(CartoonResultActivity::class.java, intent(CartoonResultActivity::class.java, 6)).setup().get()
        val save = result.findViewById<View>(R.id.diiyn_unwhj_gawdyj)
        await {
            save.performClick()
            DataCache.getInstance().getDataList("templates").isNotEmpty()
        }
        assertTrue(File(DataCache.getInstance().getDataList("templates")[0]).length() > 0)
    }

    @Test
    fun comicPreviewFetchesAStyleAndSavesIt() {
        val preview = Robolectric.buildActivity(CartoonPreviewActivity::class.java, intent(CartoonPreviewActivity::class.java, 1)).setup().get()
        preview.findViewById<View>(R.id.rl_jp_head).performClick()
        await { preview.bitmap1 != null }
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.indicator_jp_head).visibility)
        preview.findViewById<View>(R.id.tv_save).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun hitchcockVideoIsMadeFromTheFramesAndShown() {
        val video = Robolectric.buildActivity(VideoPreviewActivity::class.java, intent(VideoPreviewActivity::class.java, 9)).setup().get()
        val player = video.findViewById<View>(R.id.zqms_yunt)
        await { player.visibility == View.VISIBLE }
        val made = app.cacheDir.listFiles { f -> f.name.startsWith("video_") }!!.single()
        DataInputStream(made.inputStream()).use {
            assertEquals(4, it.readInt())
            assertTrue(it.readInt() > 0)
        }
    }
}
