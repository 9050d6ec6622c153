/*
 * Maps reward and activity type keys to string resource ids for display. Lookups go by exact key,
 * so case and any suffix must match. For example, "DAILY_TURNOVER_REWARD" is upper case, and
 * "level_up_reward (Pro)" includes its bracketed suffix.
 */
package com.torbedex.jetthailibrary.constants

import com.torbedex.jetthailibrary.R

object RewardMap {
    /**
     * mapOf keeps one entry per key, so for a repeated key the last pair's value wins. That entry
     * keeps the position where the key first appeared. "return_rebate_slot" is listed three times:
     * the first two pairs give R.string.rebate_slot_reward and the last gives
     * R.string.return_rebate_slot, so the map ends up holding R.string.return_rebate_slot.
     * Repeated keys do not add to the map's size.
     */
    val rewardStringIds = mapOf(
        "return_bonus" to R.string.return_bonus,
        "return_bonus" to R.string.return_bonus,
        "sign_in_reward" to R.string.sign_in_reward,
        "sign_up_reward" to R.string.sign_up_reward,
        "first_deposit_reward" to R.string.first_deposit_reward,
        "deposit_reward" to R.string.deposit_reward,
        "share_game_reward" to R.string.share_game_reward,
        "new_member_reward" to R.string.new_member_reward,
        "roulette_reward" to R.string.roulette_reward,
        "continue_turnover_reward" to R.string.continue_turnover_reward,
        "return_rebate_slot" to R.string.rebate_slot_reward,
        "return_rebate_fishing" to R.string.rebate_fishing_reward,
        "specify_bets_share_reward" to R.string.specify_bets_share_reward,
        "specify_bets_reward" to R.string.specify_bets_reward,
        "welcome_back_reward" to R.string.welcome_back_reward,
        "points_exchange_reward" to R.string.points_exchange_reward,
        "consecutive_winlose_reward" to R.string.points_exchange_reward,
        "sign_in_reward" to R.string.sign_in_reward,
        "sign_up_reward" to R.string.sign_up_reward,
        "first_deposit_reward" to R.string.first_deposit_reward,
        "deposit_reward" to R.string.deposit_reward,
        "roulette_reward" to R.string.roulette_reward,
        "continue_turnover_reward" to R.string.continue_turnover_reward,
        "return_rebate_slot" to R.string.rebate_slot_reward,
        "return_rebate_fishing" to R.string.rebate_fishing_reward,
        "specify_bets_share_reward" to R.string.specify_bets_share_reward,
        "specify_bets_reward" to R.string.specify_bets_reward,
        "welcome_back_reward" to R.string.welcome_back_reward,
        "points_exchange_reward" to R.string.points_exchange_reward,
        "consecutive_winlose_reward" to R.string.points_exchange_reward,
        "return_rebate_other" to R.string.return_rebate_other,
        "return_rebate_slot" to R.string.return_rebate_slot,
        "return_rebate_fish" to R.string.return_rebate_fish,
        "level_up_reward (Pro)" to R.string.level_up_reward,
        "time_bomb_reward" to R.string.time_bomb_reward,
        "invite_friends_reward" to R.string.invite_friends_reward,
        "DAILY_TURNOVER_REWARD" to R.string.daily_turnover_reward,
        "promo_code_reward" to R.string.promo_code_reward
    )

    /**
     * No key repeats in this map, so each pair becomes its own entry. In both maps, get returns
     * null for a key that is not listed, so callers must handle that case.
     */
    val activityStringIds = mapOf<String, Int>(
        "sign_in_activity" to R.string.sign_in_activity,
        "return_bonus_activity" to R.string.return_bonus_activity,
        "sign_up_activity" to R.string.sign_up_activity,
        "deposit_activity" to R.string.deposit_activity,
        "new_member_activity" to R.string.new_member_activity,
        "share_activity" to R.string.share_activity,
        "roulette_activity" to R.string.roulette_activity,
        "continue_turnover_activity" to R.string.continue_turnover_activity,
        "specify_bets_share_activity" to R.string.specify_bets_share_activity,
        "level_up_activity" to R.string.level_up_activity,
        "specify_bets_activity" to R.string.specify_bets_activity,
        "welcome_back_activity" to R.string.welcome_back_activity,
        "diamond_shop_activity" to R.string.diamond_shop_activity,
        "consecutive_winlose_activity" to R.string.diamond_shop_activity,
        "time_bomb_activity" to R.string.time_bomb_activity,
        "invite_friends_activity" to R.string.invite_friends_activity
    )
}
