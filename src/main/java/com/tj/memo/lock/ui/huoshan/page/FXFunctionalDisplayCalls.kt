package com.tj.memo.lock.ui.huoshan.page

import com.airbnb.lottie.LottieAnimationView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Plays the animation that was set. */
fun LottieAnimationView.絞込り込りり込잠() {
    playAnimation()
}

/** Delivers each emitted value to the consumer. */
fun <T> Observable<T>.메込메込잠(consumer: Consumer<in T>): Disposable {
    return subscribe(consumer)
}
