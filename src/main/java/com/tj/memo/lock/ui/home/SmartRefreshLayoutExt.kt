package com.tj.memo.lock.ui.home

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

// The home page reaches these SmartRefreshLayout calls under the names below.

/** Pull to refresh on (month view) or off (week view, where pulling down opens the calendar). */
fun SmartRefreshLayout.잠잠絞메込(enabled: Boolean): RefreshLayout = setEnableRefresh(enabled)

/** Ends the pull-to-refresh animation once the list has been queried again. */
fun RefreshLayout.込메りり込り込(): RefreshLayout = finishRefresh()
