package com.talmerio.uuudududuud.asasncnncnc.capture

import top.zibin.luban.Luban
import com.bramerel.editor.ui.capture.IdentifyFileListener

/**
 * Click handler that starts recognition from the first photo path; other contentType values do
 * nothing.
 */
class OcrStartClickAction(private val activity: PhotoEditActivity) : () -> Unit {
    override fun invoke() {
        // Only these modes start recognition
        when (activity.contentType) {
            3, 7, 8, 9, 10 -> {
                // The dialog is created once and reused across later clicks.
                if (activity.progressDialog == null) {
                    activity.progressDialog = ImageProgressDialog(activity)
                }
                // Throws if photos or paths is null, or if paths is empty.
                activity.progressDialog!!.showDialog(activity.supportFragmentManager)
                // Process the first photo and hand the result to IdentifyFileListener
                Luban.with(activity)
                    .load(activity.photos!!.photoList!![0])
                    .ignoreBy(100)
                    .setCompressListener(IdentifyFileListener(activity))
                    .launch()
            }
        }
    }
}
