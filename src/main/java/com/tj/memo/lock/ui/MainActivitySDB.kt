/*
 * Switches the home screen between four tab pages in one container. A tab's position in tabs is
 * the page index for showPage and createPage, so the tab ids, createPage's branches and the pages
 * array keep one order. initView must assign tabs before the first showPage, which reads them.
 */
package com.tj.memo.lock.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tj.memo.lock.R
import com.tj.memo.lock.alarm.SDBConfig
import com.tj.memo.lock.ui.alarm.alarmclock.AlarmClockFragment
import com.tj.memo.lock.ui.base.SDBBaseActivity
import com.tj.memo.lock.ui.home.HomeFragmentSDB
import com.tj.memo.lock.ui.huoshan.page.FXFunctionalDisplayFragment
import com.tj.memo.lock.ui.monthview.MonthViewFragmentSDB

/** The home screen: one page per tab; extra open_tab = 1 opens the alarm page. */
class MainActivitySDB : SDBBaseActivity() {
    private val pages = arrayOfNulls<Fragment>(4)
    private lateinit var tabs: List<TextView>

    override fun setLayoutId(): Int = R.layout.activity_main_sdb

    override fun initView(savedInstanceState: Bundle?) {
        tabs = listOf(R.id.tv_tab_home, R.id.tv_tab_month, R.id.tv_tab_alarm, R.id.tv_tab_display)
            .map { findViewById<TextView>(it) }
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { showPage(index) } }
        showPage(if (intent.getIntExtra(SDBConfig.OPEN_TAB, 0) == SDBConfig.TAB_ALARM) 2 else 0)
    }

    override fun initData() {
    }

    private fun createPage(index: Int): Fragment = when (index) {
        0 -> HomeFragmentSDB()
        1 -> MonthViewFragmentSDB()
        2 -> AlarmClockFragment.newInstance(null)
        else -> FXFunctionalDisplayFragment()
    }

    private fun showPage(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Every page created so far is hidden first, so only the chosen one is visible after
        // commit.
        pages.forEach { it?.let(transaction::hide) }
        // A page is built, stored and added only on its first visit; later visits just show the
        // same fragment again, so its state stays.
        val page = pages[index] ?: createPage(index).also {
            pages[index] = it
            transaction.add(R.id.fl_main_content, it)
        }
        transaction.show(page).commit()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
    }
}
