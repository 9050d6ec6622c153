/*
 * Exposes two LiveData holders to the game list screen and has GameRepository fill them.
 * fetchAllGameOptions loads every game option keyed by string, and loadGameCategory loads one
 * category by its ID.
 */
package com.torbedex.app.module.gamelist.viewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.torbedex.app.common.state.UserInfo
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.GameCategoryData
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.jetthailibrary.network.repository.GameRepository

class GameViewModel(application: Application) : BaseViewModel<GameRepository>(application) {

    private val categoryData = MutableLiveData<GameCategoryData>()

    /**
     * Created on first access; getAllGameData and fetchAllGameOptions both read value, so either
     * call creates the one shared holder.
     */
    private val allGameData: Lazy<MutableLiveData<LinkedHashMap<String, GameOptionData>>> = lazy {
        MutableLiveData<LinkedHashMap<String, GameOptionData>>()
    }

    init {
        UserInfo.getInstance()
    }

    fun getAllGameData(): MutableLiveData<LinkedHashMap<String, GameOptionData>> {
        return allGameData.value
    }

    fun getCategoryData(): MutableLiveData<GameCategoryData> {
        return categoryData
    }


    fun fetchAllGameOptions() {
        mRepository.getALLGameOption(allGameData.value)
    }

    fun loadGameCategory(categoryID: String) {
        // The repository writes into categoryData, which observers of getCategoryData receive.
        mRepository.getGameCategory(categoryID,categoryData)
    }

}
