/*
 * Names the app's sounds: the first ten carry pool ids from Music, so touching any constant loads
 * every effect, while the last three carry raw resource ids instead.
 */
package com.torbedex.app.constants

import com.th1games.tyboi.R

enum class MusicType(val mSound: Int) {
    favorite_click(Music.favoriteClickSoundId),
    favorite_unclick(Music.favoriteUnclickSoundId),
    monster_click(Music.monsterClickSoundId),
    monster_unclick(Music.monsterUnclickSoundId),
    lv_up(Music.lvUpSoundId),
    mail(Music.mailSoundId),
    system_mail(Music.systemMailSoundId),
    pig(Music.pigSoundId),
    click(Music.clickSoundId),
    close(Music.closeSoundId),
    DiamondMusic(R.raw.dms_bgm),
    Signup(R.raw.sign_up),
    GameLoading(R.raw.loading);

}
