package uc7a0u8fbcu308au308au8fbc.u8fbcuba54u308au308au8fbcu308au8fbc.uc7a0u7d5eu7d5eu8fbcuba54uba54u7d5euc7a0

import io.reactivex.functions.Consumer

/** A consumer of one value, handed on to RxJava's Consumer. */
interface uba54uc7a0uc7a0u7d5eu7d5euc7a0u7d5eu7d5eu7d5eu8fbc_2<T> : Consumer<T>
