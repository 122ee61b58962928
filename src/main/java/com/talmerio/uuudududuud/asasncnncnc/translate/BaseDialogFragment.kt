/*
 * Provides a base for dialog fragments whose subclasses supply the layout, width scale,
 * animations, title and cancel settings through abstract hooks. onCreateView inflates the layout
 * and stores the display metrics that onStart later reads to size the window. onViewCreated hands
 * the view to the subclass before starting the entry animation. Showing goes through
 * showInManager, which shares a lock and the isShown flag with dismiss so the fragment is not
 * added twice. After state is saved, reflection finds the host activity's fragment manager field
 * and calls its noteStateNotSaved method, caching both values for later calls.
 */
package com.talmerio.uuudududuud.asasncnncnc.translate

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

    /**
     * Set true once an add transaction is committed and back to false when dismiss succeeds; it is
     * only read and written under DIALOG_LOCK.
     */
    private var isShown = false

    lateinit var mRootView:View

    private val  DIALOG_LOCK = Object()

    var mDialogListener: DialogListener? = null


    fun setOnDialogListener(listener: DialogListener?) {
        mDialogListener = listener
    }

    /**
     * Always dismisses allowing state loss; if that throws, isShown is left true, so a later
     * showInManager call does nothing.
     */
    override fun dismiss(){
        synchronized(DIALOG_LOCK) {
            try {
                super.dismissAllowingStateLoss()
                isShown = false
            } catch (ex: Exception) {
                isShown = true
            }
        }
    }

    protected abstract fun dismissDialog()

    protected abstract fun viewCreated(view: View?,savedInstanceState: Bundle?)

    protected abstract fun getLayoutId():Int

    protected abstract fun getDefaultWidthScale():Float

    /**
     * Simple names that end the superclass walk in invokeFragmentManagerNoteStateNotSaved.
     */
    val activityClassName = arrayOf(
            "Activity",
            "FragmentActivity"
    )

    var width:Int = 0
    var widthScale:Float = 1.0F

    abstract override fun isCancelable():Boolean

    protected abstract fun getAnimIn():Int

    protected abstract fun getAnimOut():Int

    protected abstract fun dimAmountIsZero():Boolean

    protected abstract fun hasTitle():Boolean

    protected abstract fun getX():Int

    protected abstract fun getY():Int

    protected abstract fun getGravity():Int

    var dm:DisplayMetrics? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!hasTitle() && dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // dm must be set here because onStart dereferences it with !!; activity!! throws if the
        // fragment is not attached.
        dm = activity!!.resources.displayMetrics
        // A layout id of 0 throws a RuntimeException instead of inflating.
        return if (getLayoutId() != 0) return inflater.inflate(getLayoutId(),container,false) else throw RuntimeException("需要设置布局文件")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called after super.onSaveInstanceState, so the reflected noteStateNotSaved call always
        // follows the state save.
        invokeFragmentManagerNoteStateNotSaved()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // A fully transparent window background, so only the inflated layout is visible.
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
            widthScale = getDefaultWidthScale()
            // A scale of 0 means wrap content; otherwise the width is a fraction of the screen,
            // e.g. 1080 px at 0.8 gives 864 px (dm is set in onCreateView).
            width = if (widthScale == 0F) ViewGroup.LayoutParams.WRAP_CONTENT else (dm!!.widthPixels * widthScale).toInt()
            attributes = attributes.apply {
                this.width = this@BaseDialogFragment.width
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        // The subclass hook runs before mRootView is assigned, so on the first call viewCreated
        // must use its view argument rather than mRootView.
        viewCreated(view, savedInstanceState)
        mRootView = view
        // An animation id of 0 skips the entry animation.
        if (getAnimIn() != 0) mRootView.startAnimation(AnimationUtils.loadAnimation(activity,getAnimIn()))
    }

    /**
     * Both are cached after the first successful lookup so later calls skip the reflection.
     */
    var noteStateNotSavedMethod: Method? = null
    var fragmentMgr:Any? = null

    /**
     * Searches the object's class and each superclass up to, but not including, Object, returning
     * the first declared match; a lookup that throws moves on to the parent, and null is returned
     * if no class declares the method.
     */
    open fun getDeclaredMethod(`object`: Any,methodName: String,vararg parameterTypes: Class<*>):Method?{
        var method: Method? = null
        var clazz: Class<*> = `object`.javaClass
        while (clazz != Any::class.java) {
            try {
                method = clazz.getDeclaredMethod(methodName,*parameterTypes)
                return method
            } catch (e:Exception){

            }
            clazz = clazz.superclass
        }
        return method
    }

    open fun invokeFragmentManagerNoteStateNotSaved(){
        // Does nothing below API level 11.
        if (Build.VERSION.SDK_INT < 11) return
        try {
            if (noteStateNotSavedMethod != null && fragmentMgr != null){
                noteStateNotSavedMethod?.invoke(fragmentMgr)
                return
            }
            var cls: Class<*> = activity!!.javaClass
            // Walks up the host activity's superclass chain until the simple name is "Activity" or
            // "FragmentActivity"; a class with neither ancestor ends in a null superclass and a
            // thrown exception, which the catch below swallows.
            do { cls = cls.superclass!!
            } while (activityClassName[0] != cls.simpleName && activityClassName[1] != cls.simpleName)

            prepareField(cls,"mFragments")?.run {
                // Reads the field's value from the current activity instance.
                fragmentMgr = get(activity)
            }
            // If the field value or the method is missing, both stay null, so the next call
            // repeats the whole lookup.
            noteStateNotSavedMethod = if (fragmentMgr == null) null else getDeclaredMethod(fragmentMgr!!, "noteStateNotSaved")
            noteStateNotSavedMethod?.invoke(fragmentMgr)

        } catch (e: Exception) {
        }
    }

    open fun prepareField(c: Class<*>, fieldName: String):Field{
        return try { val field = c.getDeclaredField(fieldName)
            field.isAccessible = true
            field
        } finally {
            c.superclass
        }
    }

    /**
     * Callbacks a subclass can forward events to through mDialogListener.
     */
    interface DialogListener {
        fun onMessage(vararg message:String)
        fun onConfirm()
        fun onCancel()
        fun onDismissed()
    }

    fun showInManager(manager: FragmentManager){
        // Applies the subclass's isCancelable value before showing.
        setCancelable(isCancelable())
        synchronized(DIALOG_LOCK) {
                // isShown keeps a second show call from removing or adding the fragment again
                // before dismiss resets the flag.
                if (!isShown) {
                    // Any existing instance of this fragment is removed first; the add below
                    // always uses the fixed tag BaseDialogFragment.
                    manager.beginTransaction().remove(this).commitAllowingStateLoss()
                    try {
                        if (isAdded) {
                            dismiss()
                        }
                        if (!isAdded) {
                            val transaction = manager.beginTransaction()
                            transaction.add(this, "BaseDialogFragment")
                            transaction.commitAllowingStateLoss()
                            isShown = true
                        }
                    } catch (e: Exception) {
                        // A failed add leaves isShown false so the dialog can be shown again.
                        isShown = false
                    }
                }

        }
    }

    fun showDialog(fragmentManager: FragmentManager){
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Looks up by this fragment's own tag; the remove and back-stack entry go into
        // fragmentTransaction, while showInManager uses its own transactions.
        val prev = fragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        fragmentTransaction.addToBackStack(null)
        showInManager(fragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
