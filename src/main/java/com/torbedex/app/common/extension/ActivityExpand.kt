/*
 * Builds display text for a reward by replacing one known key in its remark with that key's
 * localized string resource and appending the reward name in parentheses when present.
 */
package com.torbedex.app.common.extension

import com.torbedex.app.base.BaseApplication
import com.torbedex.jetthailibrary.constants.RewardMap
import com.torbedex.jetthailibrary.model.RewardData

object ActivityExpand {
    fun localizeRemark(mReward: RewardData): String {
        var localize = mReward.remark
        // Only the first key found in the remark is localized
        for (rewardString in RewardMap.rewardStringIds) {
            val key = rewardString.key
            val value = rewardString.value
            if (mReward.remark.contains(key)) {
                // Replaces every occurrence of the matched key in the original remark, and leaves
                // the remark unchanged if no key matches.
                localize = mReward.remark.replace(key, BaseApplication.context.getString(value))
                break
            }
        }
        val rewardName = mReward.rewardName
        // A null or empty name adds no suffix; otherwise remark "R" and name "Bonus" become "R
        // (Bonus)".
        if (rewardName != null && rewardName.isNotEmpty()) {
            localize = "$localize ($rewardName)"
        }
        return localize
    }
}
