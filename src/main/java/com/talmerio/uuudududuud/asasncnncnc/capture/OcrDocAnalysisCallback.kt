/*
 * Sends every photo of the activity to document-analysis recognition after sign-in and stores one
 * text entry per reply in identifyText. Replies are parsed from JSON, and a parse failure or an
 * empty result stores an empty entry. A caller-owned Ref.IntRef counter is advanced on the UI
 * thread, and once it reaches the photo count it closes the progress dialog and opens action
 * dialog 4.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import com.tellezo.zxccvv.ggggg.DocAnalysisBean
import com.tellezo.zxccvv.ggggg.WordsResultBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import common.ocr.core.util.service.OcrRecognizer
import ocr.auth.OcrAuth
import app.util.ToastUtils

class OcrDocAnalysisCallback(
    private val activity: PhotoEditActivity,
    private val index: Ref.IntRef
) : OcrAuth.StatusListener {

    override fun onStatus(signedIn: Boolean?) {
        activity.identifyText = ArrayList()
        // A null status throws here, after identifyText has already been replaced.
        if (signedIn!!) {
            for (i in activity.photos!!.photoList!!.indices) {
                OcrRecognizer.recognizeDoc(
                    activity,
                    activity.photos!!.photoList!![i]
                ) { res -> parseDocAnalysisResult(activity, index, res) }
            }
        }
    }

    private fun parseDocAnalysisResult(activity: PhotoEditActivity, index: Ref.IntRef, s: String?) {
        try {
            val dataObject = Gson().fromJson<DocAnalysisBean>(
                s,
                object : TypeToken<DocAnalysisBean>() {}.type
            )
            if (!dataObject.results.isNullOrEmpty()) {
                val sb = StringBuffer()
                for (j in dataObject.results!!.indices) {
                    // Each word is followed by " \n", so words A and B give "A \nB \n"; a null
                    // words yields the text "null".
                    sb.append(dataObject.results!![j].words?.word + " \n")
                }
                activity.identifyText!!.add(WordsResultBean(sb.toString()))
            } else {
                activity.identifyText!!.add(WordsResultBean(""))
            }
        } catch (e: Exception) {
            activity.identifyText!!.add(WordsResultBean(""))
        }
        // Every reply advances the counter, even a failed one, so the counter still reaches the
        // photo count.
        activity.runOnUiThread { advanceProgress(index, activity) }
    }

    // Counts finished photos; the last one closes the dialog
    private fun advanceProgress(index: Ref.IntRef, activity: PhotoEditActivity) {
        activity.updateProgress(++index.element)
        if (index.element == activity.photos!!.photoList!!.size) {
            activity.progressDialog?.dismiss()
            if (activity.identifyText != null && activity.identifyText!!.size > 0) {
                activity.showActionDialog(4)
            } else {
                ToastUtils.showToast("无识别结果")
            }
        }
    }
}
