/*
 * Runs a device activation sequence against several remote endpoints and sends reports whose
 * results are ignored. The startup chain runs from initializeWhenReady to the fingerprint fetch,
 * which is skipped when a fingerprint is already stored, and then to initialize. If the marker
 * flag is unset, initialize fetches the OAID and verifies the marker before fetching the device
 * token; otherwise it fetches the token directly. Each chained step moves on only from the
 * previous step's onComplete, and the chain never acts on onSuccess or onFail. The report methods
 * get the OAID from CertManager.fetchOaid when none is passed in, tag the ActivationParams map
 * with an "et" code and post it.
 */
package app.activation.kernel;

import app.cert.CertManager;
import app.network.PersistentCookieService;
import app.network.UrlConfig;

import com.lorretec.kernel.KernelTool;
import com.lorretec.kernel.R;
import com.lorretec.kernel.callback.MdidCallBack;
import com.lorretec.kernel.callback.WorkCallBack;
import com.lorretec.kernel.model.KernelCertModel;
import com.lorretec.kernel.model.KernelFingerprintModel;
import com.lorretec.kernel.model.KernelMarkerModel;
import com.lorretec.kernel.ok.OkResult;
import com.lorretec.kernel.tools.KernelMmkvUtils;
import com.lorretec.kernel.tools.KernelStringUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static entry points, each posting through KernelRequest.load to an endpoint chosen by
 * a UrlConfig type; state passes between calls only through KernelMmkvUtils keys and
 * RemoteConfigStore.
 */
public class ActivationManager extends KernelRequest {


    /**
     * 初始化
     *
     * @param callback 回调
     */
    public static void initialize(WorkCallBack callback) {
        // 未标记时先获取 OAID 并校验标识
        if (!KernelTool.isKMarker()) {
            // The OAID is resolved first because marker verification sends it; initialize reaches
            // the caller only through this nested chain.
            CertManager.fetchOaid(new MdidCallBack() {
                @Override
                public void onSuccess(String oaid) {
                    ActivationManager.checkMarker(new WorkCallBack() {
                        @Override
                        public void onComplete() {
                            // Reached only from verifyMarker's onComplete, so the token is
                            // requested whether the marker check passed or failed, as long as that
                            // request completed.
                            ActivationManager.initializeAndReport(new WorkCallBack() {
                                @Override
                                public void onComplete() {
                                    // Only onComplete is forwarded, so a caller of initialize
                                    // never sees onSuccess or onFail from the marker or token
                                    // steps.
                                    callback.onComplete();
                                }
                            });
                        }
                    }, oaid);
                }
            });
        } else {
            // With the marker flag already set, the OAID lookup and marker check are skipped and
            // only the device token is fetched.
            fetchDeviceToken(new WorkCallBack() {
                @Override
                public void onComplete() {
                    callback.onComplete();
                }
            });
        }
    }

    /**
     * 获取设备标识
     *
     * @param callback 回调
     */
    public static void initializeAndReport(WorkCallBack callback) {
        // The callback is passed through unchanged, so the caller gets fetchDeviceToken's
        // onSuccess, onFail and onComplete directly.
        fetchDeviceToken(callback);
    }

    /**
     * 上报激活信息
     */
    public static void reportActivation(String activationType, String oaid) {
        Map<String, Object> params = ActivationParams.buildParams(oaid);
        // Event type 11 marks an activation report on the log endpoint; type 10 (extras) and 16
        // (device info) go to the same endpoint.
        params.put("et", "11");
        params.put("activation_type", activationType);
        // All four request callbacks are empty, so the caller gets no signal of success or
        // failure.
        KernelRequest.load(new PersistentCookieService(UrlConfig.TYPE_LOG).createApi().postMap(params), new RequestCallback<OkResult<Object>>() {
            @Override
            public void onSuccess(OkResult<Object> response) {
                // 无需处理
            }

            @Override
            public void onError(String message) {}

            @Override
            public void onComplete() {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * 检查标识符
     *
     * @param callback 成功回调
     */
    public static void verifyMarker(WorkCallBack callback, String oaid) {
        // 定义请求参数
        HashMap<String, Object> map = ActivationParams.buildMarkerParams(oaid);
        // Event type 4 tags the marker check, sent to the tag endpoint.
        map.put("et", "4");

        // A reply counts as success only with code 200 and non-null data; the model is then stored
        // twice, as marker configuration and as marker ids.
        KernelRequest.load(new PersistentCookieService(UrlConfig.TYPE_TAG).createApi().postMarker(map), new RequestCallback<OkResult<KernelMarkerModel>>() {
            @Override
            public void onSuccess(OkResult<KernelMarkerModel> response) {
                // 如果返回成功
                if (response.getCode() == 200 && response.getData() != null) {
                    // 保存标记符配置信息
                    RemoteConfigStore.saveMarkerModel(response.getData());
                    // 保存标记符对应属性ID
                    RemoteConfigStore.saveMarkerIds(response.getData());
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onError(String message) {
                // 如果请求失败
                callback.onFail();
            }

            // onComplete is forwarded on its own, after the onSuccess or onFail path above, and it
            // is the signal that initialize waits for.
            @Override
            public void onComplete() {
                // 回调完成
                callback.onComplete();
            }

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * 检查标识
     *
     * @param callback 回调
     * @param oaid     OAID
     */
    public static void checkMarker(WorkCallBack callback, String oaid) {
        // Plain delegate kept so initialize reaches verifyMarker with the same callback and OAID.
        verifyMarker(callback, oaid);
    }

    /**
     * 上传MDID
     */
    public static void uploadMarkerIfNeeded() {
        CertManager.fetchOaid(new MdidCallBack() {
            @Override
            public void onSuccess(String oaid) {
                // The marker flag is read after the OAID arrives, so device info is reported only
                // if the flag is set at that moment, not when this method was called.
                if (KernelTool.isKMarker()) {
                    ActivationManager.reportDeviceInfoAuto(oaid);
                }
            }
        });
    }

    /**
     * 上报会话数据
     */
    public static void postSessionData(String oaid) {
        Map<String, Object> map = ActivationParams.buildSessionParams(oaid);
        // Posts to the risk endpoint with session parameters and no "et" tag; every result is
        // ignored.
        KernelRequest.load(new PersistentCookieService(UrlConfig.TYPE_RISK).createApi().postSession(map), new RequestCallback<OkResult<Object>>() {
            @Override
            public void onSuccess(OkResult<Object> response) {
                // 无需处理
            }

            @Override
            public void onError(String message) {}

            @Override
            public void onComplete() {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * 设备指纹校验
     *
     * @param callback 回调
     * @param oaid     OAID
     */
    public static void ensureFingerprintAsync(WorkCallBack callback, String oaid) {
        // Pure delegate; the stored-fingerprint check happens in fetchFingerprint.
        fetchFingerprint(callback, oaid);
    }

    /**
     * 获取设备标识
     *
     * @param callback 回调
     */
    public static void fetchDeviceToken(WorkCallBack callback) {
        // 定义请求参数
        HashMap<String, Object> map = ActivationParams.buildDeviceParams();
        // The token reply carries a String payload, which is handed to
        // RemoteConfigStore.applyLuckConfig only when the response is non-null, the code is 200
        // and the data is non-null.
        KernelRequest.load(new PersistentCookieService(UrlConfig.TYPE_API).createApi().postToken(map), new RequestCallback<OkResult<String>>() {
            @Override
            public void onSuccess(OkResult<String> response) {
                // 如果返回成功
                if (response != null && response.getCode() == 200 && response.getData() != null) {
                    // 处理配置
                    RemoteConfigStore.applyLuckConfig(response.getData());
                    // onSuccess fires only after the configuration has been applied, so listeners
                    // can rely on RemoteConfigStore already holding it.
                    callback.onSuccess();
                } else {
                    // 如果返回失败
                    callback.onFail();
                }
            }

            @Override
            public void onError(String message) {
                // 如果请求失败
                callback.onFail();
            }

            // This is the signal initialize uses to finish; it is forwarded after the success or
            // failure branch.
            @Override
            public void onComplete() {
                // 回调完成
                callback.onComplete();
            }

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * 上报会话
     */
    public static void reportSession(String oaid) {
        postSessionData(oaid);
    }

    /**
     * 上报应用数据
     *
     * @param extra 附加参数
     * @param oaid  OAID
     */
    public static void reportWithExtras(Map<String, Object> extra, String oaid) {
        Map<String, Object> params = ActivationParams.buildParams(oaid);
        // The extra entries are merged over the base parameters, so an extra key with the same
        // name replaces the value built by ActivationParams.
        params.putAll(extra);
        // Set after putAll, so "et" is always 10 here; an extra map holding et=99 is overwritten.
        params.put("et", "10");
        // union_site is added only when the stored value is non-empty; an empty or missing value
        // leaves the key out.
        if (KernelStringUtils.isNotEmpty(KernelMmkvUtils.getString(KernelStringUtils.getString(R.string.hzzv_rlivhhm_xerb)))) {
            params.put("union_site", KernelMmkvUtils.getString(KernelStringUtils.getString(R.string.hzzv_rlivhhm_xerb)));
        }
        KernelRequest.load(new PersistentCookieService(UrlConfig.TYPE_LOG).createApi().postMap(params), new RequestCallback<OkResult<Object>>() {
            @Override
            public void onSuccess(OkResult<Object> response) {
                // 无需处理
            }

            @Override
            public void onError(String message) {}

            @Override
            public void onComplete() {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * 上报扩展数据
     *
     * @param extras 扩展参数
     */
    public static void reportExtrasAuto(Map<String, Object> extras) {
        CertManager.fetchOaid(new MdidCallBack() {
            @Override
            public void onSuccess(String oaid) {
                ActivationManager.reportExtras(extras, oaid);
            }
        });
    }

    /**
     * 上报行为事件
     *
     * @param event 事件名称
     * @param oaid  OAID
     */
    public static void reportEventData(String event, String oaid) {
        reportEvent(event, oaid);
    }

    /**
     * 上报行为事件
     *
     * @param eventName 事件名称
     */
    public static void reportEventWithId(String eventName) {
        CertManager.fetchOaid(new MdidCallBack() {
            @Override
            public void onSuccess(String deviceId) {
                ActivationManager.reportEventData(eventName, deviceId);
            }
        });
    }

    /**
     * 上报应用数据
     *
     * @param extras 附加参数
     * @param oaid   OAID
     */
    public static void reportExtras(Map extras, String oaid) {
        // Takes a raw Map, so the unchecked entries go straight into the typed parameter map in
        // reportWithExtras.
        reportWithExtras(extras, oaid);
    }

    /**
     * 上报设备数据
     *
     * @param deviceId 设备ID
     */
    public static void reportDeviceInfoAuto(String deviceId) {
        // Plain delegate to reportDeviceInfo with the given id used as the OAID.
        reportDeviceInfo(deviceId);
    }

    /**
     * 上报激活信息
     *
     * @param activationType 激活类型
     */
    public static void reportActivationAuto(String activationType) {
        CertManager.fetchOaid(new MdidCallBack() {
            @Override
            public void onSuccess(String deviceId) {
                ActivationManager.reportActivationData(activationType, deviceId);
            }
        });
    }

    /**
     * 初始化管理器
     *
     * @param callback 回调
     */
    public static void initializeWhenReady(WorkCallBack callback) {
        // The fingerprint step always runs before initialize; initialize starts only from the
        // fingerprint step's onComplete, not from its onSuccess.
        ensureFingerprint(new WorkCallBack() {
            @Override
            public void onComplete() {
                // The caller's callback is handed over, so it finishes with initialize's single
                // onComplete.
                ActivationManager.initialize(callback);
            }
        });
    }

    /**
     * 上报激活信息
     *
     * @param activationType 激活类型
     * @param oaid           OAID
     */
    public static void reportActivationData(String activationType, String oaid) {
        // Plain delegate to reportActivation, tagged with event type 11.
        reportActivation(activationType, oaid);
    }

    /**
     * 上报事件
     *
     * @param event 事件
     * @param oaid  OAID
     */
    public static void reportEvent(String event, String oaid) {
        Map<String, Object> params = ActivationParams.buildReportParams(oaid);
        // A null or empty event leaves the "event" key out, and the report is still posted with
        // only the base parameters.
        if (KernelStringUtils.isNotEmpty(event)) {
            params.put("event", event);
        }
        postAdLog(params);
    }

    /** Sends one entry to the ad-log endpoint, once, ignoring the result. */
    public static void postAdLog(Map<String, Object> params) {
        // Sent to the ad-log endpoint through postEvent rather than postMap, and every result is
        // ignored.
        KernelRequest.load(new PersistentCookieService(UrlConfig.TYPE_AD_LOG).createApi().postEvent(params), new RequestCallback<OkResult<Object>>() {
            @Override
            public void onSuccess(OkResult<Object> response) {
                // 无需处理
            }

            @Override
            public void onError(String message) {}

            @Override
            public void onComplete() {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * 上报会话
     */
    public static void reportSessionAuto() {
        CertManager.fetchOaid(new MdidCallBack() {
            @Override
            public void onSuccess(String deviceId) {
                ActivationManager.reportSession(deviceId);
            }
        });
    }

    /**
     * 设备指纹校验
     *
     * @param callback 回调
     */
    public static void ensureFingerprint(WorkCallBack callback) {
        CertManager.fetchOaid(new MdidCallBack() {
            @Override
            public void onSuccess(String oaid) {
                // The resolved OAID is needed to build the fingerprint request parameters.
                ActivationManager.ensureFingerprintAsync(callback, oaid);
            }
        });
    }

    /**
     * 拉取证书
     *
     * @param callback 回调
     */
    public static void fetchCert(WorkCallBack callback) {
        Map<String, Object> param = new HashMap<>();
        // The app id is the only parameter sent for the certificate request.
        param.put("reqAppSource", KernelTool.obtain().getAppId());
        KernelRequest.load(new PersistentCookieService(UrlConfig.TYPE_APP_API).createApi().postCert(param), new RequestCallback<OkResult<KernelCertModel>>() {
            @Override
            public void onSuccess(OkResult<KernelCertModel> response) {
                // Certificate data is stored only when the response is non-null, has code 200, and
                // carries non-null, non-empty cert data; otherwise the stored value is left as it
                // was.
                if (response != null && response.getCode() == 200 && response.getData() != null && KernelStringUtils.isNotEmptyOrNull(response.getData().getCertData())) {
                    KernelMmkvUtils.set(KernelStringUtils.getString(R.string.taohddo_zaslsz_slflshv), response.getData().getCertData());
                }
            }

            @Override
            public void onError(String message) {}

            // onComplete is the only signal passed on, so the caller learns that the request ended
            // but not whether a certificate was stored.
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * 设备指纹校验
     *
     * @param callback 回调
     * @param oaid     OAID
     */
    public static void fetchFingerprint(WorkCallBack callback, String oaid) {
        // A fingerprint already stored under this key short-circuits the request, so it is fetched
        // at most until one non-empty value has been saved.
        if (KernelStringUtils.isEmpty(KernelMmkvUtils.getString(KernelStringUtils.getString(R.string.qguywxf_xirzc_nantj), ""))) {
            HashMap<String, Object> map = ActivationParams.buildFingerprintParams(oaid);
            KernelRequest.load(new PersistentCookieService(UrlConfig.TYPE_DEVICE).createApi().postFingerprint(map), new RequestCallback<OkResult<KernelFingerprintModel>>() {
                @Override
                public void onSuccess(OkResult<KernelFingerprintModel> response) {
                    // 如果返回成功
                    if (response.getCode() == 200 && response.getData() != null && KernelStringUtils.isNotEmpty(response.getData().getFingerprint())) {
                        // 请求成功 存储指纹
                        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.qguywxf_xirzc_nantj), response.getData().getFingerprint());
                        // The fingerprint is saved before onSuccess, so later calls take the else
                        // branch and skip the request.
                        callback.onSuccess();
                    } else {
                        // A non-200 code, null data or an empty fingerprint all count as failure,
                        // and nothing is stored.
                        callback.onFail();
                    }
                }

                @Override
                public void onError(String message) {
                    // 请求失败
                    callback.onFail();
                }

                // Forwarded on its own; initializeWhenReady continues from this signal whether the
                // fingerprint was stored or not.
                @Override
                public void onComplete() {
                    // 回调
                    callback.onComplete();
                }

                @Override
                public void onSubscribe(Disposable disposable) {}
            });
        } else {
            // 已有指纹 直接回调
            callback.onComplete();
        }
    }

    /**
     * 上报设备信息
     *
     * @param oaid OAID
     */
    public static void reportDeviceInfo(String oaid) {
        Map<String, Object> params = ActivationParams.buildParams(oaid);
        // Event type 16 tags device info; union_site is attached under the same non-empty rule as
        // in reportWithExtras.
        params.put("et", "16");
        if (KernelStringUtils.isNotEmpty(KernelMmkvUtils.getString(KernelStringUtils.getString(R.string.hzzv_rlivhhm_xerb)))) {
            params.put("union_site", KernelMmkvUtils.getString(KernelStringUtils.getString(R.string.hzzv_rlivhhm_xerb)));
        }
        KernelRequest.load(new PersistentCookieService(UrlConfig.TYPE_LOG).createApi().postMap(params), new RequestCallback<OkResult<Object>>() {
            @Override
            public void onSuccess(OkResult<Object> response) {
                // 无需处理
            }

            @Override
            public void onError(String message) {}

            @Override
            public void onComplete() {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * 上报事件
     *
     * @param eventCode 事件码
     */
    public static void reportDeviceIfAllowed(String eventCode) {
        // Event "1000" is dropped only when the app brand is 1; for example "1000" with brand 2,
        // or "1001" with brand 1, is still reported.
        if ("1000".equals(eventCode) && KernelTool.obtain().getAppBrand() == 1) {
            return;
        }
        // The OAID lookup starts only after the brand check, so a dropped event makes no lookup at
        // all.
        CertManager.fetchOaid(new MdidCallBack() {
            @Override
            public void onSuccess(String oaid) {
                ActivationManager.reportEventData(eventCode, oaid);
            }
        });
    }
}
