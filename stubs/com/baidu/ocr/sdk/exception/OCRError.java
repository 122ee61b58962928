package com.baidu.ocr.sdk.exception;

/** Stand-in for the Baidu OCR SDK's error (only what the app calls); codes as the SDK's. */
public class OCRError extends Exception {
    public static final int NETWORK_REQUEST_ERROR = 283504;
    public static final int ACCESS_TOKEN_PARSE_ERROR = 283505;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
