package app.util

import android.widget.Toast
import com.app.core.di.AppContextHolder

/**
 * Short toasts from anywhere, on the application context.
 */
object ToastUtils {

    /**
     * Uses the application context, so it works without an activity. showSuccess and showError
     * look exactly like show.
     */
    @JvmStatic
    fun show(msg: String?) {
        Toast.makeText(AppContextHolder.CONTEXT, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(msg: String?) = show(msg)

    @JvmStatic
    fun showSuccess(msg: String?) = show(msg)

    @JvmStatic
    fun showError(msg: String?) = show(msg)
}

fun showToast(msg: String?) = ToastUtils.show(msg)

@JvmName("showToastOf")
fun String?.showToast() = ToastUtils.show(this)
