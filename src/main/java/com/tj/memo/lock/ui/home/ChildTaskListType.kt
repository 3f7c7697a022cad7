package com.tj.memo.lock.ui.home

import com.google.gson.reflect.TypeToken
import com.tj.memo.lock.bean.SDBChildTaskBean

// Gson type token for a list of child tasks
class ChildTaskListType : TypeToken<List<SDBChildTaskBean>>() {
}
