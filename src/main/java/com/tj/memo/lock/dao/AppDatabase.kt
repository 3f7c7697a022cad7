/*
 * Builds one shared Room database for the schedule table on first use and hands out its schedule
 * DAO. Callers always go through getInstance, which creates the database from the application
 * context and then reuses it.
 */
package com.tj.memo.lock.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.tj.memo.lock.app.SDBApplication

@Database(entities = [SDBScheduleDaoBean::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    companion object {

        private var instance: AppDatabase? = null

        /**
         * Synchronized so that two threads calling at once cannot both see null and each build a
         * database.
         */
        @Synchronized
        fun getInstance(): AppDatabase {
            if (instance == null) {
                val builder = Room.databaseBuilder(
                    SDBApplication.CONTEXT,
                    AppDatabase::class.java,
                    "_APP_DATABASE"
                )
                builder.addCallback(object : RoomDatabase.Callback() {

                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)

                    }
                })
                // There are no migrations, so a schema version change makes Room drop and recreate
                // the table, losing every stored schedule.
                builder.fallbackToDestructiveMigration()
                instance = builder.build()
            }
            return instance!!
        }
    }

    abstract fun ScheduleDao(): SDBScheduleDao
}
