/*
 * Requests update configuration on the IO dispatcher and publishes a successful result through
 * LiveData, otherwise showing a latest-version toast.
 */
package com.ixletra.translate

import androidx.lifecycle.MutableLiveData
import app.util.ToastUtils
import com.tellezo.zxccvv.ggggg.ConfigRequest
import com.tellezo.zxccvv.ggggg.ConfigInfo
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.ixletra.translate.base.BaseViewModel
import com.app.data.usecase.GetUpdateUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MainViewModel(
    private val getUpdateUseCase:GetUpdateUseCase
):BaseViewModel() {


    /**
     * Changes only on success; failures leave the previous value.
     */
    val data = MutableLiveData<ConfigInfo>()


    /**
     * Returns the launched Job so callers can cancel or join it.
     */
    fun getMainUpdate(body: ConfigRequest): Job = launch {

        when(val result = withContext(Dispatchers.IO)
        {
            getUpdateUseCase.getUpdate(body)
        } ) {
           is  ApiResult.Success->{
               data.value = result.data
           }
            else -> {
                // Every non-success result shows this message.
                ToastUtils.show("您已是最新版本")
            }
        }
    }
}
