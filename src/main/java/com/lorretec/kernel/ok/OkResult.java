package com.lorretec.kernel.ok;

/** The kernel servers' answer: {"code":200,"msg":"...","data":...}. */
public class OkResult<T> {
    /**
     * Success is code 200, as in the reply shape above.
     */
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
