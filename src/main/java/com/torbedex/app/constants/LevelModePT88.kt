/*
 * Maps a numeric player level to a tier that bundles drawable ids for several screens plus a
 * diamond figure. fromLevel picks the tier by each constant's upper bound in declaration order, so
 * the constants must stay sorted by levelTo. getUserInfoIcon is an extension on the tier that
 * blanks the user-info image in the QA environment.
 */
package com.torbedex.app.constants

import com.torbedex.app.common.GlobalConstant
import com.th1games.tyboi.R

enum class LevelModePT88(
    private val value: Int, val diamond: Int, private val levelFrom: Int, private val levelTo: Int,
    val indexImage: Int, val userInfoImage: Int, val levelUpImage: Int, val levelImage: Int, val levelUpTitleImage: Int, val levelDiamondImage: Int) {
    rookie(0, 0, 0, 0, R.drawable.level_index_rookie, R.drawable.userinfo_img_rookie_normal, R.drawable.levelup_img_monster_rookie, R.drawable.level_img_rookie_normal, 0, 0),
    elite(1,  0, 1, 20, R.drawable.level_index_elite, R.drawable.userinfo_img_elite_normal, R.drawable.levelup_img_monster_elite, R.drawable.level_img_elite_normal, 0, 0),
    pro(2, 3000 , 21, 40, R.drawable.level_index_pro, R.drawable.userinfo_img_pro_normal, R.drawable.levelup_img_monster_pro, R.drawable.level_img_pro_normal,
        R.drawable.levelup_img_pro_normal, R.drawable.levelup_img_probonus_normal),
    master(3,  6000, 41, 60, R.drawable.level_index_master, R.drawable.userinfo_img_master_normal, R.drawable.levelup_img_monster_master, R.drawable.level_img_master_normal,
        R.drawable.levelup_img_master_normal, R.drawable.levelup_img_masterbonus_normal),
    champion(4, 12000, 61, 80, R.drawable.level_index_champion, R.drawable.userinfo_img_champion_normal, R.drawable.levelup_img_champion_normal, R.drawable.level_img_champion_normal,
        R.drawable.levelup_img_champion_normal, R.drawable.levelup_img_championbonus_normal),
    legendary(5, 25000, 81, 99, R.drawable.level_index_legendary, R.drawable.userinfo_img_legendary_normal, R.drawable.levelup_img_legendary_normal, R.drawable.level_img_legendary_normal,
        R.drawable.levelup_img_legendary_normal, R.drawable.levelup_img_legendarybonus_normal);

    companion object {
        /**
         * Returns the first tier whose levelTo is at least level: 0 gives rookie, 35 gives pro (21
         * to 40), and anything above 99 matches nothing and keeps the rookie default.
         */
        fun fromLevel(level: Int): LevelModePT88 {
            var mode: LevelModePT88 = rookie
            for (levelMode in values()) {
                if (level <= levelMode.levelTo) {
                    mode = levelMode
                    break
                }
            }
            return mode
        }

        /**
         * Declared inside the companion, so callers need it in scope to use it; it returns 0
         * rather than a drawable id when isQaEnvironment is true.
         */
        fun LevelModePT88.getUserInfoIcon() :Int{
            return if (GlobalConstant.isQaEnvironment()) 0 else userInfoImage
        }
    }
}
