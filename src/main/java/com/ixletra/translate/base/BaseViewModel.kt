package com.ixletra.translate.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the view models: their requests run in viewModelScope (main thread), so LiveData may be
 * set directly, and stop when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {

    /**
     * viewModelScope runs block on the main thread by default.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /**
     * Same as launch; no extra error handling is added.
     */
    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job = launch(block)
}
