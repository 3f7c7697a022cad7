/*
 * Koin wiring: each repository and data source is a single shared instance, and view models come
 * from Koin's viewModel factory. get() fills each constructor argument from the definition in this
 * module whose type matches it.
 */
package com.tj.memo.lock.app

import com.app.memo.lock.repository.SDBScheduleRepository
import com.app.memo.lock.repository.SDBFeedbackRepository
import com.app.memo.lock.repository.remote.SDBFeedbackRemoteDataSource
import com.tj.memo.lock.vm.FeedbackViewModelSX
import com.tj.memo.lock.vm.ScheduleModelKJSX
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The view models and what they are built from. */
val appModules: List<Module> = listOf(
    module {
        single { SDBScheduleRepository() }
        viewModel { ScheduleModelKJSX(get()) }
        single { SDBFeedbackRemoteDataSource() }
        single { SDBFeedbackRepository(get()) }
        viewModel { FeedbackViewModelSX(get()) }
    }
)
