package com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text from appended parts; a colour or click set after append() applies to
 * that last part. create()/build() puts the text on the view.
 */
class TextBuilder private constructor(private val textView: TextView) {

    private val text = SpannableStringBuilder()
    /**
     * Start of the last appended part; spans cover it through the current end.
     */
    private var start = 0
    private var clickable = false

    fun append(part: CharSequence): TextBuilder {
        // After an empty part, a span would have zero length, which SpannableStringBuilder rejects
        // for EXCLUSIVE_EXCLUSIVE spans.
        start = text.length
        text.append(part)
        return this
    }

    fun setForegroundColor(color: Int): TextBuilder {
        // Exclusive at both ends, so later appended text does not take on the colour.
        text.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setColor(color: Int) = setForegroundColor(color)

    fun setClickSpan(span: ClickableSpan): TextBuilder {
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        clickable = true
        return this
    }

    fun setClickable(span: ClickableSpan) = setClickSpan(span)

    fun create(): SpannableStringBuilder {
        // Click spans only react to taps with LinkMovementMethod, so it is set only once a click
        // span was added.
        if (clickable) textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = text
        return text
    }

    fun build() = create()

    companion object {
        @JvmStatic
        fun with(textView: TextView) = TextBuilder(textView)

        @JvmStatic
        fun from(textView: TextView) = TextBuilder(textView)
    }
}
