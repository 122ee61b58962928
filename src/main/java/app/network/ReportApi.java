package app.network;

import com.lorretec.kernel.model.KernelCertModel;
import com.lorretec.kernel.model.KernelFingerprintModel;
import com.lorretec.kernel.model.KernelMarkerModel;
import com.lorretec.kernel.ok.OkResult;

import io.reactivex.Observable;

import java.util.Map;

import rest.annotation.Body;
import rest.annotation.Endpoint;
import rest.annotation.Query;

public interface ReportApi {

    @Endpoint("device/fingerprint")
    Observable<OkResult<KernelFingerprintModel>> postFingerprint(@Query Map<String, Object> params);

    @Endpoint("launch/channelV1")
    Observable<OkResult<KernelMarkerModel>> fetchChannel(@Query Map<String, Object> params);

    @Endpoint("app-config/getCertData.json")
    Observable<OkResult<KernelCertModel>> fetchCertData(@Body Map<String, Object> params);

    @Endpoint("s.gif")
    Observable<OkResult<Object>> sendPixel(@Query Map<String, Object> map);

    @Endpoint("hlAdLog/report")
    Observable<OkResult<Object>> reportAdLog(@Query Map<String, Object> map);

    @Endpoint("v1/luck/load")
    Observable<OkResult<String>> loadLuck(@Query Map<String, Object> params);

    @Endpoint("device/saveTreatyClickLog")
    Observable<OkResult<Object>> saveTreatyClick(@Query Map<String, Object> map);
}
