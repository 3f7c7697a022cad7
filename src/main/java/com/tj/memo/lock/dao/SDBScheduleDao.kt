/*
 * Declares the Room reads and writes on the schedule table, each row mapped to SDBScheduleDaoBean.
 * Every method is a suspend function, so it must be called from a coroutine.
 */
package com.tj.memo.lock.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SDBScheduleDao {

    @Query("select * from schedule")
    suspend fun queryScheduleAll(): List<SDBScheduleDaoBean>

    @Query("select * from schedule where id =:id ")
    suspend fun queryScheduleById(id: Int): SDBScheduleDaoBean

    /**
     * set start time  and end time
     */
    @Query("select * from schedule where (startDayTime <= :startTime  and ((endDayTime <= :endTime and endDayTime>=:startTime) or endDayTime >= :endTime)) or (startDayTime >= :startTime and startDayTime<=:endTime and ((endDayTime <= :endTime and endDayTime>=:startTime) or endDayTime >= :endTime))")
    suspend fun queryScheduleByTime(startTime: Long, endTime: Long): List<SDBScheduleDaoBean>


    /**
     * REPLACE overwrites any row with the same id. A bean whose id is 0 gets a new generated id,
     * which is the returned row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSchedule(bean: SDBScheduleDaoBean): Long


    @Update
    suspend fun updateSchedule(bean: SDBScheduleDaoBean)


    /**
     * Room matches the row to delete by primary key only, so the bean's other fields do not
     * matter.
     */
    @Delete
    suspend fun deleteSchedule(bean: SDBScheduleDaoBean)


    /**
     * Clears the whole table in one statement.
     */
    @Query("delete from schedule")
    suspend fun deleteAll()
}
