/*
 * Wraps a generic list that Gson may read from any of four JSON keys.
 */
package com.torbedex.jetthailibrary.model

import com.google.gson.annotations.SerializedName

class ListBaseData<T> {
    @SerializedName(value = "Lists",alternate = ["announcements","data","broadcasts"])
    var dataList: List<T?>? = null
        private set

    var data: List<T>?
        get() {
            // An absent or empty list reads as null; otherwise null elements pass through the
            // unchecked cast.
            if (dataList.isNullOrEmpty()) return null
            return dataList as List<T>
        }
        set(value) {
            dataList = value
        }

}
