package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the Baidu OCR SDK (only what the app calls): the AK/SK token grant, general text
 * recognition and document analysis. Like the SDK it posts each request on a worker thread and
 * answers the listener there. The setting daysnow.host points the endpoint at this machine.
 */
public class OCR {
    private static final String TOKEN_PATH = "oauth/2.0/token";
    private static OCR instance;
    private String token;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public String getAccessToken() {
        return token;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context,
                                        final String ak, final String sk) {
        new Thread(() -> {
            try {
                String form = "grant_type=client_credentials&client_id=" + URLEncoder.encode(String.valueOf(ak), "UTF-8")
                        + "&client_secret=" + URLEncoder.encode(String.valueOf(sk), "UTF-8");
                JSONObject json = new JSONObject(post(TOKEN_PATH, form));
                if (!json.has("access_token")) {
                    listener.onError(new OCRError(OCRError.ACCESS_TOKEN_PARSE_ERROR, json.optString("error_description", json.toString())));
                    return;
                }
                token = json.getString("access_token");
                listener.onResult(new AccessToken(token));
            } catch (java.io.IOException e) {
                listener.onError(new OCRError(OCRError.NETWORK_REQUEST_ERROR, String.valueOf(e.getMessage())));
            } catch (Exception e) {
                listener.onError(new OCRError(OCRError.ACCESS_TOKEN_PARSE_ERROR, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /** General text recognition of the image file, with the token from initAccessTokenWithAkSk. */
    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        recognize("rest/2.0/ocr/v1/general", params, listener);
    }

    /** Document analysis (layout and words) of the image file. */
    public void recognizeDocAnalysis(GeneralParams params, OnResultListener<GeneralResult> listener) {
        recognize("rest/2.0/ocr/v1/doc_analysis", params, listener);
    }

    /** Posts the image (base64) to [path] on a worker thread; an answer with error_code is an error. */
    private void recognize(final String path, final GeneralParams params, final OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            try {
                byte[] image = java.nio.file.Files.readAllBytes(params.getImageFile().toPath());
                String answer = post(path + "?access_token=" + URLEncoder.encode(String.valueOf(token), "UTF-8"),
                        "image=" + URLEncoder.encode(android.util.Base64.encodeToString(image, android.util.Base64.NO_WRAP), "UTF-8"));
                JSONObject json = new JSONObject(answer);
                if (json.has("error_code")) listener.onError(new OCRError(json.getInt("error_code"), json.optString("error_msg")));
                else listener.onResult(new GeneralResult(answer));
            } catch (java.io.IOException e) {
                listener.onError(new OCRError(OCRError.NETWORK_REQUEST_ERROR, String.valueOf(e.getMessage())));
            } catch (Exception e) {
                listener.onError(new OCRError(OCRError.ACCESS_TOKEN_PARSE_ERROR, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /** A form post to the OCR host (setting daysnow.host); the answer's text. */
    private static String post(String path, String form) throws java.io.IOException {
        String host = System.getProperty("daysnow.host", "https://aip.baidubce.com/");
        if (!host.endsWith("/")) host += "/";
        HttpURLConnection c = (HttpURLConnection) new URL(host + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }
}
