package com.tellezo.zxccvv.ggggg

/** One card type of the ID-document scan list, e.g. "身份证"; isChoose marks the chosen one. */
class CardItem(var type: String?, var isChoose: Boolean = false)
