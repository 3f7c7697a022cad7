package com.tj.memo.lock.ui.home

import com.google.gson.reflect.TypeToken

// Gson type token for a list of image paths
class ImageListType : TypeToken<List<String>>() {
}
