package app.util

import android.util.TypedValue
import com.app.core.di.AppContextHolder

/**
 * Unit conversion against the screen's metrics.
 */
object DimenUtils {

    @JvmStatic
    fun sp2px(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, AppContextHolder.CONTEXT.resources.displayMetrics)

    @JvmStatic
    fun dp2px(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppContextHolder.CONTEXT.resources.displayMetrics).toInt()
}
