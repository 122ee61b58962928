/*
 * Single-method callback that hands one string result to onSuccess.
 */
package com.lorretec.kernel.callback;

public interface MdidCallBack {

    void onSuccess(String mdid);

}
