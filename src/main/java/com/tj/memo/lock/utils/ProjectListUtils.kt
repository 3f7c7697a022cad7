package com.tj.memo.lock.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tj.memo.lock.bean.SDBProjectListBean

/** The user's own projects, kept as JSON in ZSMmkvUtil. */
object ProjectListUtils {
    private const val KEY = "project_history"

    fun getHistoryList(): MutableList<SDBProjectListBean> {
        val json = ZSMmkvUtil.getString(KEY)
        if (json.isNullOrEmpty()) return mutableListOf()
        // Stored JSON that does not fit the list type makes Gson throw.
        return Gson().fromJson(json, object : TypeToken<MutableList<SDBProjectListBean>>() {}.type)
    }

    fun insertHistory(bean: SDBProjectListBean) {
        val list = getHistoryList()
        // There is no duplicate check, so inserting the same project twice stores it twice.
        list.add(bean)
        ZSMmkvUtil.set(KEY, Gson().toJson(list))
    }

    /** Removes the stored project of the same id (creation time) and name. */
    fun deleteHistory(bean: SDBProjectListBean) {
        val list = getHistoryList()
        // Every match is removed, duplicates included. An emptied list is stored as "[]".
        list.removeAll { it.id == bean.id && it.projectName == bean.projectName }
        ZSMmkvUtil.set(KEY, Gson().toJson(list))
    }
}
