package app.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status bar handling for screens drawn under a transparent status bar: the title view is pushed
 * down by the bar's height, and the bar's icons are switched dark or light. Screens call these
 * under several names.
 */
object StatusBarHelper {

    /**
     * Exposes the object to Java as StatusBarHelper.getInstance(); it returns the object itself,
     * so every caller shares one instance.
     */
    @JvmStatic
    val instance: StatusBarHelper get() = this

    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        // Looks up the platform's own status_bar_height dimen by name. getIdentifier returns 0
        // when it is not found, and the height then falls back to 0, so no padding is added.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /** Adds the status bar's height to the view's top padding. */
    @JvmStatic
    fun applyTopPadding(activity: Activity, view: View?) {
        view ?: return
        // Padding is added to, not replaced, so a second call on the same view pushes it down by
        // another bar height. Example: top padding 8 px with a 72 px bar becomes 80 px, then 152
        // px.
        view.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }

    /** Lets the content draw under a transparent status bar. */
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        // Translucent status must be cleared and system bar backgrounds drawn, or statusBarColor
        // below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The layout flags are ORed into the existing ones, so the light-icon bit set by
        // setLightStatusBar survives.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status bar icons for light backgrounds when dark is true, light icons otherwise. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        // Only the light-status-bar bit changes; every other visibility flag is kept.
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /** Transparent bar, the view pushed below it. */
    @JvmStatic
    fun setup(activity: Activity, view: View?) {
        // Leaves the icon colour as it is, unlike setup(activity).
        setTransparentStatusBar(activity)
        applyTopPadding(activity, view)
    }

    /** Transparent bar with dark icons. */
    @JvmStatic
    fun setup(activity: Activity) {
        setTransparentStatusBar(activity)
        setLightStatusBar(activity, true)
    }

    /**
     * Everything below only forwards to the methods above, so behaviour changes belong there.
     * setStatusBarColor sets no colour of its own; it runs setup(activity).
     */
    @JvmStatic fun applyStatusBarPadding(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun setStatusBarPadding(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun applyPadding(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun setPadding(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun adjustTop(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun adjust(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun adjustForStatusBar(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun adjustTitleBar(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun fitTitleBar(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun setTitleBar(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun fitTopView(activity: Activity, view: View?) = applyTopPadding(activity, view)
    @JvmStatic fun applyTo(activity: Activity, view: View?) = setup(activity, view)
    @JvmStatic fun setupStatusBar(activity: Activity, view: View?) = setup(activity, view)
    @JvmStatic fun fitStatusBar(activity: Activity, view: View?) = setup(activity, view)
    @JvmStatic fun fitStatusBarView(activity: Activity, view: View?) = setup(activity, view)
    @JvmStatic fun setStatusBar(activity: Activity, view: View?) = setup(activity, view)
    @JvmStatic fun set(activity: Activity, view: View?) = setup(activity, view)
    @JvmStatic fun setTransparent(activity: Activity) = setTransparentStatusBar(activity)
    @JvmStatic fun setStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun applyStatusBar(activity: Activity) = setup(activity)
    @JvmStatic fun setStatusBarColor(activity: Activity) = setup(activity)
    @JvmStatic fun setLightMode(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)
    @JvmStatic fun setLightStatus(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)
    @JvmStatic fun setDarkText(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)
    @JvmStatic fun setDark(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)
    @JvmStatic fun setStatusBarDarkMode(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)
}
