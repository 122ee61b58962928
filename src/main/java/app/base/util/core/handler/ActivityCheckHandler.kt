package app.base.util.core.handler

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lorretec.kernel.tools.KernelAppActivityUtil

/**
 * Keeps KernelAppActivityUtil's stack in step with the app's activities, so that closing all
 * activities (account cancellation, consent withdrawal) reaches every open screen.
 */
class ActivityCheckHandler : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Every created activity is pushed, including ones that are finishing.
        KernelAppActivityUtil.getInstance().addActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removal on destroy keeps destroyed activities out of the stack, so closing all does not
        // touch them.
        KernelAppActivityUtil.getInstance().mActivityStack.remove(activity)
    }

    /**
     * The other lifecycle steps do not change the stack.
     */
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
