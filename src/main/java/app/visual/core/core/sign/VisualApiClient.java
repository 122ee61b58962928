/*
 * Sends one image-processing request to a remote visual service and reports a single result string
 * or an error through VisualApiCallback. start stores the inputs in fields and gets the key pair
 * from PrefsHelper, or from KeyInfro when none is cached, then calls execute. execute runs a fixed
 * chain: configureMode picks the action, version and body format; the image is URL-encoded and the
 * body hashed; the signing holders are filled; an HMAC-SHA256 Authorization header is built;
 * sendRequest posts asynchronously through OkHttp. Every step reads and writes the shared instance
 * fields, so the calls must run in this order, and a second start before the first reply arrives
 * overwrites state the reply handler still reads.
 */
package app.visual.core.core.sign;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ny.key.AccountCallBack;
import com.ny.key.KeyInfro;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.PrefsHelper;

public class VisualApiClient {
    /**
     * Tag used by every Log call in this class.
     */
    public static final String LOG_TAG = "123:";
    /**
     * Filled by start from PrefsHelper or by loadCredentials; it is placed in clear in the
     * Authorization header's Credential part.
     */
    public String accessKey = "";
    /**
     * Root of the derived signing key in computeSignature; it is never sent itself.
     */
    public String secretKey = "";
    /**
     * Region, service, key pair and full date, set in initSigningParams and read again when the
     * string to sign, the scope and the X-Date header are built.
     */
    public final SignParams params = new SignParams();

    /**
     * Algorithm name, signed-header list, short date and credential scope, all set in
     * initSigningParams before buildAuthorization reads them.
     */
    public final SignCredential credential = new SignCredential();

    /**
     * Method, path, query and header map that buildCanonicalRequest turns into the canonical
     * request text.
     */
    public final CanonicalRequest canonicalRequest = new CanonicalRequest();

    /**
     * URL-encoded copy of imageBase64; the form-mode strings hashed in computeContentSha256 are
     * built from this value.
     */
    public String encodedImage = "";
    /**
     * URL-encoded copy of templateBase64; only mode 7 hashes it.
     */
    public String encodedTemplate = "";

    /**
     * Selects the remote action; configureMode, computeContentSha256 and sendRequest each branch
     * on 1–9 and 20–26, and any other value matches no branch in any of them.
     */
    public int mode = 1;
    public String imageBase64 = "";
    public String templateBase64 = "";
    /**
     * Hex digest of the body, set by computeContentSha256, then used both as the canonical
     * request's last line and as the X-Content-Sha256 header.
     */
    public String contentSha256 = "";
    /**
     * Sent as hair_type in mode 8 and as type in mode 22; the default is "0".
     */
    public String hairType = "0";
    public VisualApiCallback callback = null;

    /**
     * These three defaults match mode 1, and configureMode overwrites them on every execute.
     */
    public String action = "JPCartoon";
    public String version = "2020-08-26";
    public String contentType = "application/x-www-form-urlencoded";
    /**
     * Used only by modes 4, 21, 23 and 25, where it is both the hashed text and the exact bytes
     * posted.
     */
    public String jsonBody = "";

    /**
     * Sent as cartoon_type in mode 1 and as type in mode 20.
     */
    public String cartoonType = "";

    /**
     * Read only by mode 4, as target_age in the JSON body.
     */
    public int targetAge = 5;

    /**
     * 初始化签名参数
     */
    private void initSigningParams() {
        // The region and service set here become the second and third parts of the credential
        // scope and two links of the key chain in computeSignature.
        params.setAccessKey(accessKey);
        params.setSecretKey(secretKey);
        params.setRegion("cn-north-1");
        params.setService("cv");
        // The date is taken once, so the X-Date header, the short date in the scope and the string
        // to sign all come from the same value.
        params.setDate(SignUtils.xDate());


        credential.setAlgorithm("HMAC-SHA256");
        credential.setSignedHeaders(buildSignedHeaders());
        // Must come before the next line, because buildCredentialScope reads the short date back
        // from credential.
        credential.setShortDate(SignUtils.shortDate(params.getDate()));
        // The trailing "request" must equal the last HMAC input in computeSignature, or the scope
        // and the key would disagree.
        credential.setCredentialScope(buildCredentialScope("request"));

        canonicalRequest.setMethod("POST");
        canonicalRequest.setPath("/");
        // Must match the query that sendRequest appends to the URL; this is why configureMode has
        // to run first.
        canonicalRequest.setQuery("Action=" + action + "&Version=" + version);
        // The map takes contentSha256 and contentType as they stand, so computeContentSha256 and
        // configureMode must already have run.
        canonicalRequest.setHeaders(buildHeaders(contentSha256));
    }

    /**
     * 配置模式参数
     */
    private void configureMode() {
        // Each branch sets the action name, the API version and the content type. The JSON modes
        // (4, 21, 23, 25) also build jsonBody. For an unlisted mode the previous action, version
        // and content type remain.
        if (mode == 1) {
            action = "JPCartoon";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 2) {
            action = "ConvertPhoto";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 3) {
            action = "FacePretty";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 4) {
            action = "AllAgeGeneration";
            version = "2022-08-31";
            contentType = "application/json";
            // The raw, not URL-encoded, base64 goes into a one-element array, because a JSON body
            // is sent without form encoding.
            List<String> jsonList = new ArrayList<>();
            jsonList.add(imageBase64);
            JSONObject jsonObject = new JSONObject();
            // Produces
            // {"req_key":"all_age_generation","binary_data_base64":[imageBase64],"target_age":targetAge}.
            // If put throws, jsonBody keeps its previous value.
            try {
                jsonObject.put("req_key", "all_age_generation");
                jsonObject.put("binary_data_base64", new JSONArray(jsonList));
                jsonObject.put("target_age", targetAge);
                jsonBody = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (mode == 5) {
            action = "ImageAnimation";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 6) {
            action = "HumanSegment";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 7) {
            action = "FaceSwap";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 8) {
            action = "HairStyle";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 9) {
            action = "DollyZoom";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 20) {
            action = "ImageStyleConversion";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 21) {
            // Same JSON shape as mode 4, with a different req_key and no target_age.
            action = "EnhancePhotoV2";
            version = "2022-08-31";
            contentType = "application/json";
            List<String> jsonList = new ArrayList<>();
            jsonList.add(imageBase64);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("req_key", "lens_lqir");
                jsonObject.put("binary_data_base64", new JSONArray(jsonList));
                jsonBody = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mode == 22) {
            action = "PotraitEffect";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 23) {
            // Same JSON shape as mode 21, with a different req_key.
            action = "OverResolutionV2";
            version = "2022-08-31";
            contentType = "application/json";
            List<String> jsonList = new ArrayList<>();
            jsonList.add(imageBase64);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("req_key", "lens_vida_nnsr");
                jsonObject.put("binary_data_base64", new JSONArray(jsonList));
                jsonBody = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mode == 24) {
            action = "SkySegment";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (mode == 25) {
            // Same JSON shape again; the reply handler passes this mode's data through unparsed.
            action = "ImageScoreV2";
            version = "2022-08-31";
            contentType = "application/json";
            List<String> jsonList = new ArrayList<>();
            jsonList.add(imageBase64);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("req_key", "lens_vida_single_pic");
                jsonObject.put("binary_data_base64", new JSONArray(jsonList));
                jsonBody = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mode == 26) {
            action = "StretchRecovery";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        }
    }

    /**
     * 计算请求SHA256
     */
    private void computeContentSha256() {
        // For form modes the hashed text lists the same field names, order and fixed values that
        // sendRequest adds to its FormBody. The signature covers this digest, so the two lists
        // have to stay in step.
        if (mode == 1) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage + "&cartoon_type=" + cartoonType);
        } else if (mode == 2) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage);
        } else if (mode == 3) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage + "&do_risk=false");
        } else if (mode == 4) {
            // JSON modes hash jsonBody itself, the same text whose bytes sendRequest posts.
            contentSha256 = SignUtils.sha256Hex(jsonBody);
        } else if (mode == 5) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage);
        } else if (mode == 6) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage + "&refine=0&return_foreground_image=1");
        } else if (mode == 7) {
            // The only mode that includes the template; with an empty templateBase64 the
            // template_base64 value is empty.
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage + "&template_base64=" + encodedTemplate + "&action_id=faceswap&version=2.0&do_risk=false");
        } else if (mode == 8) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage + "&hair_type=" + hairType + "&do_risk=false");
        } else if (mode == 9) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage);
        } else if (mode == 20) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage + "&type=" + cartoonType);
        } else if (mode == 21) {
            contentSha256 = SignUtils.sha256Hex(jsonBody);
        } else if (mode == 22) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage + "&type=" + hairType);
        } else if (mode == 23) {
            contentSha256 = SignUtils.sha256Hex(jsonBody);
        } else if (mode == 24) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage);
        } else if (mode == 25) {
            contentSha256 = SignUtils.sha256Hex(jsonBody);
        } else if (mode == 26) {
            contentSha256 = SignUtils.sha256Hex("image_base64=" + encodedImage);
        }
    }

    /**
     * 计算签名
     */

    private String computeSignature(String strStringToSign) {
        // The key is built as a chain: the secret keys an HMAC over the short date, and that
        // output keys an HMAC over the region, then the service, then "request". Each step is
        // keyed by the previous step's output.
        byte[] signingKey = null;
        String signature = null;
        try {
            byte[] signDate = SignUtils.hmacSha256(secretKey.getBytes(StandardCharsets.UTF_8), credential.getShortDate());
            byte[] signRegion = SignUtils.hmacSha256(signDate, params.getRegion());
            byte[] signService = SignUtils.hmacSha256(signRegion, params.getService());
            signingKey = SignUtils.hmacSha256(signService, "request");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The final HMAC signs the string to sign with the derived key, and the result is
        // hex-encoded. Exceptions in either block are only printed; signature then stays null, and
        // string concatenation in buildAuthorization renders it as the text "null".
        try {
            signature = SignUtils.toHex(SignUtils.hmacSha256(signingKey, strStringToSign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * 编码图片
     */
    private void encodeImage() {
        try {
            // URLEncoder turns the base64 characters '+', '/' and '=' into %2B, %2F and %3D; for
            // example "ab+/=" becomes "ab%2B%2F%3D".
            encodedImage = URLEncoder.encode(imageBase64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 编码模板
     */
    private void encodeTemplate() {
        try {
            encodedTemplate = URLEncoder.encode(templateBase64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成授权头
     */
    private String buildAuthorization() {

        // The order is fixed: each step's output is the next step's input (canonical request, then
        // string to sign, then signature).
        String strCanonicalRequest = buildCanonicalRequest();
        String strStringToSign = buildStringToSign(strCanonicalRequest);
        String strSignature = computeSignature(strStringToSign);
        // Gives, for example, "HMAC-SHA256 Credential=<ak>/<shortDate>/cn-north-1/cv/request,
        // SignedHeaders=content-type;host;x-content-sha256;x-date, Signature=<hex>".
        String strAuthorization = credential.getAlgorithm() + " Credential=" + accessKey +
                "/" + credential.getCredentialScope() + ", SignedHeaders=" + credential.getSignedHeaders() +
                ", Signature=" + strSignature;

        // These logs record the intermediate signing strings for every request.
        Log.d(LOG_TAG, "strCanonicalRequest : " + strCanonicalRequest);
        Log.d(LOG_TAG, "strStringToSign : " + strStringToSign);
        Log.d(LOG_TAG, "strSignature : " + strSignature);

        return strAuthorization;
    }

    private String buildCanonicalRequest() {
        //从签名头中提取需要添加到规范请求的头信息
        String[] canonicalHeaderKeys = credential.getSignedHeaders().split(";");
        StringBuilder canonicalHeaders = new StringBuilder();
        Map<String, String> originHeaders = canonicalRequest.getHeaders();
        for (String key : canonicalHeaderKeys) {
            // The lookup is case-sensitive, which is why buildHeaders uses the same lower-case
            // keys as buildSignedHeaders.
            if (originHeaders.containsKey(key)) {
                canonicalHeaders.append(key);
                canonicalHeaders.append(":");
                canonicalHeaders.append(originHeaders.get(key));
                // Each header line ends with its own newline, so joining with "\n" leaves an empty
                // line between the header block and the signed-header list.
                canonicalHeaders.append("\n");
            }
        }

        //计算规范请求

        return TextUtils.join("\n", new String[]{canonicalRequest.getMethod(), canonicalRequest.getPath(), canonicalRequest.getQuery(), canonicalHeaders.toString(),
                credential.getSignedHeaders(), originHeaders.get("x-content-sha256")});
    }

    /**
     * 生成待签名字符串（搭建Authorization字段）
     */
    private String buildStringToSign(String strCanonicalRequest) {
        // Four lines: algorithm, full date, credential scope, and the hex SHA-256 of the canonical
        // request text.
        return TextUtils.join("\n", new String[]{credential.getAlgorithm(), params.getDate(), credential.getCredentialScope(), SignUtils.sha256Hex(strCanonicalRequest)});
    }

    /**
     * 构造CredentialScope
     */
    private String buildCredentialScope(String strEndingWith) {
        // Yields "<shortDate>/cn-north-1/cv/request" for the argument used in initSigningParams.
        return TextUtils.join("/", new String[]{credential.getShortDate(), params.getRegion(), params.getService(), strEndingWith});

    }

    /**
     * 构造请求头（搭建Header里面需要添加的参数）
     */
    private Map<String, String> buildHeaders(String strSha256Hex) {
        // Only these four headers enter the canonical request; their values must equal the headers
        // that sendRequest actually sends.
        Map<String, String> headers = new HashMap<>();

        headers.put("content-type", contentType);
        headers.put("host", "visual.volcengineapi.com");
        headers.put("x-content-sha256", strSha256Hex);
        headers.put("x-date", params.getDate());

        return headers;
    }

    /**
     * 对关键词进行排序，以便在搭建AuthorizationHeaders中使用
     */
    private String buildSignedHeaders() {

        ArrayList<String> keys = new ArrayList<>();
        keys.add("content-type");
        keys.add("host");
        keys.add("x-content-sha256");
        keys.add("x-date");

        // The list is already in order, but sorting keeps the canonical order if a name is added.
        // The join gives "content-type;host;x-content-sha256;x-date".
        Collections.sort(keys);

        return TextUtils.join(";", keys);
    }

    /**
     * 发送请求
     */
    private void sendRequest(String encodedImage, String encodedTemplate, String strAuthorization) throws JSONException {
        // A new client is created for each request.
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBody = null;
        // Each form branch adds exactly the fields hashed in computeContentSha256, in the same
        // order. JSON modes post jsonBody's bytes. An unlisted mode leaves requestBody null.
        if (mode == 1) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .add("cartoon_type", cartoonType)
                    .build();
        } else if (mode == 2) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .build();
        } else if (mode == 3) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .add("do_risk", "false")
                    .build();
        } else if (mode == 4) {
            requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.getBytes());
        } else if (mode == 5) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .build();
        } else if (mode == 6) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .add("refine", "0")
                    .add("return_foreground_image", "1")
                    .build();
        } else if (mode == 7) {

            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .add("template_base64", encodedTemplate)
                    .add("action_id", "faceswap")
                    .add("version", "2.0")
                    .add("do_risk", "false")
                    .build();
        } else if (mode == 8) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .add("hair_type", hairType)
                    .add("do_risk", "false")
                    .build();
        } else if (mode == 9) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .build();
        } else if (mode == 20) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .add("type", cartoonType)
                    .build();
        } else if (mode == 21) {
            requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.getBytes());
        } else if (mode == 22) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .add("type", hairType)
                    .build();
        } else if (mode == 23) {
            requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.getBytes());
        } else if (mode == 24) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .build();
        } else if (mode == 25) {
            requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.getBytes());
        } else if (mode == 26) {
            requestBody = new FormBody.Builder()
                    .add("image_base64", encodedImage)
                    .build();
        }


        // The base URL comes from the system property daysnow.host when it is set, otherwise from
        // the default, and the query repeats the signed query. Content-Type, X-Date and
        // X-Content-Sha256 repeat the signed values.
        Request request = new Request.Builder()
                .url(System.getProperty("daysnow.host", "https://visual.volcengineapi.com/") + "?Action=" + action + "&Version=" + version)
                .addHeader("Host", "visual.volcengineapi.com")
                .addHeader("User-Agent", "volc-sdk-android/v1.0.0")
                .addHeader("Content-Type", contentType)
                .addHeader("X-Date", params.getDate())
                .addHeader("X-Content-Sha256", contentSha256)
                .addHeader("Authorization", strAuthorization)
                .post(requestBody).build();
        // 将Request封装为Call
        Call call = client.newCall(request);
        // enqueue returns at once; both handlers run later on an OkHttp worker thread and read
        // mode and callback as they are at that time.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (callback != null) {
                    callback.error();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Only a 2xx status reaches JSON parsing; string() reads the whole body and closes
                // it.
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // A missing code becomes "error", which fails the "10000" test and leads
                        // to callback.error().
                        String code = jsonObject.optString("code", "error");
                        String data = jsonObject.optString("data", "error");
                        if (code.equals("10000")) {
                            if (callback != null) {
                                // Image-result modes return data.image. If data is missing it
                                // becomes "error", new JSONObject("error") throws, and the catch
                                // below reports callback.error().
                                if (mode == 1 || mode == 2 || mode == 3 || mode == 7 || mode == 8 || mode == 20 || mode == 22 || mode == 26) {
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    callback.success(jsonObject1.optString("image", "error"));
                                } else if (mode == 4 || mode == 21 || mode == 23) {
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    JSONArray jsonArray = jsonObject1.optJSONArray("binary_data_base64");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        callback.success(jsonArray.get(0).toString());
                                    } else {
                                        callback.error();
                                    }
                                } else if (mode == 5 || mode == 9) {
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    callback.success(jsonObject1.optString("video", "error"));
                                } else if (mode == 6) {
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    callback.success(jsonObject1.optString("foreground_image", "error"));
                                } else if (mode == 24) {
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    callback.success(jsonObject1.optString("mask", "error"));
                                } else if (mode == 25) {
                                    callback.success(data);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.error();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.error();
                        }
                    }
                    // The body is logged after the callback has already been invoked.
                    Log.e(LOG_TAG, "onResponse1: " + body);
                } else {
                    // A non-2xx reply is logged, its response is closed, and callback.error() is
                    // called.
                    Log.e(LOG_TAG, "onResponse2: " + response.toString());
                    response.close();
                    if (callback != null) {
                        callback.error();
                    }
                }
            }
        });
    }

    private void execute() {
        // Any exception thrown before the request is enqueued becomes callback.error(); failures
        // after enqueue arrive through the OkHttp handlers instead.
        try {
            // The order is required: configureMode sets the action and jsonBody, encoding feeds
            // the hash, the hash feeds initSigningParams, and signing needs all of it.
            configureMode();
            encodeImage();
            encodeTemplate();
            computeContentSha256();
            initSigningParams();
            String strAuthorization = buildAuthorization();
            sendRequest(imageBase64, templateBase64, strAuthorization);
        } catch (Exception e) {
            if (callback != null) {
                callback.error();
            }
        }
    }

    private void loadCredentials() {
        // Fetches the key pair asynchronously. On error only callback.error() runs. On success the
        // pair is stored in the fields and in PrefsHelper, so the next start skips this fetch, and
        // then execute runs.
        KeyInfro.getAcccount("APP_ID_PLACEHOLDER", false, "APP_SECRET_PLACEHOLDER", new AccountCallBack() {
            @Override
            public void error() {
                if (callback != null) {
                    callback.error();
                }
            }

            @Override
            public void zijieInfro(String ak, String sk) {
                accessKey = ak;
                secretKey = sk;
                PrefsHelper.put("ak", ak);
                PrefsHelper.put("sk", sk);
                execute();
            }
        });
    }

    /**
     * 开始执行
     *
     * @param mode         模式
     * @param imageBase64  图片
     * @param hairType     类型
     */
    public void start(int mode, String imageBase64, String templateBase64, String cartoonType, int targetAge, String hairType, VisualApiCallback callback) {
        // Every input is stored in a field because the later steps, and the asynchronous reply
        // handler, read fields rather than parameters.
        this.mode = mode;
        this.imageBase64 = imageBase64;
        this.templateBase64 = templateBase64;
        this.cartoonType = cartoonType;
        this.targetAge = targetAge;
        this.hairType = hairType;
        this.callback = callback;
        // A null from PrefsHelper is turned into an empty string, so the empty check below covers
        // both missing and blank keys.
        accessKey = PrefsHelper.get("ak");
        secretKey = PrefsHelper.get("sk");
        if (accessKey == null) {
            accessKey = "";
        }
        if (secretKey == null) {
            secretKey = "";
        }
        // If either key is empty the pair is fetched first; otherwise the cached pair is used
        // directly.
        if (accessKey.isEmpty() || secretKey.isEmpty()) {
            loadCredentials();
        } else {
            execute();
        }
    }

}
