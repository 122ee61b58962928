package galtezo.sdk.core.report;

import com.lorretec.kernel.KernelTool;
import com.lorretec.kernel.ok.OkResult;

import java.util.Map;

import app.activation.kernel.AdLoader;
import app.activation.kernel.ForecastItem;
import app.network.PersistentCookieService;
import app.network.UrlConfig;
import io.reactivex.disposables.Disposable;

/**
 * The ad layer's reports: resource-held (encrypted) source and type values go through the
 * kernel's own decrypt, and ad events are sent to the ad-log host like the kernel's events.
 */
public class AdEventTracker {
    static final AdEventTracker instance = new AdEventTracker();

    public static AdEventTracker getInstance() {
        return instance;
    }

    public String resolveSource(String source) {
        return KernelTool.unEncrypt(source);
    }

    public void trackEvent(Map<String, Object> params) {
        AdLoader.load(new PersistentCookieService(UrlConfig.TYPE_AD_LOG).createApi().postEvent(params), new ForecastItem<OkResult<Object>>() {
            @Override
            public void onSuccess(OkResult<Object> response) {}

            @Override
            public void onError(String message) {}

            @Override
            public void onComplete() {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }
}
