/*
 * Callback contract reporting success, completion and failure of work.
 */
package com.lorretec.kernel.callback;

public interface BaseWorkCallback {

    void onSuccess();

    void onComplete();

    void onFail();

}
