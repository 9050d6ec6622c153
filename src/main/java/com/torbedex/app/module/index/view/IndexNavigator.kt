/*
 * Navigation contract for the index screen: open an activity, go back or home, and open a game
 * option.
 */
package com.torbedex.app.module.index.view

import com.torbedex.app.constants.ActivityType
import com.torbedex.jetthailibrary.model.GameOptionData

interface IndexNavigator {
    fun openActivity(type: ActivityType? = null, name: String? = null, id: Int? = null)

    fun navigateBack()

    fun navigateHome()

    fun openGameOption(gameOption: GameOptionData)
}
