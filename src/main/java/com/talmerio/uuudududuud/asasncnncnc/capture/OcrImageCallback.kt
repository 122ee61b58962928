package com.talmerio.uuudududuud.asasncnncnc.capture

import android.util.Base64
import app.util.ToastUtils
import image.compress.core.ActivityValidator
import ocr.auth.Logger
import java.io.File

/**
 * Takes the compressed first photo, gets the OCR token and sends the image (base64) to the
 * recognition of the screen's contentType: 8 landmark, 7 (and the other recognise modes) vehicle
 * certificate. The answer arrives through the model's ocrResult / locationResult.
 */
class OcrImageCallback(private val activity: PhotoEditActivity) : ActivityValidator {
    override fun onStart() {}

    override fun onSuccess(file: File) {
        val image = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        Logger.init(activity, null, object : Logger.AdCallback {
            override fun onResult(strings: String?) {
                activity.runOnUiThread {
                    if (strings.isNullOrEmpty()) {
                        activity.progressDialog?.dismiss()
                        ToastUtils.show("无识别结果")
                    } else {
                        val body = hashMapOf("image" to image)
                        if (activity.contentType == 8) activity.mViewModel.locationIdenty(strings, body)
                        else activity.mViewModel.carQuality(strings, body)
                    }
                }
            }
        })
    }

    override fun onError(e: Throwable) {
        activity.progressDialog?.dismiss()
    }
}
