package u308au7d5euc7a0u308auc7a0u7d5eu7d5e.uba54u7d5eu8fbcuba54

import com.tj.memo.lock.ui.alarm.alarmclock.bean.Alarm

/** Orders the alarm list in place, by time of day, before it is shown. */
object uc7a0u308auba54uc7a0u7d5eu8fbc {
    fun り込메込絞絞り잠込(alarms: ArrayList<Alarm>) {
        alarms.sortBy { it.timeInMinutes }
    }
}
