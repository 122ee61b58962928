package com.tellezo.zxccvv.ggggg

/** General OCR answer: the recognised lines. */
class SupScanBean {
    var direction = 0

    var log_id: Long = 0

    /**
     * Set separately from words_result; nothing here keeps the count and the list in step.
     */
    var words_result_num: Int = 0

    /**
     * Stays null until a result is assigned, so readers must handle null.
     */
    var words_result: List<WordsResultBean>? = null
}
