package com.tj.memo.lock.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Work of a view model, cancelled with it. The scope runs on Dispatchers.Main.immediate, so on the
 * main thread a block starts at once: the LiveData it replaces is in place when the call returns.
 */
open class SXBaseViewModel : ViewModel() {

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
}
