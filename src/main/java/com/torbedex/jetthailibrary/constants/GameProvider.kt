/*
 * Each provider constant pairs an id with two lists of URL path fragments: its patterns and the
 * paths to skip. fromId turns an id string into a constant, and getPatternPaths may add the
 * current game's code to the patterns. The constants share their id and arrays with every caller,
 * so a change to either is seen everywhere.
 */
package com.torbedex.jetthailibrary.constants

import java.util.Arrays

/**
 * patternPaths is private, so other code reads it only through getPatternPaths, while skipPaths is
 * read directly. id is a var and can be reassigned at runtime.
 */
enum class GameProvider(
    var id: String,
    private val patternPaths: Array<String>,
    val skipPaths: Array<String>
) {
    /**
     * fromId returns NONE for a null or unknown id, and both of its lists are empty.
     */
    NONE("NONE", arrayOf(), arrayOf()),
    KP(
        "KP",
        arrayOf("cloudfront.net/", "/h5/", "/static/"),
        arrayOf("/goral/api/", "/login.js", "/resource/cdn.worker")
    ),
    AMB(
        "AMB",
        arrayOf("/games/", "/newbanner/", "/logos/"),
        arrayOf("/?t=")
    ),
    CQ9(
        "CQ9",
        arrayOf("slot-common-files/images"),
        arrayOf("/?token", "/app.js")
    ),
    FC(
        "FC",
        arrayOf("/assets/"),
        arrayOf("/index.html", "/lineSettings.json")
    ),
    HABA(
        "HABA",
        arrayOf("/gamecontent/"),
        arrayOf()
    ),
    JDB(
        "JDB",
        arrayOf("/h5/games/js/", "/h5/games/", "/jdb-assetsv3/games/"),
        arrayOf()
    ),
    MG(
        "MG",
        arrayOf("/MobileWebGames/"),
        arrayOf("/MobileWebGames/game/mgs", "/MobileWebGames/validate/", "/MobileWebGames/Games/mgs/")
    ),
    /**
     * UPG uses exactly the same fragments as MG.
     */
    UPG(
        "UPG",
        arrayOf("/MobileWebGames/"),
        arrayOf("/MobileWebGames/game/mgs", "/MobileWebGames/validate/", "/MobileWebGames/Games/mgs/")
    ),
    PG(
        "PG",
        arrayOf("/shared/"),
        arrayOf("/index.html?", "/index.json", "/index.js")
    ),
    RT(
        "RT",
        arrayOf("/games/", "/Content/css/fonts/"),
        arrayOf()
    ),
    SLOTXO(
        "SLOTXO",
        arrayOf("/eanew/games/", "/games/html5/", "/Content/", "/bundles/", "/gw/"),
        arrayOf("embed.html", "/small/DragonPowerflame.js")
    ),
    /**
     * The backslash escapes keep ${JILI_PREFIX} as literal text, because Kotlin does no
     * interpolation here. KA's ${KA_PREFIX} entry works the same way.
     */
    JILI(
        "JILI",
        arrayOf(
            "/\${JILI_PREFIX}/assets/",
            "/\${JILI_PREFIX}/logo/",
            "/\${JILI_PREFIX}/left/",
            "/\${JILI_PREFIX}/right/",
            "/\${JILI_PREFIX}/src/",
            "/\${JILI_PREFIX}/main.",
            "/\${JILI_PREFIX}/style-mobile.",
            "/\${JILI_PREFIX}/cocos2d-js-min.",
            "/\${JILI_PREFIX}/bg."
        ),
        arrayOf()
    ),
    SG("SG", arrayOf("/spadenew/"), arrayOf("/index.jsp?")),
    /**
     * ICG has no fixed patterns, and neither do PS and GPS. getPatternPaths supplies a pattern
     * built from the game code for all three.
     */
    ICG(
        "ICG",
        arrayOf(),
        arrayOf()
    ),
    RSG(
        "RSG",
        arrayOf("/Resource/slotgame/h5slot/"),
        arrayOf(
            "/resource.json",
            "/version.json",
            "/default.thm.json",
            "/animation/",
            "/particel/",
            "/error_code/"
        )
    ),
    KA(
        "KA",
        arrayOf("/\${KA_PREFIX}/res/", "/ico/", "/game.min"),
        arrayOf("KingOctopus/webp/", "GoldenDragon", "KAFishHunter","SpaceCat","AirCombat1942")
    ),
    EPICWIN("EPICWIN", arrayOf("/web/"), arrayOf()),
    GPS(
        "GPS",
        arrayOf(),
        arrayOf("/version", "/login", "/ping")
    ),
    AMBSLOT("AMBSLOT", arrayOf("/h5/v3/"), arrayOf("/?token=", "google-analytics.com")),
    PP(
        "PP", arrayOf("/common/games-html5/", "/lobby/icons/"), arrayOf()
    ),
    KALAMBA(
        "KALAMBA", arrayOf("/static/assets/"), arrayOf(".json")
    ),
    PS(
        "PS",
        arrayOf(),
        arrayOf()
    ),
    MP(
        "MP", arrayOf("/resource/assets/", "/resource/res/", "/js/"), arrayOf()
    ),
    V8(
        "V8", arrayOf("/md5/"), arrayOf()
    ),
    /**
     * Game icons of the lobby (UrlContains.GAME_ICON lies under /images/).
     */
    IMAGES("IMAGES", arrayOf("/images/"), arrayOf()),
    /**
     * The web version's own files; the app may set id to the web URL.
     */
    PWA("PWA", arrayOf("/js/", "/css/", "/img/", "/fonts/"), arrayOf("/index.html"));

    companion object {
        private val TAG = GameProvider::class.java.simpleName

        /**
         * Linear, case-insensitive search in declaration order, where the first match wins and
         * null returns NONE. id is read at call time, so a reassigned id matches by its current
         * value.
         */
        fun fromId(gameId: String?): GameProvider {
            for (gameProvider in values()) {
                if (gameProvider.id.equals(gameId, ignoreCase = true)) {
                    return gameProvider
                }
            }
            return NONE
        }
    }

    fun getPatternPaths(gameId: String): Array<String> {
        // With gameId "abc", CQ9 gets its fragment plus "/abc/" and PS gets "/abc/res/". Any other
        // provider gets its own array rather than a copy, so callers must not write into it.
        return when (this) {
            CQ9, PG, ICG -> addGameIdAsPattern(patternPaths, gameId)
            PS -> addGameIdAsPattern(patternPaths, gameId + "/res")
            // replace removes every "gps_" occurrence, not just a leading one, so "gps_abc"
            // becomes "/abc/".
            GPS -> addGameIdAsPattern(patternPaths, gameId.replace("gps_", ""))
            else -> patternPaths
        }
    }

    /**
     * Copies the base array and appends "/<gameCode>/", which leaves the constant's array
     * unchanged. A null or empty code returns the base array itself.
     */
    private fun addGameIdAsPattern(patternPaths: Array<String>, gameCode: String?): Array<String> {
        if (gameCode == null || gameCode.isEmpty()) {
            logPaths(patternPaths)
            return patternPaths
        }
        val validatePathList: MutableList<String> = ArrayList(Arrays.asList(*patternPaths))
        val path = String.format("/%s/", gameCode)
        validatePathList.add(path)
        val newPatternPaths: Array<String> = validatePathList.toTypedArray()
        logPaths(newPatternPaths)
        return newPatternPaths
    }

    private fun logPaths(paths: Array<String>) {
        for (validatePath in paths) {
            val msg = "patternPath - $validatePath"

        }
    }
}
