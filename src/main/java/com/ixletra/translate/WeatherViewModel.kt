/*
 * Fetches weather info through the use case inside a coroutine launched by launchRequest, then
 * posts the outcome to a single LiveData that observers read.
 */
package com.ixletra.translate

import androidx.lifecycle.MutableLiveData
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.ixletra.translate.base.BaseViewModel
import com.app.data.usecase.WeatherInfoUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.io.IOException

class WeatherViewModel(private val weatherInfoUseCase: WeatherInfoUseCase) : BaseViewModel() {
    /**
     * Typed Any because it carries either the response data or an exception, so observers must
     * check the value's type.
     */
    val weather = MutableLiveData<Any>()

    // Publishes either the fetched data or the failure's exception through the same LiveData.
    fun getWeatherInfo(headers: Map<String, Any>, map: Map<String, Any>): Job = launchRequest {
        // The use case call runs on Dispatchers.IO, and the result is handled back in the
        // launching coroutine's context.
        when (val response = withContext(Dispatchers.IO) { weatherInfoUseCase.getWeatherInfo(headers, map) }) {
            is ApiResult.Success -> {
                if (response.data == null) {
                    // A success with null data is reported as an IOException, like an error.
                    weather.value = IOException("Failed to get data")
                } else {
                    weather.value = response.data
                }
            }
            is ApiResult.Error -> {
                weather.value = response.exception
            }
        }
    }
}
