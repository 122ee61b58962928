/*
 * Turns an OCR access token into a recognition request: it reads the activity's first photo,
 * Base64-encodes it without line breaks into an "image" parameter, and passes the token and
 * parameter to the view model method chosen by content type.
 */
package com.bramerel.editor.ui.capture

import android.util.Base64
import app.util.FileUtils
import com.talmerio.uuudududuud.asasncnncnc.capture.PhotoEditActivity
import ocr.auth.OcrAuth

class IdentifyTokenCallback(private val activity: PhotoEditActivity) : OcrAuth.TokenCallback {
    override fun onResult(accessToken: String?) {
        try {
            val bytes = FileUtils.readBytes(activity.photos!!.photoList!![0])!!
            val image = String(Base64.encode(bytes, Base64.NO_WRAP), Charsets.UTF_8)
            val param = HashMap<String, String>()
            param["image"] = image

            // The photo is read and encoded before this check, so a missing token still costs the
            // full read but sends nothing.
            if (accessToken.isNullOrEmpty()) return

            // Content type 7 requests the vehicle-certificate recognition and 8 the landmark
            // recognition; any other value sends nothing.
            when (activity.contentType) {
                7 -> activity.mViewModel.carQuality(
                    accessToken,
                    param
                )

                8 -> activity.mViewModel.locationIdenty(
                    accessToken,
                    param
                )
            }

        } catch (e: Exception) {
            // Failures here, such as a null or empty photo list, dismiss the progress dialog.
            e.printStackTrace()
            activity.progressDialog?.dismiss()
        }
    }
}
