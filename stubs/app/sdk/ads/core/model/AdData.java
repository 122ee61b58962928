package app.sdk.ads.core.model;

/** Stand-in for the ipd.dsp ad SDK internals: the ad's material (its download url) and the SDK's callbacks around it. */
public class AdData {
    String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public interface DownloadConfirmListener {
        void onDownloadConfirmDialogShow();

        void onDownloadConfirmDialogDismiss();
    }

    public interface ReportCallback {
        void onResult(String jsonResult);
    }
}
