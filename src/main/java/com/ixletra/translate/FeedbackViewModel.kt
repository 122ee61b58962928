/*
 * Sends a FeedbackBean through FeedbackUseCase on the IO dispatcher, inside a coroutine started by
 * launch, and posts the returned string to the feedback LiveData only when the result is a
 * success.
 */
package com.ixletra.translate

import androidx.lifecycle.MutableLiveData
import com.app.data.usecase.FeedbackUseCase
import com.tellezo.zxccvv.ggggg.FeedbackBean
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.ixletra.translate.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackUseCase: FeedbackUseCase) : BaseViewModel() {
    val feedback = MutableLiveData<String>()
    fun getFeedback(bean: FeedbackBean) = launch {
        val response = withContext(Dispatchers.IO) {
                feedbackUseCase.feedback(bean)
            }
            // Any other result is dropped, so observers get no update on failure.
            if (response is ApiResult.Success) {
                feedback.value = response.data
            }

    }
}
