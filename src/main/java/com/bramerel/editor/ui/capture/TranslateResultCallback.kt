package com.bramerel.editor.ui.capture

import android.util.Base64
import app.util.FileUtils
import com.ixletra.translate.viewmodel.TranslateViewModel
import app.media.shared.support.tools.TranslateHelper

class TranslateResultCallback(private val activity: PhotoEditActivity) : TranslateHelper.ResultCallback {
    override fun onResult(targetLanguage: String?) {
        try {
            // Only the first path is sent, encoded as a single-line Base64 string under the
            // "image" key.
            val bytes = FileUtils.readBytes(activity.photos!!.paths!![0])
            val image = String(Base64.encode(bytes, Base64.NO_WRAP), Charsets.UTF_8)
            val param = HashMap<String, String>()
            param["image"] = image

            if (targetLanguage.isNullOrEmpty()) return

            // Index 7 requests recognition and 8 requests translation; any other value sends
            // nothing.
            when (activity.photoIndex) {
                7 -> (activity.viewModel as TranslateViewModel).recognizeText(
                    targetLanguage,
                    param
                )

                8 -> (activity.viewModel as TranslateViewModel).translateText(
                    targetLanguage,
                    param
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the progress dialog is closed so it does not stay on screen.
            activity.progressDialog?.dismiss()
        }
    }
}
