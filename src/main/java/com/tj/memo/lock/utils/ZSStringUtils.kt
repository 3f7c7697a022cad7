package com.tj.memo.lock.utils

object ZSStringUtils {
    /** The last argument is not used. */
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean, flags: Int): Boolean =
        text.startsWith(prefix, ignoreCase)

    /** The label goes in front of the text, e.g. "农历" + "三月初五". */
    fun appendString(text: String, label: String): StringBuilder = StringBuilder(label).append(text)
}
