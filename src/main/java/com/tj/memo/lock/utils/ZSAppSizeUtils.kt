package com.tj.memo.lock.utils

object ZSAppSizeUtils {
    /**
     * Whether the server's version is newer than the installed one. Versions are compared part by
     * part ("1.2.10" > "1.2.9"); a missing or non-numeric part counts as 0.
     */
    fun isUpdata(current: String, server: String): Boolean {
        val a = current.split(".")
        val b = server.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) {
                // The first differing part decides. For example, "1.2" against "1.10" compares 2
                // with 10, so it is true.
                return y > x
            }
        }
        // Equal versions give false, and so do "1.0" and "1".
        return false
    }
}
