package com.tj.memo.lock

import com.tj.memo.lock.dao.AppDatabase
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Each test gets a new SDBApplication, which starts Koin again, and a new AppDatabase instance. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @After
    fun stopApp() {
        stopKoin()
        closeDatabase()
    }

    /** Closes the app's AppDatabase and forgets it, so the next getInstance() opens the file anew. */
    protected fun closeDatabase() {
        val field = AppDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }
}
