/*
 * Compares two snapshots of per-key status lists and reports which keys changed, treating index 0
 * of each list as the status and index 1 as the option. filterUpdates walks the new map, calls
 * changedFlags per key, and collects keys into a status list and an option list. When the old map
 * is empty, it calls GameManagerV2.fetchStatus(true) and returns both lists empty.
 */
package com.torbedex.app.common.utils

import com.torbedex.app.manager.GameManagerV2

object FilterGame {
    /**
     * Missing indexes compare as null, so ["A"] against ["A","x"] gives (false, true), and two
     * empty lists give (false, false).
     */
    fun changedFlags(newData: List<String>, oldData: List<String>): Pair<Boolean, Boolean> {
        val statusChanged = newData.getOrNull(0) != oldData.getOrNull(0)
        val optionChanged  = newData.getOrNull(1) != oldData.getOrNull(1)
        return Pair(statusChanged, optionChanged)
    }

    fun filterUpdates(
        gameStatus: LinkedHashMap<String, List<String>>,
        statusData: LinkedHashMap<String, List<String>>
    ): Pair<MutableList<String>, MutableList<String>> {
        val statusUpdate = mutableListOf<String>()
        val optionUpdate  = mutableListOf<String>()
        statusData.forEach {
            // Logging reads indexes 0 and 1; a missing index logs as null.
            GameManagerV2.TAG.logText("🥎status::${it.key} status:${it.value.getOrNull(0)} time:${it.value.getOrNull(1)}")
        }

        // With no old snapshot nothing is diffed, so both returned lists stay empty.
        if (gameStatus.isEmpty()) {
            GameManagerV2.fetchStatus(true)
        } else {

            GameManagerV2.TAG.logText("🔺new statusData:: ${statusData.size} old gameStatus:: ${gameStatus.size}")
            gameStatus.forEach {
                GameManagerV2.TAG.logText("\u2B55\uFE0Fstatus::${it.key} status:${it.value.getOrNull(0)} time:${it.value.getOrNull(1)}")
            }
            // Keys present only in the old map are ignored; each key enters a list at most once,
            // in the new map's insertion order.
            statusData.forEach {
                val oldValue = gameStatus[it.key]
                val newValue = it.value
                // Entries missing from the old map count as changed in both fields
                val (isStatusChanged, isOptionChanged) = oldValue?.let { old ->
                    changedFlags(newValue, old)
                } ?: Pair(
                    true,
                    true
                )
                if (isStatusChanged)  statusUpdate .add(it.key)
                if (isOptionChanged)  optionUpdate .add(it.key)
            }
        }

        GameManagerV2.TAG.logText("✅filterUpdateData statusList:${statusUpdate.size} otionList: ${optionUpdate.size}")
        return Pair(statusUpdate, optionUpdate)
    }
}
