package com.zaltania.books;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * App-wide background music. One MediaPlayer created from the Application
 * context so it survives activity transitions without restarting. Looping,
 * at a soft volume.
 *
 * Toggleable: setMuted(true) pauses, setMuted(false) resumes. The choice
 * persists so the mute setting survives app restarts.
 */
public class MusicPlayer {

    private static final String PREFS   = "zaltania_settings";
    private static final String KEY_MUTED = "music_muted";

    private static MediaPlayer sPlayer;
    private static boolean     sStarted;   // start() has been called at least once

    public static boolean isMuted(Context ctx) {
        return ctx.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_MUTED, false);
    }

    public static void setMuted(Context ctx, boolean muted) {
        ctx.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_MUTED, muted).apply();
        // Unmuting starts music only if start() has run at some point; before that the saved
        // setting changes and nothing plays.
        if (muted) pause();
        else if (sStarted) resume(ctx);
    }

    public static void start(Context ctx) {
        // Set before the mute check, so a later setMuted(false) knows playback was requested and
        // starts it.
        sStarted = true;
        if (isMuted(ctx)) return;
        try {
            if (sPlayer == null) {
                Context app = ctx.getApplicationContext();
                AssetFileDescriptor afd = app.getAssets().openFd("audio/music_bg.mp3");
                sPlayer = new MediaPlayer();
                sPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The player no longer needs the descriptor once setDataSource has returned.
                afd.close();
                sPlayer.setLooping(true);
                sPlayer.setVolume(0.35f, 0.35f);
                sPlayer.prepare();
            }
            // The isPlaying guard makes repeated start() calls harmless, and a paused player
            // resumes where it stopped.
            if (!sPlayer.isPlaying()) sPlayer.start();
        } catch (Exception ignored) {}
    }

    public static void pause() {
        try {
            if (sPlayer != null && sPlayer.isPlaying()) sPlayer.pause();
        } catch (Exception ignored) {}
    }

    private static void resume(Context ctx) { start(ctx); }

    /** Soft duck — pass true to lower the volume, false to restore it. */
    public static void duck(boolean on) {
        try {
            if (sPlayer != null) {
                // 0.35f must match the volume set in start(), or un-ducking leaves the music at a
                // different level.
                float v = on ? 0.08f : 0.35f;
                sPlayer.setVolume(v, v);
            }
        } catch (Exception ignored) {}
    }
}
