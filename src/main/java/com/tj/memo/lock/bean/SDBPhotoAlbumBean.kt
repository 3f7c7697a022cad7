package com.tj.memo.lock.bean

/** One picture of the album grid. */
class SDBPhotoAlbumBean {
    /**
     * Empty path and not chosen until set.
     */
    var path: String = ""
    var isChoose: Boolean = false
}
