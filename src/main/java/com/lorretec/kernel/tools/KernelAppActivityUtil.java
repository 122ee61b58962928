/*
 * Process-wide tracker of open activities, held in a Stack behind a lazily created holder
 * singleton. addActivity pushes, currentActivity reads the most recently added entry,
 * destroyActivity and finishActivity remove a tracked activity and finish it, and
 * popAllActivityExceptOne drains the stack from the top, finishing each activity.
 */
package com.lorretec.kernel.tools;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

/**
 * 栈管理
 */
public class KernelAppActivityUtil {
    public Stack<Activity> mActivityStack;

    public KernelAppActivityUtil() {
        mActivityStack = new Stack<>();
    }
    public static class Holder {
        /**
         * Created when Holder is first initialized, which happens on the first getInstance call.
         */
        public static final KernelAppActivityUtil instance = new KernelAppActivityUtil();
        public static KernelAppActivityUtil getInstance() {
            return instance;
        }
    }
    public static KernelAppActivityUtil getInstance()  {
        return Holder.getInstance();
    }

    public void popAllActivity(){
        popAllActivityExceptOne(null);
    }
    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * Returns null on an empty stack; popAllActivityExceptOne relies on this to stop its loop.
     */
    public Activity currentActivity() {
        Activity activity = null;
        if(mActivityStack!=null&&!mActivityStack.empty()) {
            activity = mActivityStack.lastElement();
        }
        return activity;
    }
    /**
     * Does nothing for an activity that was never added, so untracked activities are not finished
     * here.
     */
    public void destroyActivity(Activity activity) {
        if(activity==null) {
            return;
        }
        if(mActivityStack.contains(activity)){
            mActivityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Activity activity) {
        if(activity!=null) {
            if(mActivityStack.contains(activity)){
                mActivityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Matches the exact runtime class, so subclasses do not match; iteration starts at the bottom,
     * so the earliest added match is returned.
     */
    public Activity getActivity(Class<?> cls) {
        if (mActivityStack != null) {
            for (Activity activity : mActivityStack) {
                if (activity.getClass() == cls) {
                    return activity;
                }
            }
        }
        return null;
    }

    public void popAllActivityExceptOne(Class<?> cls) {
        // Each pass takes the top activity, logs its name and finishes it. The loop ends because
        // destroyActivity removes that element, so currentActivity eventually returns null.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            Log.i("FWS", activity.getLocalClassName());

            destroyActivity(activity);
        }
        // Leaves the stack empty even if the loop stopped early.
        mActivityStack.clear();
    }

}
