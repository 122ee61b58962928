package common.ocr.core.util.service

import android.content.Context
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralParams
import com.baidu.ocr.sdk.model.GeneralResult
import java.io.File

/**
 * Recognition of one image file through the OCR SDK once ocr.auth.OcrAuth has signed in: general
 * text or document analysis. The callback gets the answer's JSON, or the error's message.
 */
object OcrRecognizer {
    /**
     * Nothing is returned; the answer arrives only through callback.
     */
    fun recognizeGeneral(context: Context, path: String, callback: (String?) -> Unit) =
        OCR.getInstance(context).recognizeGeneral(GeneralParams().apply { imageFile = File(path) }, listener(callback))

    fun recognizeDoc(context: Context, path: String, callback: (String?) -> Unit) =
        OCR.getInstance(context).recognizeDocAnalysis(GeneralParams().apply { imageFile = File(path) }, listener(callback))

    /**
     * Success and failure reach the same callback as nullable strings, so the callback cannot tell
     * JSON from an error message by type.
     */
    private fun listener(callback: (String?) -> Unit) = object : OnResultListener<GeneralResult> {
        override fun onResult(result: GeneralResult) = callback(result.jsonRes)
        override fun onError(error: OCRError) = callback(error.message)
    }
}
