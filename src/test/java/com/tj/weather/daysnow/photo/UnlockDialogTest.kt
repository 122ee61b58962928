package com.tj.weather.daysnow.photo

import android.view.View
import android.widget.TextView
import app.startup.AppInitializer
import app.ui.popup.UnlockDialog
import com.app.main.ui.settings.AboutActivity
import com.tj.weather.daysnow.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnlockDialogTest {

    @Before
    fun setUp() = AppInitializer.initialize(RuntimeEnvironment.getApplication())

    private fun open(showTry: Boolean, calls: MutableList<String>): UnlockDialog {
        // AboutActivity only hosts the dialog.
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Type 6 matches the effect whose free try is used in HomeTest. The last argument,
        // showTry, controls whether the try option is shown.
        return UnlockDialog(host, 6, false, showTry).apply {
            setCallback(object : UnlockDialog.Listener {
                override fun onConfirm() { calls += "unlock" }
                override fun onSkip() { calls += "try" }
            })
            show()
        }
    }

    @Test
    fun lockedDialogOffersTheVideoAndTheFreeTryWhileATryIsLeft() {
        val calls = mutableListOf<String>()
        val dialog = open(true, calls)
        assertEquals("观看激励视频后解锁", dialog.findViewById<TextView>(R.id.znqwks_sathke_ceexoyw).text.toString())
        val tryText = dialog.findViewById<TextView>(R.id.nygufs_evihqm)
        assertEquals(View.VISIBLE, tryText.visibility)
        assertEquals("先试试", tryText.text.toString())
        // The try option calls onSkip and dismisses the dialog.
        tryText.performClick()
        assertEquals(listOf("try"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun afterTheTryOnlyTheRewardedVideoUnlocks() {
        val calls = mutableListOf<String>()
        val dialog = open(false, calls)
        // With showTry false, the try option is gone and only the video button remains; it calls
        // onConfirm.
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.nygufs_evihqm).visibility)
        dialog.findViewById<View>(R.id.naid_wbadoh_qwom).performClick()
        assertEquals(listOf("unlock"), calls)
    }
}
