/*
 * Declares the report endpoints as Retrofit calls, each returning an RxJava Observable of an
 * OkResult that Gson fills from the JSON reply. The request goes out when the Observable is
 * subscribed.
 */
package app.network;

import com.lorretec.kernel.model.KernelCertModel;
import com.lorretec.kernel.model.KernelFingerprintModel;
import com.lorretec.kernel.model.KernelMarkerModel;
import com.lorretec.kernel.ok.OkResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ReportApi {

    /**
     * Paths are relative, so they are appended to the base URL the service was created with,
     * including a base that has its own path.
     */
    @POST("device/fingerprint")
    Observable<OkResult<KernelFingerprintModel>> postFingerprint(@QueryMap Map<String, Object> params);

    @POST("launch/channelV1")
    Observable<OkResult<KernelMarkerModel>> postMarker(@QueryMap Map<String, Object> params);

    /**
     * Unlike the other calls, which put their maps in the URL query, this one sends its map as a
     * JSON body.
     */
    @POST("app-config/getCertData.json")
    Observable<OkResult<KernelCertModel>> postCert(@Body Map<String, Object> params);

    @POST("s.gif")
    Observable<OkResult<Object>> postMap(@QueryMap Map<String, Object> map);

    @POST("hlAdLog/report")
    Observable<OkResult<Object>> postEvent(@QueryMap Map<String, Object> map);

    @POST("v1/luck/load")
    Observable<OkResult<String>> postToken(@QueryMap Map<String, Object> params);

    @POST("device/saveTreatyClickLog")
    Observable<OkResult<Object>> postSession(@QueryMap Map<String, Object> map);
}
