/*
 * Sends every photo of the activity to general text recognition after sign-in and collects one
 * text entry per reply in identifyText. Each JSON reply is parsed into SupScanBean and its
 * words_result pieces are joined; a parse error or an empty list stores an empty entry instead.
 * Replies are counted through the shared Ref.IntRef on the UI thread, and the reply that reaches
 * the photo count closes the progress dialog and opens action dialog 2.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import com.tellezo.zxccvv.ggggg.SupScanBean
import com.tellezo.zxccvv.ggggg.WordsResultBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import common.ocr.core.util.service.OcrRecognizer
import ocr.auth.OcrAuth
import app.util.ToastUtils

class OcrGeneralCallback(
    private val activity: PhotoEditActivity,
    private val index: Ref.IntRef
) : OcrAuth.StatusListener {

    /**
     * The result list is reset before any recognition starts, so results from an earlier run are
     * dropped; on signedIn == false nothing is sent and the dialog stays open.
     */
    override fun onStatus(signedIn: Boolean?) {
        activity.identifyText = ArrayList()
        // The !! makes a null status throw rather than count as signed out.
        if (signedIn!!) {
            for (i in activity.photos!!.photoList!!.indices) {
                OcrRecognizer.recognizeGeneral(
                    activity,
                    activity.photos!!.photoList!![i]
                ) { res -> parseGeneralResult(activity, index, res) }
            }
        }
    }

    private fun parseGeneralResult(activity: PhotoEditActivity, index: Ref.IntRef, s: String?) {
        try {
            val dataObject = Gson().fromJson<SupScanBean>(
                s,
                object : TypeToken<SupScanBean>() {}.type
            )
            if (!dataObject.words_result.isNullOrEmpty()) {
                val sb = StringBuffer()
                for (j in dataObject.words_result!!.indices) {
                    // Pieces are joined with no separator, so "ab" and "cd" become "abcd".
                    sb.append(dataObject.words_result!![j].words)
                }
                activity.identifyText!!.add(WordsResultBean(sb.toString()))
            } else {
                activity.identifyText!!.add(WordsResultBean(""))
            }
        } catch (e: Exception) {
            activity.identifyText!!.add(WordsResultBean(""))
        }
        // Counting stays on the UI thread; with three photos, the third reply moves the counter
        // from 2 to 3 and finishes the run.
        activity.runOnUiThread { advanceProgress(index, activity) }
    }

    // Counts finished photos; the last one closes the dialog
    private fun advanceProgress(index: Ref.IntRef, activity: PhotoEditActivity) {
        activity.updateProgress(++index.element)
        if (index.element == activity.photos!!.photoList!!.size) {
            activity.progressDialog?.dismiss()
            if (activity.identifyText != null && activity.identifyText!!.size > 0) {
                activity.showActionDialog(2)
            } else {
                ToastUtils.showToast("无识别结果")
            }
        }
    }
}
