package com.baidu.ocr.sdk.model;

/** Stand-in for the Baidu OCR SDK's recognition result (only what the app calls): the answer's JSON. */
public class GeneralResult {
    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
