/*
 * Chooses which popup, if any, the index screen shows after a check, using the user state from the
 * UserInfo singleton and the activity list held by IndexActivity. The lookup helpers scan that
 * list by numeric activity type and feed the new-member test.
 */
package com.torbedex.app.module.index.view

import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.common.state.PageAction
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.module.verification.visible
import com.torbedex.app.module.view.LevelUpNumberDialog
import com.torbedex.jetthailibrary.model.ActivityData

fun IndexActivity.showCheckFlowDialog(isBack: Boolean) {
    val userInfo = UserInfo.instance
    // The comparison is by reference (!==), so it relies on PageAction.Lobby being a single shared
    // instance.
    if (userInfo.getCurrentPage() !== PageAction.Lobby) {
        if (userInfo.checkLevelUpgrade()) {
            LevelUpNumberDialog().showDialog(supportFragmentManager)
        } else if (activityList.isNotEmpty()) {
            // The new-member activity opens only when such an activity exists, isNotNewMember() is
            // true and visible is false; failing that, a low balance opens the activity with no
            // type.
            if (hasActivityOfType(ActivityType.NEWMEMBER) && UserInfo.instance.isNotNewMember() && !visible) {
                openActivity(ActivityType.NEWMEMBER)
            } else if (userInfo.isLowBalance()) {
                openActivity()
            }
        }
    }
}

fun IndexActivity.findLastActivityByType(type: Int): ActivityData? {
    // findLast means that when several activities share a type, the one latest in list order wins;
    // it returns null when none match.
    return activityList?.findLast { it.activityType == type }
}

fun IndexActivity.filterActivitiesByType(type: Int): List<ActivityData>? {
    return activityList?.filter { it.activityType == type }
}

fun IndexActivity.hasActivityOfType(type: ActivityType): Boolean {
    return findLastActivityByType(type.value) != null
}
