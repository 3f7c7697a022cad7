package com.tj.memo.lock.bean.base

// A generic class that holds a result value or an error.
sealed class SDBResultData<out T> {
    /**
     * data defaults to null, so a Success can carry no value.
     */
    data class Success<out T>(val data: T? = null) : SDBResultData<T>()
    data class Error(val exception: Exception) : SDBResultData<Nothing>()
    data class ErrorMessage(val message : String) :SDBResultData<Nothing>()

    /**
     * ErrorMessage prints only its raw message, without a type prefix like the other cases.
     */
    override fun toString(): String {
        return when (this) {
            is Success<T> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is ErrorMessage -> this.message
        }
    }
}
