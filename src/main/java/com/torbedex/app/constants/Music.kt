/*
 * Loads each short sound effect once into the shared MusicUtil.soundPool and keeps the id that
 * load returns, for later playback.
 */
package com.torbedex.app.constants

import com.torbedex.app.application.AppCache
import com.torbedex.app.utils.MusicUtil
import com.th1games.tyboi.R

/**
 * All loads run together when the object is first touched, each with priority 1, and they read
 * AppCache's context, so that context has to be set before Music or MusicType is first used.
 */
object Music {
    val clickSoundId: Int = MusicUtil.soundPool.load(AppCache.getInstance().context, R.raw.click, 1)
    val closeSoundId: Int = MusicUtil.soundPool.load(AppCache.getInstance().context, R.raw.close, 1)
    val favoriteClickSoundId: Int = MusicUtil.soundPool.load(AppCache.getInstance().context, R.raw.favorite_click, 1)
    val favoriteUnclickSoundId: Int = MusicUtil.soundPool.load(AppCache.getInstance().context, R.raw.favorite_unclick, 1)
    val lvUpSoundId: Int = MusicUtil.soundPool.load(AppCache.getInstance().context, R.raw.lv_up, 1)
    val mailSoundId: Int = MusicUtil.soundPool.load(AppCache.getInstance().context, R.raw.mail, 1)
    val systemMailSoundId: Int = MusicUtil.soundPool.load(AppCache.getInstance().context, R.raw.system_mail, 1)
    val pigSoundId: Int = MusicUtil.soundPool.load(AppCache.getInstance().context, R.raw.pig, 1)
    val monsterClickSoundId: Int = MusicUtil.soundPool.load(AppCache.getInstance().context, R.raw.monster_click, 1)
    val monsterUnclickSoundId: Int = MusicUtil.soundPool.load(AppCache.getInstance().context, R.raw.monster_unclick, 1)
}
