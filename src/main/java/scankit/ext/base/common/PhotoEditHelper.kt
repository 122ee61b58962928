package scankit.ext.base.common

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.common.addWatermark
import app.common.runIfLoggedIn
import java.io.File

/**
 * The edit screen's gates and bitmap helpers: its actions and recognition run behind the login
 * gate; watermarkBitmap draws the watermark text over a bitmap; saveBitmap writes it to a file.
 */
object PhotoEditHelper {
    /**
     * Both gates go through the same runIfLoggedIn and differ only in name.
     */
    fun startActionFor(activity: FragmentActivity, action: () -> Unit) = activity.runIfLoggedIn(action)

    fun startIdentifyFor(activity: FragmentActivity, action: () -> Unit) = activity.runIfLoggedIn(action)

    /**
     * This may return null, as the helper's result is passed through.
     */
    fun watermarkBitmap(context: Context, bitmap: Bitmap, text: String): Bitmap? = addWatermark(context, bitmap, text)

    fun saveBitmap(bitmap: Bitmap, file: File?): Boolean = app.common.saveBitmap(bitmap, file)
}
