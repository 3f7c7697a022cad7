package com.tj.memo.lock.utils

import android.text.SpannableStringBuilder
import android.widget.TextView

/** Builds a text from appended parts; create() puts it on the TextView. */
class ZSSpanUtils private constructor(private val textView: TextView) {
    /**
     * Each instance has one builder, and parts keep the order of the append calls.
     */
    private val builder = SpannableStringBuilder()

    companion object {
        @JvmStatic
        fun with(textView: TextView): ZSSpanUtils = ZSSpanUtils(textView)
    }

    fun append(text: CharSequence): ZSSpanUtils {
        builder.append(text)
        return this
    }

    fun create(): SpannableStringBuilder {
        textView.text = builder
        return builder
    }
}
