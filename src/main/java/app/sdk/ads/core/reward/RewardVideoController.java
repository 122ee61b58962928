/*
 * Runs one reward-video ad from show to close: showAd picks a download launch based on the
 * request, and each later show, click, completion, reward, error or close callback sends a
 * ReportHelper report before forwarding to the optional interaction listener. Clicks and dismisses
 * share a one-second gate in mClickable, which a main-looper task reopens. Closing calls
 * release(), which drops the three callbacks, clears base ad state and sets mReleased so later
 * showAd calls do nothing.
 */
package app.sdk.ads.core.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.sdk.net.track.event.ReportHelper;

import com.ipd.dsp.ad.DspRewardVideoAd;
import com.ipd.dsp.internal.d1.d;

import java.util.Map;

import app.sdk.net.track.util.ErrorLogger;
import app.sdk.ads.core.error.AdError;
import app.sdk.ads.core.model.AdData.DownloadConfirmListener;
import app.sdk.ads.core.model.AdData.ReportCallback;
import app.sdk.ads.core.download.DownloadLauncher;

/**
 * Controller for one reward-video ad. The constructor publishes itself in sInstance and its own
 * release() clears it, so only the most recently built instance is reachable through getInstance().
 */
public class RewardVideoController extends BaseAdController {

   public static RewardVideoController sInstance;
   public DspRewardVideoAd.InteractionListener mInteractionListener;
   public RewardVideoController.ResultCallback mResultCallback;
   public DownloadConfirmListener mDownloadListener;
   /**
    * Passed to DownloadLauncher.startDownloadWithUrl in the case-0 path of showAd; defaults to
    * true until setRewardable changes it.
    */
   public boolean mRewardable = true;
   /**
    * Written by the delayed main-looper task and read by tryClick and onDismiss; volatile makes
    * each write visible to other threads.
    */
   public volatile boolean mClickable = true;
   /**
    * Guards onAdShow so the install report and onRewardVideoShow fire at most once per controller.
    */
   public boolean mShown;
   public boolean mReleased;

   public RewardVideoController(d request) {
      super(request);
      sInstance = this;
      // Base report results are passed on to mResultCallback; a throw from that callback is logged
      // and swallowed so it does not escape into the reporting code.
      setReportCallback(new ReportCallback() {
         @Override
         public void onResult(String jsonResult) {
            if (RewardVideoController.this.mResultCallback != null) {
               try {
                  RewardVideoController.this.mResultCallback.onResult(jsonResult);
               } catch (Throwable e) {
                  ErrorLogger.logError(e);
               }
            }

         }
      });
   }

   public void setInteractionListener(DspRewardVideoAd.InteractionListener listener) {
      this.mInteractionListener = listener;
   }

   public static RewardVideoController getInstance() {
      return sInstance;
   }

   public void setRewardable(boolean rewardable) {
      this.mRewardable = rewardable;
   }

   @Override
   public void showAd(@NonNull Context context) {
      // Does nothing once this ad's release() has run, so a closed ad cannot be shown again.
      if (!this.mReleased) {
         d req = this.mRequest;
         // The request's l.e value picks the launch: 0 starts from the ad data's download URL, 1
         // starts from the request itself, and any other value reports the default AdError to the
         // listener.
         switch(req.l.e) {
            case 0:
               // Stays null when no ad data has been set, and is passed on as null in that case.
               String url = null;
               if (this.mAdData != null) {
                  url = this.mAdData.getDownloadUrl();
               }

               DownloadLauncher.startDownloadWithUrl(context, url, this.mRewardable);
               return;
            case 1:
               DownloadLauncher.startDownload(context, this.mRequest);
               return;
            default:
               AdError error = AdError.defaultError();
               this.mInteractionListener.onRewardVideoError(error.errorCode, error.errorMessage);
         }
      }

   }

   public void onAdShow() {
      if (!this.mShown) {
         this.mShown = true;
         ReportHelper.reportInstall(this.mRequest, this.mShowUrls, "onRewardVideoAdShow");
         if (this.mInteractionListener != null) {
            this.mInteractionListener.onRewardVideoShow();
         }

      }
   }

   public boolean tryClick(Map<String, Object> extra) {
      return this.tryClick(extra, false);
   }

   /**
    * Returns true only for a click that passes the gate. For example, clicks at 0 ms and 400 ms
    * return true and then false, and the next click at or after about 1000 ms passes again.
    * excDefUrls is handed to reportClick unchanged.
    */
   public boolean tryClick(Map<String, Object> extra, boolean excDefUrls) {
      if (this.mClickable) {
         this.mClickable = false;
         this.reportClick(extra, excDefUrls);
         if (this.mInteractionListener != null) {
            this.mInteractionListener.onRewardVideoClick();
         }

         // Ignore further clicks for one second
         (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
               RewardVideoController.this.mClickable = true;
            }
         }, 1000L);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onDownloadConfirmDialogDismiss() {
      super.onDownloadConfirmDialogDismiss();
      if (this.mDownloadListener != null) {
         this.mDownloadListener.onDownloadConfirmDialogDismiss();
      }

   }

   @Override
   public void onDownloadConfirmDialogShow() {
      super.onDownloadConfirmDialogShow();
      if (this.mDownloadListener != null) {
         this.mDownloadListener.onDownloadConfirmDialogShow();
      }

   }

   @Override
   public void onDismiss() {
      // A dismiss reads the one-second click gate without reporting a click, so a dismiss within a
      // second of a click never reaches super.onDismiss().
      if (this.mClickable) {
         super.onDismiss();
      }

   }

   public void onVideoComplete() {
      ReportHelper.reportEventMessage(this.mRequest, ReportHelper.COMPLETED_EVENT, "onRewardVideoAdVideoComplete");
      if (this.mInteractionListener != null) {
         this.mInteractionListener.onRewardVideoComplete();
      }

   }

   /**
    * The error report is sent even when no listener is set.
    */
   public void onVideoError(int code, String errorMsg) {
      ReportHelper.reportEvent(this.mRequest, ReportHelper.ERROR_EVENT);
      if (this.mInteractionListener != null) {
         this.mInteractionListener.onRewardVideoError(code, errorMsg);
      }

   }

   public void onRewardVerify() {
      ReportHelper.reportEventMessage(this.mRequest, ReportHelper.FINISH_EVENT, "onRewardVideoAdReward");
      if (this.mInteractionListener != null) {
         this.mInteractionListener.onRewardVideoVerify();
      }

   }

   /**
    * The close report and listener call come before release(), because release() nulls
    * mInteractionListener and onRewardVideoClose would otherwise never be delivered.
    */
   public void onAdClose() {
      ReportHelper.reportEvent(this.mRequest, ReportHelper.CLOSE_EVENT);
      if (this.mInteractionListener != null) {
         this.mInteractionListener.onRewardVideoClose();
      }

      this.release();
   }

   public final void release() {
      this.mInteractionListener = null;
      this.mResultCallback = null;
      this.mDownloadListener = null;
      this.clearAdState();
      this.mReleased = true;
      // Clears the static reference only while it still points here, so releasing an older
      // controller leaves a newer published one in place.
      if (sInstance == this) {
         sInstance = null;
      }
   }

   /**
    * Sets the gate directly, bypassing the one-second timer, and returns the value just assigned.
    */
   public static boolean setClickable(RewardVideoController controller, boolean clickable) {
      return controller.mClickable = clickable;
   }

   /**
    * Receives each result string forwarded by the report callback registered in the constructor.
    */
   public interface ResultCallback {
      void onResult(String result);
   }
}
