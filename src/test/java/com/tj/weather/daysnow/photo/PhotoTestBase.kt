package com.tj.weather.daysnow.photo

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import app.startup.AppInitializer
import app.util.PrefsHelper
import com.tj.weather.daysnow.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import standin.StandInServer
import java.io.File

/** Logged in, keys and storage granted (an external dir for isExternalStorageManager), every host on the server stand-in; one album picture. */
abstract class PhotoTestBase {
    /**
     * Each test instance gets its own server on a free port. tearDownPhoto stops it.
     */
    private val server = StandInServer.start(0)
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var picture: File

    @Before
    fun setUpPhoto() {
        AppInitializer.initialize(app) // as the kernel start at launch does
        System.setProperty("daysnow.host", server.url)
        // All four keys are set, so no test depends on the key service having an account.
        listOf("keyinfro.baidu.ak", "keyinfro.baidu.sk", "keyinfro.zijie.ak", "keyinfro.zijie.sk").forEach { System.setProperty(it, "key") }
        PrefsHelper.put("is_login", true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir("ext")
        picture = File(app.cacheDir, "album.png")
        // A small real 40×30 PNG in the cache dir, which the screens can decode and upload.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @After
    fun tearDownPhoto() {
        server.stop()
        System.clearProperty("daysnow.host")
    }

    /** Read access given earlier, write access not. */
    fun withholdWriteAccess() = shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** How many times the activity started the screen. */
    fun Activity.started(screen: Class<*>) = generateSequence { shadowOf(this).nextStartedActivity }.count { it.component?.className == screen.name }

    /** Confirms the screen's storage dialog and grants what the system then asks for. */
    fun grantStorageFromTheDialog(screen: Activity) {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.wmexjq_lyjfpi).performClick()
        // The request that the dialog's confirm button made. It is granted and its result
        // delivered, as the system would do.
        val asked = shadowOf(screen).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    fun await(condition: () -> Boolean) {
        // 400 rounds of 25 ms, so about 10 s plus idle time. The final assert checks once more and
        // fails with "timed out".
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("timed out", condition())
    }
}
