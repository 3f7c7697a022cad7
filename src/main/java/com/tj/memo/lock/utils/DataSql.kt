package com.tj.memo.lock.utils

object DataSql {
    /** The numbers joined with commas, for one text column; null stays null. */
    fun listToString(list: List<Int>?): String? = list?.joinToString(",")
}
