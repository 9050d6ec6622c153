/*
 * Room entity for table gameData_model: one row per gameKey, holding name, category, provider and
 * icon.
 */
package com.torbedex.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "gameData_model")
class GameDataModel() {

    @PrimaryKey
    var gameKey: String = "gameData_key"

    var gameName: String = ""
    var category: String = ""
    var providerId: String = ""
    var iconUrl: String = ""

}
