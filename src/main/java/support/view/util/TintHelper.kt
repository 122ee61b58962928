package support.view.util

import android.widget.ImageView

object TintHelper {

    /** Draws the image in the given colour. */
    fun setTint(view: ImageView, color: Int) = view.setColorFilter(color)
}
