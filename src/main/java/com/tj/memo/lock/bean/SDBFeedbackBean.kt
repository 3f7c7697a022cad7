package com.tj.memo.lock.bean

/** What the feedback form sends. */
class SDBFeedbackBean(var content: String)
