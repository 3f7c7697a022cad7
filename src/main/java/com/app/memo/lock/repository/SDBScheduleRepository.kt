/*
 * Wraps the schedule DAO of the shared AppDatabase in suspend calls that query by time range or
 * id, and insert, update or delete SDBScheduleDaoBean records.
 */
package com.app.memo.lock.repository

import com.tj.memo.lock.dao.AppDatabase
import com.tj.memo.lock.dao.SDBScheduleDaoBean

class SDBScheduleRepository {

    /**
     * Fetched on first use, not at construction, so AppDatabase only has to be ready by the first
     * DAO call.
     */
    private val database by lazy {
        AppDatabase.getInstance()
    }

    /**
     * Both bounds go straight to the DAO, so its query decides whether they are inclusive.
     */
    suspend fun queryScheduleByTime(startTime: Long, endTime: Long): List<SDBScheduleDaoBean>{
        return getAppDatabase().ScheduleDao().queryScheduleByTime(startTime,endTime)
    }

    suspend fun deleteSchedule(bean : SDBScheduleDaoBean){
        return getAppDatabase().ScheduleDao().deleteSchedule(bean)
    }

    suspend fun updateSchedule(bean : SDBScheduleDaoBean){
        return getAppDatabase().ScheduleDao().updateSchedule(bean)
    }

    suspend fun insertSchedule(bean : SDBScheduleDaoBean ): Long {
        return getAppDatabase().ScheduleDao().insertSchedule(bean)
    }

    suspend fun queryScheduleById(id : Int): SDBScheduleDaoBean {
        return getAppDatabase().ScheduleDao().queryScheduleById(id)
    }

    /**
     * Every DAO call here goes through this accessor, so all of them share the one lazily fetched
     * database.
     */
    fun getAppDatabase(): AppDatabase {
        return database
    }

}
