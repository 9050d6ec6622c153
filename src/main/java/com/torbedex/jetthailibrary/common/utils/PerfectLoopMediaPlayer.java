/*
 * Loops one raw audio resource by chaining two MediaPlayers. The constructor prepares and starts
 * the current player, then prepares a second one whose prepared callback links it as the current
 * player's next player and attaches the completion listener. On each completion the next player
 * becomes current, a fresh next player is prepared, and the finished one is released. Instances
 * come from create, and release, play and stop act on whatever players the fields hold.
 */
package com.torbedex.jetthailibrary.common.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class PerfectLoopMediaPlayer {
    /**
     * Each instance drives its own pair of players.
     */
    private MediaPlayer currentPlayer;
    private MediaPlayer nextPlayer;
    private Context context = null;
    private int resId = 0;

    private PerfectLoopMediaPlayer(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        try {
            // Each player opens its own descriptor. It is closed in finally once handed to
            // setDataSource, even if that call throws.
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(this.resId);

            currentPlayer = new MediaPlayer();
            try {
                currentPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            currentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    currentPlayer.start();
                }
            });
            // Preparation is asynchronous, so playback starts in the prepared callback rather than
            // here.
            currentPlayer.prepareAsync();

            prepareNextPlayer();

        } catch (IOException e) {
            // Failures are only printed. A missing resource, for example, leaves currentPlayer
            // null, and the instance is still returned.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PerfectLoopMediaPlayer create(Context context, int resId) {
        PerfectLoopMediaPlayer mediaPlayer = new PerfectLoopMediaPlayer(context, resId);
        return mediaPlayer;
    }

    private void prepareNextPlayer() {
        // This call sits outside the method's try block, so its exception goes to the caller
        // instead of being printed.
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(this.resId);
        nextPlayer = new MediaPlayer();

        try {
            try {
                nextPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            nextPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    nextPlayer.seekTo(0);
                    // Linking waits until the next player is prepared. The completion listener is
                    // set here because, after a swap, the new current player has none yet.
                    if (currentPlayer != null && nextPlayer != null) {
                        currentPlayer.setNextMediaPlayer(nextPlayer);
                        currentPlayer.setOnCompletionListener(completionListener);
                    }
                }
            });
            nextPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Example: A is current and B is next. When A completes, setNextMediaPlayer has
            // already started B. B becomes current, a new C is prepared and linked to B, and A is
            // released.
            currentPlayer = nextPlayer;
            prepareNextPlayer();
            // mp is the finished player. It is released only after the fields no longer refer to
            // it.
            mp.release();
        }
    };

    public void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }

        if (nextPlayer != null) {
            nextPlayer.release();
        }
    }

    /**
     * MediaPlayer.start throws IllegalStateException in invalid states, such as before preparation
     * has finished.
     */
    public void play() throws IllegalStateException {
        if (currentPlayer != null) {
            currentPlayer.start();
        }
    }

    public void stop() throws IllegalStateException {
        if (currentPlayer != null) {
            // Paused and rewound only while playing.
            if (currentPlayer.isPlaying()) {
                currentPlayer.pause();
                currentPlayer.seekTo(0);
            }
        }
    }
}
