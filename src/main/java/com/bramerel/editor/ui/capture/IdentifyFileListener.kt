/*
 * Once compression succeeds, this requests an OCR token and hands it to IdentifyTokenCallback;
 * start and error events are ignored.
 */
package com.bramerel.editor.ui.capture

import java.io.File
import top.zibin.luban.OnCompressListener
import com.talmerio.uuudududuud.asasncnncnc.capture.PhotoEditActivity

import ocr.auth.OcrAuth

class IdentifyFileListener(private val activity: PhotoEditActivity) : OnCompressListener {
    override fun onStart() = Unit

    /**
     * The compressed file is unused here; the callback reads the first photo itself.
     */
    override fun onSuccess(file: File) = OcrAuth.init(
        activity,
        null,
        IdentifyTokenCallback(activity)
    )

    override fun onError(e: Throwable) = Unit
}
