/*
 * Room generates this DAO; rows are keyed by gameKey, and a lookup returns null when no row
 * matches.
 */
package com.torbedex.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GameDataDao {
    /**
     * Inserting a row whose gameKey already exists replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(gameData: GameDataModel)

    @Query("SELECT * FROM gameData_model WHERE gameKey = :gameKey")
    fun getByGameKey(gameKey: String): GameDataModel?
}
