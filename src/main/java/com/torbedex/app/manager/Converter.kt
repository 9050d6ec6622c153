/*
 * Room type converters that turn the option map and the status map into JSON text with Gson and
 * back; GameManagerV2 also calls them directly to fill one database row.
 */
package com.torbedex.app.manager

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torbedex.jetthailibrary.model.GameOptionData
import java.lang.reflect.Type

class Converter {
    @TypeConverter
    fun serializeOptions(list: LinkedHashMap<String, GameOptionData>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun serializeStatus(list: LinkedHashMap<String, List<String>>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun deserializeOptions(value: String): LinkedHashMap<String, GameOptionData> {
        // The anonymous TypeToken subclass keeps the generic key and value types, which erasure
        // would drop, so Gson builds GameOptionData values rather than plain maps.
        val listType: Type = object : TypeToken<LinkedHashMap<String, GameOptionData>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun deserializeStatus(value: String): LinkedHashMap<String, List<String>> {
        val listType: Type = object : TypeToken<LinkedHashMap<String, List<String>>>() {}.type
        return Gson().fromJson(value, listType)
    }
}
