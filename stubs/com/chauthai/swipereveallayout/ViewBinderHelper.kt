// Stand-in for SwipeRevealLayout's ViewBinderHelper (library not served): keeps the open/closed state of
// swipe rows by item id, so a recycled SwipeRevealLayout shows the state of the item bound to it, and can
// keep only one row open. Only the members the app calls (setOpenOnlyOne, bind and closeLayout), written
// from those callers.
package com.chauthai.swipereveallayout

class ViewBinderHelper {
    private val openedById = HashMap<String, Boolean>()
    private val layoutById = HashMap<String, SwipeRevealLayout>()
    private var openOnlyOne = false

    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    fun bind(swipeLayout: SwipeRevealLayout, id: String) {
        layoutById.values.remove(swipeLayout)
        layoutById[id] = swipeLayout
        swipeLayout.stateWatcher = SwipeRevealLayout.StateWatcher { layout, opened ->
            openedById[id] = opened
            if (opened && openOnlyOne) {
                for ((otherId, other) in layoutById) {
                    if (other !== layout && openedById[otherId] == true) {
                        openedById[otherId] = false
                        other.settle(false, true)
                    }
                }
            }
        }
        swipeLayout.settle(openedById[id] == true, false)
    }

    fun closeLayout(id: String?) {
        if (id == null) return
        openedById[id] = false
        layoutById[id]?.settle(false, true)
    }
}
