/*
 * Enumerates activity kinds keyed by an integer code, with optional button text and background
 * resource ids. fromValue turns a code received from elsewhere into a constant, and getIcon
 * resolves an icon name through TemplateEnum's template lookup. The companion also keeps plain Int
 * code lists, so code that checks membership compares against value rather than against the enum
 * itself.
 */
package com.torbedex.app.constants

import com.th1games.tyboi.R

/**
 * btnName and btnBg are resource ids; only NEWMEMBER and INVITE_FRIENDS set them, and every other
 * constant uses 0 for both.
 */
enum class ActivityType(val value: Int, val btnName: Int, val btnBg: Int) {
    NONE(0, 0, 0),
    REWARD(99,0,0),
    PROMOCODE(100,0,0),
    SIGNIN(1, 0, 0),
    FORTUNELIST(2, 0, 0),
    RECOMMEND(3, 0, 0),
    RETURN_BONUS(4, 0, 0),
    DEPOSIT(5, 0, 0),
    SIGNUP(6, 0, 0),
    NEWMEMBER(7, R.string.getReward, R.drawable.btn_img_green_normal),
    SHARE(8, 0, 0),
    ROULETTE(9, 0, 0),
    CONTINUE_TURNOVER(10, 0, 0),
    SPECIFYBETS(11, 0, 0),
    SPECIFY_BETS_SHARE(12, 0, 0),
    LEVEL_UP_AWARD(13, 0, 0),
    WELCOME_BACK(14, 0, 0),
    CONSECUTIVE_WINLOSE(15, 0, 0),
    TIME_BOMB(16, 0, 0),
    FAFAFA(17, 0, 0),
    QUESTION(18, 0, 0),
    DOZER(19, 0, 0),
    PROMOTIONS(60001, 0, 0),
    DIAMOND_SHOP(91, 0, 0),
    INVITE_FRIENDS(20, R.string.activity_btn_inviteFriends, R.drawable.btn_img_blue_normal);


    fun getIcon(template: String): String {
        return TemplateEnum.fromTemplate(template)?.icon ?: dafaultIcon
    }

    fun isEqualType(type: Int): Boolean {
        return this.value == type
    }
    fun isEqual(type: ActivityType): Boolean {
        return this == type
    }

    companion object {
        /**
         * Linear scan over all constants; since the codes are unique, fromValue(5) gives DEPOSIT,
         * while an unlisted code such as 21 gives NONE instead of null.
         */
        fun fromValue(value: Int): ActivityType {
            return ActivityType.values().firstOrNull { it.value == value } ?: NONE
        }

        private const val dafaultIcon = "category_icon_dafault_normal"

        val visibleTypeList = listOf(
            SIGNIN.value,
            RETURN_BONUS.value,
            DEPOSIT.value,
            NEWMEMBER.value,
            SHARE.value,
            ROULETTE.value,
            CONTINUE_TURNOVER.value,
            SPECIFYBETS.value,
            SPECIFY_BETS_SHARE.value,
            WELCOME_BACK.value,
            CONSECUTIVE_WINLOSE.value,
            TIME_BOMB.value,
            QUESTION.value,
            DOZER.value,
            PROMOTIONS.value,
            INVITE_FRIENDS.value
        )

        private var activityDefaultPage = arrayOf(
            NEWMEMBER.value,
            PROMOTIONS.value,
            SHARE.value,
            SIGNIN.value,
            REWARD.value
        )

        /**
         * Hands out the stored array itself, so a caller that writes into it changes what every
         * later caller sees.
         */
        fun getDefaultPage(): Array<Int> = activityDefaultPage

        private var specialType = listOf(WELCOME_BACK.value, DEPOSIT.value).toIntArray()
    }
}
