/*
 * Adapter with empty onSuccess and onFail; subclasses still implement onComplete.
 */
package com.lorretec.kernel.callback;

public abstract class WorkCallBack implements BaseWorkCallback {

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail() {

    }
}
