package com.tj.memo.lock

import android.os.Looper
import com.tj.memo.lock.dao.AppDatabase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each test gets a new SDBApplication, which starts Koin again, and a new AppDatabase instance. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @After
    fun stopApp() {
        stopKoin()
        // Forgotten, not closed: a query of the finished test may still be opening it on Room's IO
        // thread, and closing it then deadlocks with that open.
        databaseField().set(null, null)
    }

    private fun databaseField() = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }

    /** Closes the app's AppDatabase and forgets it, so the next getInstance() opens the file anew. */
    protected fun closeDatabase() {
        (databaseField().get(null) as AppDatabase?)?.close()
        databaseField().set(null, null)
    }

    /** Runs the main looper until the condition holds: Room, the server and workers answer from their own threads. */
    protected fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
