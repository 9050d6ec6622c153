/*
 * Maps server template strings to display data: the activity code each template belongs to, a
 * tournament flag, an icon name and, for leaderboard templates, a menu drawable. fromTemplate
 * resolves an incoming string to a constant, and the color methods then pick gradient pairs from
 * the constant and the build environment. Several templates share one activity code, so the
 * mapping to ActivityType is many-to-one; nine templates, for example, sit under FORTUNELIST.
 */
package com.torbedex.app.constants

import android.graphics.Color
import com.torbedex.app.common.GlobalConstant
import com.th1games.tyboi.R

/**
 * template must match incoming strings exactly; tournament is 1 only for the four GAMES_TOURNAMENT
 * constants and 0 otherwise; icon is a name held as a string, unlike the resource ids that
 * menuIcon returns.
 */
enum class TemplateEnum(val template: String, private val activityType: Int, private val tournament: Int, val icon:String) {
    NONE("", 0, 0,""),
    SIGN_IN("Template_sign_in", ActivityType.SIGNIN.value, 0,"category_icon_coin_normal"),
    //簽到翻倍
    SIGN_IN_TURNOVER_V2("Template_sign_in_turnover_v2", ActivityType.SIGNIN.value, 0,"category_icon_coin_normal"),
    //幸運榜
    WEALTHFRONT_LIST("Template_wealthfront_list", ActivityType.FORTUNELIST.value, 0, "leaderboard_img_wealth_normal"),
    //淨贏榜
    NETWIN_RANKING_LIST("Template_netwin_ranking_list", ActivityType.FORTUNELIST.value, 0,"leaderboard_img_netwin_normal"),
    //免費活動-幸運轉轉轉
    WIN_POINTS_RANKING_LIST("Template_win_points_ranking", ActivityType.FORTUNELIST.value, 0,"leaderboard_img_win_normal"),
    //免費活動-等級積分
    LEVEL_RANKING("Template_level_ranking", ActivityType.FORTUNELIST.value, 0,"leaderboard_img_level_normal"),
    //免費活動-游戲積分
    POINTS_RANKING("Template_points_ranking", ActivityType.FORTUNELIST.value, 0,"leaderboard_img_point_normal"),
    //遊戲鑽石大賽
    GAMES_TOURNAMENT("Template_games_tournament", ActivityType.FORTUNELIST.value, 1,"category_icon_turnover_normal"),
    //遊戲鑽石大賽-JDB-7003
    GAMES_TOURNAMENT_JDB_7003("Template_game_tournament_jdb_7003", ActivityType.FORTUNELIST.value, 1,"category_icon_god_normal"),
    //遊戲鑽石大賽-龙争虎斗
    GAMES_TOURNAMENT_DRAGON("Template_game_tournament_dragon", ActivityType.FORTUNELIST.value, 1,"category_icon_dragon_normal"),
    GAMES_TOURNAMENT_TIGER("Template_game_tournament_tiger", ActivityType.FORTUNELIST.value, 1,"category_icon_tiger_normal"),
    //回彈金
    RETURN_BONUS("Template_return_bonus", ActivityType.RETURN_BONUS.value, 0,"category_icon_diamond_normal"),
    //返水活動
    REBATE("Template_rebate", ActivityType.RETURN_BONUS.value, 0,"category_icon_rebate_normal"),
    //首存大禮包
    FIRST_DEPOSIT("Template_first_deposit", ActivityType.DEPOSIT.value, 0,"category_icon_firstdep_normal"),
    //非首存大礼包
    NON_FIRST_DEPOSIT("Template_non_first_deposit", ActivityType.DEPOSIT.value, 0,"category_icon_firstdep_normal"),
    SIGN_UP("Template_sign_up", ActivityType.SIGNUP.value, 0,""),
    //新會員
    NEWMEMBER("Template_new_member", ActivityType.NEWMEMBER.value, 0,"category_icon_star_normal"),
    //分享遊戲
    SHARE("Template_share_game", ActivityType.SHARE.value, 0,"category_icon_fbshare_normal"),
    //幸運轉盤
    ROULETTE("Template_roulette", ActivityType.ROULETTE.value, 0,"category_icon_wheel_normal"),
    //連續轉轉雙倍送
    CONTINUE_TURNOVER("Template_continue_turnover", ActivityType.CONTINUE_TURNOVER.value, 0,"category_icon_wheel_normal"),
    //投注送金活動
    SPECIFY_BETS("Template_specify_bets", ActivityType.SPECIFYBETS.value, 0,"category_icon_dafault_normal"),
    //特定洗碼量回饋
    SPECIFY_TURNOVER("Template_specify_turnover", ActivityType.SPECIFYBETS.value, 0,"category_icon_specify_turnover_normal"),
    SPECIFY_BETS_SHARE("Template_specify_bets_share", ActivityType.SPECIFY_BETS_SHARE.value, 0,"category_icon_jdb_normal"),
    //升等禮金
    LEVEL_UP("Template_level_up_award", ActivityType.LEVEL_UP_AWARD.value, 0,""),
    //回廚有禮
    WELCOME_BACK("Template_welcome_back", ActivityType.WELCOME_BACK.value, 0,"category_icon_welcomeback_normal"),
    //幸运一键通ConsecutiveWinLose
    CONSECUTIVE_WINLOSE("Template_consecutive_winlose", ActivityType.CONSECUTIVE_WINLOSE.value, 0,"category_icon_superchallenge_normal"),
    TIME_BOMB("Template_time_bomb", ActivityType.TIME_BOMB.value, 0,"category_icon_timebomb_normal"),
    /**
     * Shares its icon name with TIME_BOMB.
     */
    FAFAFA("Template_fafafa", ActivityType.FAFAFA.value, 0,"category_icon_timebomb_normal"),
    //问卷调查
    QUESTION("Template_questionnaire", ActivityType.QUESTION.value, 0,"category_icon_questionnaire_normal"),
    //线上遍
    DOZER("Template_rewards_from_win", ActivityType.DOZER.value, 0,"category_icon_redenvelope_normal"),
    /**
     * Uses the literal code 90, which no ActivityType constant carries, so ActivityType.fromValue
     * would map it to NONE.
     */
    WIN_RATIO_BROADCAST("Template_win_ratio_broadcast", 90, 0,""),
    DIAMOND_SHOP("Template_diamond_shop", ActivityType.DIAMOND_SHOP.value, 0,""),
    MANUAL("Template_manual_reward", ActivityType.REWARD.value, 0,"category_icon_reward_normal"),
    //邀请好友
    INVITE_FRIENDS("Template_invite_friends", ActivityType.INVITE_FRIENDS.value, 0,""),
    /**
     * The lone semicolon ends the constant list so that members can follow.
     */
    ;

    /**
     * Returns a pair of colors, parsed from hex strings on every call and chosen by two checks:
     * SPECIFY_BETS against every other constant, then QA environment against not, giving four
     * possible pairs.
     */
    fun rewardColor(): Pair<Int, Int> {
        return when (this) {
            SPECIFY_BETS -> {
                if(GlobalConstant.isQaEnvironment())
                    Pair(Color.parseColor("#e08d2b"), Color.parseColor("#f4c24f"))
                else
                    Pair(Color.parseColor("#fff6d9"), Color.parseColor("#fe8e0c"))
            }
            else -> {
                if(GlobalConstant.isQaEnvironment()) {
                    Pair(Color.parseColor("#f3630a"), Color.parseColor("#ffbd0b"))
                }else {
                    Pair(Color.parseColor("#fee25c"), Color.parseColor("#ffa51a"))
                }
            }
        }
    }

    /**
     * Makes the same four-way choice as rewardColor; outside QA, every constant except
     * SPECIFY_BETS gets the very same pair that rewardColor returns for it.
     */
    fun rewardDateColor(): Pair<Int, Int> {
        return when (this) {
            SPECIFY_BETS -> {
                if(GlobalConstant.isQaEnvironment()) {
                    Pair(Color.parseColor("#ffffff"), Color.parseColor("#9a02dc"))
                }else {
                    Pair(Color.parseColor("#84effe"), Color.parseColor("#0597fe"))
                }
            }
            else -> {
                if(GlobalConstant.isQaEnvironment()) {
                    Pair(Color.parseColor("#0066ad"), Color.parseColor("#2ad2d7"))
                }else {
                    Pair(Color.parseColor("#fee25c"), Color.parseColor("#ffa51a"))
                }

            }
        }
    }

    /**
     * Only the five ranking templates have a menu drawable, each matching the name in its icon
     * field; every other constant yields 0.
     */
    val menuIcon: Int get() {
        return when (this) {
            WEALTHFRONT_LIST -> {
                R.drawable.leaderboard_img_wealth_normal
            }
            NETWIN_RANKING_LIST -> {
                R.drawable.leaderboard_img_netwin_normal
            }
            WIN_POINTS_RANKING_LIST -> {
                R.drawable.leaderboard_img_win_normal
            }
            LEVEL_RANKING -> {
                R.drawable.leaderboard_img_level_normal
            }
            POINTS_RANKING -> {
                R.drawable.leaderboard_img_point_normal
            }
            else -> 0
        }

    }



    companion object {
        /**
         * Exact, case-sensitive comparison over all constants; an unknown string such as a
         * differently cased "template_sign_in" falls back to NONE rather than null, so callers
         * never receive null.
         */
        fun fromTemplate(value: String): TemplateEnum {
            return TemplateEnum.values().firstOrNull { it.template == value } ?: NONE
        }

    }
}
