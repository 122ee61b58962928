package core.util.image

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    /** Loads a drawable or mipmap resource into the view. */
    @JvmStatic
    fun show(view: ImageView, resId: Int) {
        // A new load into the same view replaces any earlier Glide request on that view.
        Glide.with(view).load(resId).into(view)
    }
}
