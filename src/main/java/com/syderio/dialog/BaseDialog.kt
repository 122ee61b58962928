package com.syderio.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout

/**
 * Dialog base for the app's dialogs. Subclasses name their layout, set-up step, dim, width and
 * animators under one of several names; every name is read here and the set-up steps all run
 * after the layout is set.
 */
abstract class BaseDialog(private val owner: Context) : Dialog(owner) {

    open fun getLayoutId(): Int = 0
    open val contentViewId: Int get() = getLayoutId()
    /**
     * Overriding any one of getLayoutId, contentViewId or getLayoutRes is enough, because onCreate
     * reads only getLayoutRes. Left at 0, inflation fails, since 0 names no layout.
     */
    open fun getLayoutRes(): Int = contentViewId

    open fun init() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun bindListeners() {}

    /** Views placed above and below the layout, if any. */
    open fun getHeaderView(): View? = null
    open fun getFooterView(): View? = null
    open fun getPresenterClass(): Class<*>? = null
    open fun getViewModelClass(): Class<*>? = null

    open fun getDimAmount(): Float = 0.5f
    open fun dimAmount(): Float = getDimAmount()

    /** Width as a share of the screen width; 0 keeps the layout's own width. */
    open fun getWidthRatio(): Float = 0f
    open fun setWidthScale(): Float = getWidthRatio()

    /** Width and height in pixels; null leaves them to the width scale and the layout. */
    open fun dialogWidth(): Any? = null
    open fun dialogHeight(): Any? = null

    open fun setEnterAnim(): AnimatorSet? = null
    open fun getEnterAnimator(): AnimatorSet? = setEnterAnim()
    open fun setExitAnim(): AnimatorSet? = null
    open fun getExitAnimator(): AnimatorSet? = setExitAnim()

    /** The context the dialog was made with (the Activity); context itself is a theme wrapper. */
    fun hostContext(): Context = owner
    fun ownerContext(): Context = owner

    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated with no parent, so the root's layout params are dropped; the window attributes
        // below set the size instead.
        val content = LayoutInflater.from(context).inflate(getLayoutRes(), null)
        val header = getHeaderView()
        val footer = getFooterView()
        // A header or footer puts everything in a vertical LinearLayout; otherwise the content
        // itself is the root. rootView is what the animators target.
        rootView = if (header == null && footer == null) content else LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            header?.let { addView(it) }
            addView(content)
            footer?.let { addView(it) }
        }
        setContentView(rootView)
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(dimAmount())
            val lp = window.attributes
            val scale = setWidthScale()
            // An Int from dialogWidth wins, and any other type is ignored. Example: a scale of 0.8
            // on a screen 1080 px wide gives 864 px.
            lp.width = (dialogWidth() as? Int)
                ?: if (scale == 0f) ViewGroup.LayoutParams.WRAP_CONTENT
                else (context.resources.displayMetrics.widthPixels * scale).toInt()
            lp.height = (dialogHeight() as? Int) ?: ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }
        // These run only after setContentView, so views can be found in them. All five always run,
        // in this order.
        init()
        initView()
        initViews()
        setupViews()
        bindListeners()
    }

    override fun onStart() {
        super.onStart()
        getEnterAnimator()?.apply {
            // rootView is set in onCreate, which runs before onStart.
            setTarget(rootView)
            start()
        }
    }

    /** Plays the exit animator, if any, before the dialog goes. */
    override fun dismiss() {
        val exit = getExitAnimator()
        // A dialog that is not showing has nothing to animate, so it is dismissed at once.
        if (exit == null || !isShowing) {
            super.dismiss()
            return
        }
        exit.setTarget(rootView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@BaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
