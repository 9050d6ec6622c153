/*
 * Room database with one table of GameDataModel rows, reached through gameDataDao.
 */
package com.torbedex.app.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [GameDataModel::class], version = 1)
abstract class GameDataBase : RoomDatabase() {
    abstract fun gameDataDao(): GameDataDao
}
