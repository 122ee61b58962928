/*
 * Runs the login screen's two requests, sending an SMS code and logging in, and publishes their
 * outcomes through LiveData. Each call goes through launchRequest, runs the repository on
 * Dispatchers.IO, then sets LiveData after withContext returns to the launching context. Errors
 * from both calls are posted to userBeanError.
 */
package com.app.feature.ui.login

import androidx.lifecycle.MutableLiveData
import com.ixletra.translate.base.BaseViewModel
import com.tellezo.zxccvv.ggggg.LoginResponse
import com.weather.app.home.login.LoginRepository
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginViewModel(private val repository: LoginRepository) : BaseViewModel() {

    /**
     * Typed Any, so it holds whatever data a successful getSMS result carries.
     */
    val sms = MutableLiveData<Any>()
    fun getSMS(headers: MutableMap<String, Any>, phone: String, from: String) =
        launchRequest {
            when (val result = withContext(Dispatchers.IO) {
                repository.getSMS(headers, phone, from)
            }) {
                is ApiResult.Success -> {
                    sms.value = result.data
                }
                is ApiResult.Error -> {
                    // SMS failures share the login error LiveData, and only the exception message
                    // is posted.
                    userBeanError.value = result.exception.message
                }
            }
        }
    val userBean = MutableLiveData<LoginResponse>()
    val userBeanError = MutableLiveData<String>()

    fun login(map: MutableMap<String, Any>, phone: String, code: String) = launchRequest {
        when (val result = withContext(Dispatchers.IO) {
            repository.login(map, phone, code)
        }) {
            is ApiResult.Success -> {
                // Set after leaving the IO context, so it is not assigned from the IO thread.
                userBean.value = result.data
            }
            is ApiResult.Error -> {
                userBeanError.value = result.exception.message
            }
        }
    }


}
