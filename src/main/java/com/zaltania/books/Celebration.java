/*
 * Sequences the reward after an answer by posting delayed steps on the confetti view: the burst
 * and success sound at once, a random praise clip at 4 s, a star award and ding at 6.2 s, and the
 * caller's callback at 6.5 s. Every clip goes through one static MediaPlayer, so starting a clip
 * stops the one before it.
 */
package com.zaltania.books;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.util.Random;

/** Plays praise lines after an answer, and fires confetti/stars. */
public class Celebration {

    public interface Done { void run(); }

    private static final String[] PRAISE = {
            "audio/praise/great_job.mp3",
            "audio/praise/amazing.mp3",
            "audio/praise/so_smart.mp3",
            "audio/praise/wonderful.mp3",
    };
    private static final Random RANDOM = new Random();
    private static MediaPlayer sPlayer;

    /** Burst the confetti, play a praise line, award a star, then call done after
     *  ~6.5 s. */
    public static void celebrate(final Activity a, final ConfettiView confetti,
                                 String letter, final Done done) {
        confetti.burst();
        SfxPlayer.get(a).play(SfxPlayer.SUCCESS);
        // The inner 2200 ms delay counts from the 4000 ms step, so the star lands at 6200 ms, 300
        // ms before done.
        confetti.postDelayed(() -> {
            play(a, PRAISE[RANDOM.nextInt(PRAISE.length)]);
            confetti.postDelayed(() -> {
                Stars.award(a, letter);
                SfxPlayer.get(a).play(SfxPlayer.DING);
            }, 2200);
        }, 4000);
        // done is scheduled independently of the praise chain and runs at 6500 ms, whether or not
        // the clip has finished.
        if (done != null) confetti.postDelayed(done::run, 6500);
    }

    /** Plays the "try again" line. */
    public static void playTryAgain(Activity a) {
        play(a, "audio/praise/try_again.mp3");
    }

    private static void play(Activity a, String assetPath) {
        try {
            // Releases the previous player first, so at most one clip plays at a time.
            stop();
            AssetFileDescriptor afd = a.getAssets().openFd(assetPath);
            sPlayer = new MediaPlayer();
            sPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is synchronous, so it blocks the calling thread while the asset is read.
            sPlayer.prepare();
            sPlayer.start();
        } catch (Exception e) {
            // swallow
            stop();
        }
    }

    /**
     * With no player, this only clears the field; any exception from stop or release is ignored,
     * and the field is set to null in every case.
     */
    public static void stop() {
        try {
            if (sPlayer != null) {
                if (sPlayer.isPlaying()) sPlayer.stop();
                sPlayer.release();
            }
        } catch (Exception ignored) {}
        sPlayer = null;
    }
}
