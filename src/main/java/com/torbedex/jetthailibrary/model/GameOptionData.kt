/*
 * Holds one game option; its gameID getter fills the provider, mapping, game type and game ids
 * from id whenever gameId is null or empty.
 */
package com.torbedex.jetthailibrary.model

data class GameOptionData(
    val demo: Int,
    val id: String,
    val limited_bonus: Int,
    val name: GameName? = null,
    val portrait: Int,
    var providerId: String?,
    var gameId: String?,
    var gameTypeId: String?,
    var mappingId: String?,
    var lang: String?,
    var returnUrl: String?,
    val updateTime: Long,
    var gameCode: String? = ""
) {
    val gameID: String?
        get() {
            if (gameId.isNullOrEmpty()) {
                setIDData()
            }
            return gameId
        }

    fun getProviderAndGameName(): String {
        return "${providerId}_${name?.enUS}"
    }

    fun setIDData() {
        // For id "p|m|t|g", providerId is p, mappingId m, gameTypeId t and gameId g; any missing
        // position becomes an empty string.
        id.split('|').apply {
            providerId = getOrNull(0) ?: ""
            mappingId = getOrNull(1) ?: ""
            gameTypeId = getOrNull(2) ?: ""
            gameId = getOrNull(3) ?: ""
        }
    }
}
