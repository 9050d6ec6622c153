/*
 * Keeps app-wide audio state in static fields: one looping background player at a time and a
 * shared SoundPool for short effects. Both flags are loaded from the saved preferences when the
 * class loads. Each setter writes the preference before it changes the flag. Every way of starting
 * music goes through playMusicResource, which calls stopMusic first, so any earlier player is
 * stopped and released before a new one is created.
 */
package com.torbedex.app.utils;

import android.media.AudioManager;
import android.media.SoundPool;

import com.torbedex.app.application.AppCache;
import com.torbedex.app.constants.MusicType;
import com.torbedex.jetthailibrary.common.utils.PerfectLoopMediaPlayer;
import com.th1games.tyboi.R;

public class MusicUtil {

    public static boolean musicEnabled = AppCache.getInstance().sharedPreferencesHelper.isMusicEnabled();
    public static boolean soundEnabled = AppCache.getInstance().sharedPreferencesHelper.isSoundEnabled();
    /**
     * True only while a player started with music enabled is running. stopMusic clears it, and
     * setMusicEnabled checks it so a second lobby track is not started.
     */
    public static boolean playing;
    private static PerfectLoopMediaPlayer player = null;
    /**
     * Up to ten effects can play at the same time on the music stream.
     */
    public static SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC,5);
    private static int lobbyMusicId = R.raw.lobby;

    public static void restartMusic() {
        MusicUtil.stopMusic();
        if (musicEnabled) {
            MusicUtil.playLobbyMusic();
        }
    }

    public static void playMusicResource(int resourceId) {
        MusicUtil.stopMusic();
        player = PerfectLoopMediaPlayer.create(AppCache.getInstance().getContext(), resourceId);
        player.play();
        // The player is created and started even when music is off, then torn down at once, so
        // playing stays false.
        if (!musicEnabled) {
            MusicUtil.stopMusic();
            return;
        }
        playing = true;
    }

    public static void playLobbyMusic() {
        MusicUtil.playMusicResource(lobbyMusicId);
    }

    public static void playClickSound() {
        MusicUtil.playSound(MusicType.click);
    }

    public static void playMusic(final MusicType type) {
        stopMusic();
        playMusicResource(type.getMSound());
    }

    public static void playSound(final MusicType type) {
        if (soundEnabled) {
            soundPool.play(type.getMSound(), 1, 1, 0, 0, 1);
        }
    }

    public static void setMusicEnabled(Boolean music) {
        AppCache.getInstance().sharedPreferencesHelper.setMusicEnabled(music);
        // Assigns the new value and branches on it: true starts lobby music unless something is
        // already playing, and false stops playback.
        if (musicEnabled = music) {
            if (!playing) {
                MusicUtil.playLobbyMusic();
            }
        } else {
            MusicUtil.stopMusic();
        }
    }

    public static void setSoundEnabled(Boolean sound) {
        AppCache.getInstance().sharedPreferencesHelper.setSoundEnabled(sound);
        MusicUtil.soundEnabled = sound;
    }

    public static void stopMusic() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // playing is cleared even when no player exists.
        playing = false;
    }
}
