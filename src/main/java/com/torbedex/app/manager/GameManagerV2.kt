/*
 * Keeps an in-memory cache of game options, per-game status and category game lists, filled from
 * the server through APIHandler and mirrored into one Room row. init must run first: it creates
 * the database and, on a background thread, restores cached status and options; refresh then
 * fetches whatever is still empty and walks the category tree from ROOT. checkSha polls hashes and
 * triggers a status diff or a category notice, reported through the two LiveData fields. Each
 * write to the row runs on a new thread, synchronized on this object.
 */
package com.torbedex.app.manager

import android.content.Context
import android.util.Log
import android.database.sqlite.SQLiteException
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.common.utils.FilterGame
import com.torbedex.app.data.GameDataBase
import com.torbedex.app.data.GameDataModel
import com.torbedex.app.http.APICallback
import com.torbedex.app.http.APIHandler
import com.torbedex.app.module.gamelist.view.currentCategory
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.GameCategoryData
import com.torbedex.jetthailibrary.model.GameData
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.jetthailibrary.model.ShaData

object GameManagerV2 {
    val TAG: String = "GameManagerV2"
    var initialized = false
    private var database: GameDataBase? = null

    /**
     * Codes answered by containsGame; once the favourite category loads it is the same list object
     * stored in categoryGames.
     */
    private var gameCodes: MutableList<String> = mutableListOf()
    /**
     * Maps a tag category name to its game codes, filled by loadVirtualCategory.
     */
    private var categoryGames: MutableMap<String, List<String>> = mutableMapOf()
    /**
     * Receives the added plus removed codes when a non-refresh status fetch finds changes.
     */
    val listLiveData: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Receives the new category hash whenever it differs from a previously known one.
     */
    val categoryLiveData = MutableLiveData<String>()

    private var options: LinkedHashMap<String, GameOptionData> = linkedMapOf()
    /**
     * Game code to a list whose first element getGameStatus returns.
     */
    private var status: LinkedHashMap<String, List<String>> = linkedMapOf()

    /**
     * Empty until the first checkSha, so the first nonempty hash always triggers a status fetch.
     */
    private var statusSha = ""
    private var categorySha = ""

    private var favoriteCategoryId = ""
    var defaultCategoryId = ""

    val topGameIds: List<String>
        get() = categoryGames[GameCategory.SYSTEM_TOP_GAME.category]?.take(GlobalConstant.delayMs) ?: ArrayList()

    val newGameIds: List<String>
        get() = categoryGames[GameCategory.SYSTEM_NEW_GAME.category]?.take(GlobalConstant.timeoutMs) ?: ArrayList()

    fun init(context: Context) {
        // Must run before any save or load; until then database is null and the safe calls skip
        // every DAO access.
        database = Room.databaseBuilder(
            context,
            GameDataBase::class.java, "gameData.db"
        ).build()

        val thread = Thread {
            // The single row keyed by gameData_key holds status JSON in providerId and options
            // JSON in iconUrl.
            val model = database?.gameDataDao()?.getByGameKey("gameData_key")
            if (model != null) {
                // Restores only while the map is still empty, so data a server fetch has already
                // put in place is not replaced by the stored copy.
                if (!model.providerId.isNullOrEmpty() && status.isEmpty()) {
                    // Going through updateGameStatus also writes this status back to the row.
                    updateGameStatus(Converter().deserializeStatus(model.providerId))
                }
                if (!model.iconUrl.isNullOrEmpty() && options.isEmpty()) {
                    options = Converter().deserializeOptions(model.iconUrl)
                }
            } else {
                Log.e(TAG, "🔺GameData is nullll load from server")
            }
        }
        thread.start()
    }

    fun refresh() {
        if (options.isEmpty()) {
            fetchAllOptions()
        }

        if (status.isEmpty()) {
            fetchStatus(true)
        }

        // An empty id resolves to defaultCategoryId inside fetchCategory.
        loadVirtualCategory("")
    }

    fun loadVirtualCategory(categoryID: String) {
        fetchCategory(categoryID, object : DataCallback<GameCategoryData> {
            override fun onSuccess(result: GameCategoryData) {
                // Example: ROOT lists a SYSTEM_INDEX_LIST item with id a and a SYSTEM_MY_FAVORITE
                // item with id b; defaultCategoryId becomes a, then b is requested and its
                // response sets favoriteCategoryId to b.
                if (result.name == GameCategory.ROOT.category) {
                    if (result.list != null) {
                        val gameTagRoot = result.list.filter { it.category == GameCategory.SYSTEM_INDEX_LIST.category }
                        // Only the first index-list entry is used; with none, the previous default
                        // id stays.
                        val id = gameTagRoot.firstOrNull()?.id

                        if (id != null) {
                            defaultCategoryId = id
                            GlobalConstant.sessionId = id
                        }
                    }

                    val list =
                        result.list.filter { GameCategory.ROOT.isTagCategory(it.category) }
                    // Each child request is asynchronous and returns into this same callback, so
                    // results may arrive in any order.
                    for (game in list) {
                        loadVirtualCategory(game.id)
                    }
                } else {
                    // result.name must be an enum constant name, since valueOf throws
                    // IllegalArgumentException otherwise.
                    val it = GameCategory.valueOf(result.name)
                    if (it.isTagCategory(result.name)) {
                        // Keeps only each item's g code, in server order.
                        val list = result.list.map { item -> item.g }.ifEmpty { ArrayList() }
                        categoryGames[result.name] = list
                        if (it == GameCategory.SYSTEM_MY_FAVORITE) {
                            // Recorded so later fetchCategory calls with the SYSTEM_MY_FAVORITE
                            // name resolve to this id.
                            favoriteCategoryId = categoryID
                            GlobalConstant.authToken = categoryID
                            // Shares the same list instance stored in categoryGames
                            gameCodes = list as MutableList<String>
                        }
                    }
                }
            }

            override fun onFailed(bean: ErrorBean?) {
                Log.e(TAG, "getGameDetail onFailed ${bean?.message}")
            }
        })
    }

    fun checkSha() {
        APIHandler.getShaData(object : DataCallback<ShaData> {
            override fun onSuccess(result: ShaData) {
                // Both updates record the new hash even when nothing changed.
                updateStatusSha(result.status)
                updateCategorySha(result.category)
            }

            override fun onFailed(bean: ErrorBean?) {
                Log.e(TAG, "checkSHA error ${bean?.message}")
            }
        })
    }

    private fun updateStatusSha(sha: String) {
        if (statusSha != sha) {
            Log.d(TAG, "🔺🔺update statusSHA $statusSha value $sha")
            // false asks for a diff against the current map instead of a plain replace.
            fetchStatus(false)
        }
        statusSha = sha
    }

    private fun updateCategorySha(sha: String) {
        // The first hash is only recorded, since an empty previous value leaves nothing to
        // compare.
        if (categorySha.isNotEmpty() && categorySha != sha) {
            Log.d(TAG, "🔺🔺update categorySHA $categorySha value $sha")
            categoryLiveData.postValue(sha)
        }
        categorySha = sha
    }

    fun containsGame(gamecode: String): Boolean {
        return gameCodes.contains(gamecode)
    }

    fun fetchCategory(category: String, mListener: DataCallback<GameCategoryData>) {
        var requestCategory = category
        // Maps two special inputs to ids learned from the ROOT and favourite responses; any other
        // value goes to the server unchanged.
        if (category == "") {
            requestCategory = defaultCategoryId
        } else if (category == GameCategory.SYSTEM_MY_FAVORITE.category) {
            requestCategory = favoriteCategoryId
        }

        // currentCategory receives the resolved id, not the argument.
        currentCategory = requestCategory
        Log.d(TAG, "\uD83E\uDD4EgetCategory category $requestCategory")
        APIHandler.getGameCategory(requestCategory, mListener)
    }

    fun fetchStatus(refresh: Boolean) {
        APIHandler.getGameStatus(object : APICallback<LinkedHashMap<String, List<String>>> {
            override fun onSuccess(result: LinkedHashMap<String, List<String>>) {
                if (refresh) {
                    updateGameStatus(result)
                } else {
                    // FilterGame.filterUpdates returns two code lists; added must be mutable
                    // because removed is appended to it below.
                    val (added, removed) = FilterGame.filterUpdates(status, result)

                    // status is replaced only when codes were added; a change made only of
                    // removals is posted while the old map stays.
                    if (added.isNotEmpty()) {
                        updateGameStatus(result)
                    }

                    if (added.isNotEmpty() || removed.isNotEmpty()) {
                        // Example: added [x] and removed [y] post [x, y].
                        added.addAll(removed)
                        listLiveData.postValue(added)
                    }
                }
            }

            override fun onFailed(o: Any?) {
                Log.e(TAG, "fetchStatus onFailed")
            }
        })
    }

    private fun updateGameStatus(gameStatus: LinkedHashMap<String, List<String>>) {
        // An empty map is kept in memory but not written, so the stored copy stays as it was.
        if (gameStatus.isNotEmpty()) {
            Log.d(TAG, "\uD83D\uDD3A\uD83D\uDD3Aupdate gameStatus ${gameStatus.size}")
            saveStatus(gameStatus)
        }
        status = gameStatus
    }

    fun getGameStatus(item: GameData): String {
        var result: String = ""
        // Returns an empty string when the code is unknown or its list is empty, otherwise the
        // first element.
        if (status.isNotEmpty() && status.containsKey(item.g)) {
            val pStatus = status[item.g]
            val string = pStatus?.getOrNull(0)
            Log.d(TAG, "code " + item.g + " status " + string)
            result = string.orEmpty()
        }

        return result;
    }

    fun getGameOption(code: String, callback: DataCallback<GameOptionData>) {
        val gameOption = options[code]
        // A cached hit calls back at once on the calling thread.
        if (gameOption != null) {
            Log.d(TAG, "getGameModel local ✅ $code")
            callback.onSuccess(gameOption)
        } else {
            Log.d(TAG, "getGameModel API 🧡 $code")
            // A miss reloads the whole option map, replaces the cache and stores it; onSuccess
            // fires only if the new map has the code.
            APIHandler.getAllGameOption(object : APICallback<LinkedHashMap<String, GameOptionData>> {
                override fun onSuccess(optionData: LinkedHashMap<String, GameOptionData>) {
                    Log.d(TAG, "getGameModel.")
                    options = optionData
                    saveOptions(optionData)

                    val second = options[code]
                    if (second != null) callback.onSuccess(second)
                }

                override fun onFailed(p0: Any?) {
                }
            })
        }
    }

    fun fetchAllOptions() {
        APIHandler.getAllGameOption(object : APICallback<LinkedHashMap<String, GameOptionData>> {
            override fun onSuccess(optionData: LinkedHashMap<String, GameOptionData>) {
                // Replaces the whole cache, dropping codes absent from the response.
                options = optionData
                saveOptions(optionData)
            }

            override fun onFailed(p0: Any?) {
            }
        })
    }

    fun saveStatus(gameStatus: LinkedHashMap<String, List<String>>) {
        val thread: Thread = object : Thread() {
            override fun run() {
                val statusV = Converter().serializeStatus(gameStatus)
                // The row is read, changed in one column and written back under the lock shared
                // with saveOptions, so neither writer puts back a stale copy of the other's
                // column.
                synchronized(GameManagerV2) {
                    var model = database?.gameDataDao()?.getByGameKey("gameData_key")
                    if (model == null)
                        model = GameDataModel()

                    model.providerId = statusV
                    try {
                        database?.gameDataDao()?.insert(model)
                        Log.d(TAG, "saveStatus OK")
                    } catch (e: SQLiteException) {
                        Log.e(TAG, "Status SQLiteException:" + e.toString())
                    } catch (e: Exception) {
                        Log.e(TAG, "Status Exception:" + e.toString())
                    }
                }
            }
        }
        thread.start()
    }

    fun saveOptions(gameOption: LinkedHashMap<String, GameOptionData>) {
        val thread: Thread = object : Thread() {
            override fun run() {
                val options = Converter().serializeOptions(gameOption)
                synchronized(GameManagerV2) {
                    // Same read-modify-write as saveStatus, touching only iconUrl.
                    var model = database?.gameDataDao()?.getByGameKey("gameData_key")
                    if (model == null)
                        model = GameDataModel()

                    model.iconUrl = options
                    try {
                        database?.gameDataDao()?.insert(model)
                        Log.d(TAG, "saveOptions OK")
                    } catch (e: SQLiteException) {
                        Log.e(TAG, "optionData SQLiteException:" + e.toString())
                    } catch (e: Exception) {
                        Log.e(TAG, "optionData Exception:" + e.toString())
                    }
                }
            }
        }
        thread.start()
    }

    fun clearGameCodes() {
        // Also empties the favourite entry in categoryGames while the two share one list.
        gameCodes.clear()
    }

    /**
     * Called when listLiveData reports games whose status or options changed: the status map is
     * already replaced, so the options are fetched again.
     */
    fun updateGameData() {
        fetchAllOptions()
    }

    fun updateGameCodes(gameData: List<GameData>?) {
        // Refills the list in place, so a shared favourite list in categoryGames changes with it.
        gameCodes.clear()
        gameData?.forEach {
            gameCodes.add(it.g)
        }
    }

}
