package com.ixletra.translate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellezo.zxccvv.ggggg.CardItem
import kotlinx.coroutines.launch

/**
 * The capture screen's model: the feature pages (photoTypeLiveData, from FunctionDataLoader) and
 * the card types of the ID-document scan, in the order the screen indexes them.
 */
class CaptureViewModel : ViewModel() {
    val photoTypeLiveData = MutableLiveData<MutableList<String>>()
    val cardTypeLiveData = MutableLiveData<MutableList<CardItem>>()

    fun initParams(isagin: Int, contentType: Int) {
        viewModelScope.launch { FunctionDataLoader(isagin, contentType, this@CaptureViewModel).load() }
    }

    fun loadCardTypes() {
        // The screen indexes this list by position, so a new type goes at the end to keep existing
        // indices valid.
        cardTypeLiveData.value = listOf("银行卡", "身份证", "户口本", "户口本(双拼)", "护照", "驾驶证", "行驶证", "卡证", "卡证(双拼)")
            .map { CardItem(it) }.toMutableList()
    }
}
