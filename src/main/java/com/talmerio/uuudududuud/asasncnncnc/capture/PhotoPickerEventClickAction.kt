package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Intent

import kotlin.jvm.internal.Ref

import ocr.auth.OcrAuth

/**
 * Handles the photo-editor click by contentType: types 0 and 1 return the photos to the caller,
 * types 2 and 4 start an upload with progress; any other index does nothing.
 */
class PhotoPickerEventClickAction(
    private val activity: PhotoEditActivity,
) : () -> Unit {
    override fun invoke() {
        when (activity.contentType) {
            0 -> {
                val intent = Intent()
                // Prefers marketPhotos when present, so photos is returned only when marketPhotos
                // is null.
                if (activity.marketPhotos != null) {
                    intent.putExtra("photos", activity.marketPhotos)
                } else {
                    intent.putExtra("photos", activity.photos)
                }
                // Edit mode returns 1009 instead of 999, so the caller can tell an edit from a new
                // capture.
                if (activity.isEdit) {
                    activity.setResult(1009, intent)
                } else {
                    activity.setResult(999, intent)
                }
                activity.finish()
            }

            1 -> {
                val intent = Intent()
                if (activity.marketPhotos != null) {
                    intent.putExtra("photos", activity.marketPhotos)
                } else {
                    intent.putExtra("photos", activity.photos)
                }
                if (activity.isEdit) {
                    activity.setResult(1009, intent)
                } else {
                    activity.setResult(999, intent)
                }
                activity.finish()
            }

            2 -> {
                // The dialog is created once and reused across clicks.
                if (activity.progressDialog == null) {
                    activity.progressDialog = ImageProgressDialog(activity)
                }
                activity.progressDialog!!.showDialog(activity.supportFragmentManager)
                // Progress counter shared with the callback, starting at zero
                val arriveRef = Ref.IntRef()
                activity.updateProgress(arriveRef.element)

                // Type 2 and type 4 differ only in the callback class handed to the OCR sign-in.
                OcrAuth.init(activity, OcrGeneralCallback(activity, arriveRef))
            }

            4 -> {
                if (activity.progressDialog == null) {
                    activity.progressDialog = ImageProgressDialog(activity)
                }
                activity.progressDialog!!.showDialog(activity.supportFragmentManager)
                val arriveRef = Ref.IntRef()
                activity.updateProgress(arriveRef.element)

                OcrAuth.init(activity, OcrDocAnalysisCallback(activity, arriveRef))
            }
        }
    }
}
