/*
 * Base class for dialog fragments in which subclasses supply the layout, width scale, title
 * choice, enter animation and cancelability through abstract hooks. The base inflates the layout,
 * records display metrics in onCreateView and uses them in onStart to size the window, then plays
 * the enter animation on the root view. Showing and dismissing share a lock and an isShown flag,
 * so repeated show calls add the fragment only once, and commits are made allowing state loss.
 * Reflection helpers reset DialogFragment's private flags and call noteStateNotSaved on a fragment
 * manager after state is saved.
 */
package com.syderio.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract class BaseDialogFragment : DialogFragment() {

    var mDialogListener: DialogListener? = null
    protected abstract fun getLayoutId(): Int
    lateinit var mRootView: View
    protected abstract fun viewCreated(view: View?, savedInstanceState: Bundle?)
    protected abstract fun getX(): Int
    protected abstract fun getY(): Int
    protected abstract fun getGravity(): Int
    /**
     * Fraction of the screen width for the window; 0 means wrap content.
     */
    protected abstract fun setWidthScale(): Float
    protected abstract fun hasTitle(): Boolean
    protected abstract fun dimAmountIsZero(): Boolean
    protected abstract fun animIn(): Int
    protected abstract fun animOut(): Int
    protected abstract fun dismissDialog()
    abstract override fun isCancelable(): Boolean

    /**
     * Set in onCreateView and read in onStart, which runs later, so onStart can dereference it.
     */
    var dm: DisplayMetrics? = null

    /**
     * Cached with fragmentMgr on the first successful lookup, so later calls invoke directly
     * without searching again.
     */
    var noteStateNotSavedMethod: Method? = null

    var fragmentMgr: Any? = null

    var width = 0
    var widthScale = 1f

    interface DialogListener {
        fun onMessage(vararg message: String)
        fun onConfirm()
        fun onCancel()

        fun onDismiss()
    }

    private val dialogLock = Any()
    /**
     * Guarded by dialogLock; true from a successful add in show() until dismiss() or onDismiss
     * clears it.
     */
    private var isShown: Boolean = false

    /**
     * Simple class names that end the superclass walk in invokeFragmentManagerNoteStateNotSaved.
     */
    val activityClassName = arrayOf("Activity", "FragmentActivity")

    override fun dismiss() {
        synchronized(dialogLock) {
            try {
                super.dismissAllowingStateLoss()
                isShown = false
            } catch (exception: Exception) {
                // A failed dismissal leaves the flag set, so show() keeps refusing until onDismiss
                // runs.
                isShown = true
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dialog cancelled by back or an outside tap ends here, not in dismiss(); show() may add
        // it again.
        isShown = false
    }

    fun show(manager: FragmentManager) {
        setCancelable(isCancelable())
        synchronized(dialogLock) {
            // A repeated call while already shown stops here with nothing queued; otherwise any
            // earlier transaction holding this fragment is removed first.
            if(isShown) return@synchronized
            val ft = manager.beginTransaction()
            ft.remove(this).commitAllowingStateLoss()

            try {
                if(isAdded) {
                    this@BaseDialogFragment.dismiss()
                }
                if (!this@BaseDialogFragment.isAdded) {
                    val ft2 = manager.beginTransaction()
                    // The tag is fixed, so every subclass shown this way shares
                    // "BaseDialogFragment".
                    ft2.add(this@BaseDialogFragment, "BaseDialogFragment")
                    ft2.commitAllowingStateLoss()
                    isShown = true
                }
            } catch (exception: Exception) {
                isShown = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The no-title feature is requested before the layout is inflated.
        if (hasTitle().not() && dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        dm = activity!!.resources.displayMetrics
        // A layout id of 0 stops creation with a RuntimeException instead of inflating nothing.
        if (getLayoutId() == 0) {
            throw RuntimeException("需要设置布局文件")
        }
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super has saved the state.
        invokeFragmentManagerNoteStateNotSaved()
    }

    override fun onStart() {
        super.onStart()

        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                // Fully transparent, so only the inflated layout is visible.
                window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))

                widthScale = setWidthScale()

                // Example: widthPixels 1080 and a scale of 0.8 give a width of 864 px; a scale of
                // 0 gives WRAP_CONTENT.
                width = if (widthScale == 0f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (dm!!.widthPixels * widthScale).toInt()
                }

                val layoutParams = window.attributes

                layoutParams.width = width
                window.attributes = layoutParams
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hook runs before mRootView is assigned, so subclasses must use the view parameter
        // there; reading mRootView inside it would throw.
        viewCreated(view, savedInstanceState)
        this.mRootView = view
        // A resource id of 0 means no enter animation.
        if (animIn() != 0) {
            mRootView.startAnimation(AnimationUtils.loadAnimation(activity, animIn()))
        }
    }

    fun setOnDialogListener(dialogListener: DialogListener?) {
        mDialogListener = dialogListener
    }

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {

        // Reset DialogFragment's private state flags so it counts as shown by this call
        try {
            val field = DialogFragment::class.java.getDeclaredField("mDismissed")
            field.isAccessible = true
            field.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        try {
            val field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            field.isAccessible = true
            field.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val ft = manager.beginTransaction()
        val prev = manager.findFragmentByTag(tag)
        // If a fragment already holds this tag, it is shown and this instance is not added.
        if (prev != null) {
            ft.show(prev)
        } else {
            ft.add(this, tag)
        }
        ft.commitAllowingStateLoss()
    }

    /**
     * Searches the runtime class and each superclass below Object, returning the first declared
     * match, including private ones, or null if none has it.
     */
    open fun getDeclaredMethod(`object`: Any, methodName: String, vararg parameterTypes: Class<*>): Method? {

        var method: Method? = null

        var clazz: Class<*> = `object`.javaClass

        while (clazz != Object::class.java) {
            try {
                method = clazz.getDeclaredMethod(methodName, *parameterTypes)

                return method
            } catch (e: Exception) {
            }

            clazz = clazz.superclass
        }

        return null
    }

    @Throws(NoSuchFieldException::class)
    open fun prepareField(c: Class<*>, fieldName: String): Field {
        try {
            return c.getDeclaredField(fieldName).apply {
                isAccessible = true
            }
        } finally {
            c.superclass
        }
    }

    open fun invokeFragmentManagerNoteStateNotSaved() {
        // Calls noteStateNotSaved() on the host's fragment manager through reflection
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return
        }

        try {
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod!!.invoke(fragmentMgr)
                return
            }
            // Walks up from this fragment's superclass until one whose simple name matches an
            // entry of activityClassName, then reads that class's mFragments from this object.
            var cls: Class<*> = javaClass
            do {
                cls = cls.superclass
            } while (!(activityClassName[0] == cls.simpleName || activityClassName[1] == cls.simpleName))
            val mFragments = prepareField(cls, "mFragments")
            if (mFragments != null) {
                fragmentMgr = mFragments.get(this)
                noteStateNotSavedMethod = if (fragmentMgr == null) {
                    null
                } else {
                    getDeclaredMethod(fragmentMgr!!, "noteStateNotSaved")
                }
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod!!.invoke(fragmentMgr)
                }
            }
        } catch (ex: Exception) {
        }

    }

    fun showDialog(fm: FragmentManager) {
        val ft = fm.beginTransaction()
        // Looks up this fragment's own tag.
        val prev = fm.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        // The isShown guard in show() applies here too.
        show(fm)
    }
}
