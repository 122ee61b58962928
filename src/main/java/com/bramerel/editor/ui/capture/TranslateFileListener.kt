package com.bramerel.editor.ui.capture

import java.io.File
import imaging.shared.support.ActivityValidator
import app.media.shared.support.tools.TranslateHelper

class TranslateFileListener(private val activity: PhotoEditActivity) : ActivityValidator {
    override fun onStart() = Unit

    /**
     * The saved file is not passed on; the callback reads the image from the activity's photo
     * list.
     */
    override fun onSuccess(file: File) = TranslateHelper.translate(
        activity,
        null,
        TranslateResultCallback(activity)
    )

    override fun onError(e: Throwable) = Unit
}
