/*
 * Keeps one SoundPool, shared app-wide through the synchronized get. Its constructor loads twelve
 * asset clips and maps each asset path to its sound id. play looks a path up and fires that clip
 * at full volume. Callers pass the path constants, because mIds is keyed by those exact strings.
 */
package com.zaltania.books;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin SoundPool wrapper for non-voice sound effects — taps, pops,
 * celebrations. Loads the clips from {@code assets/audio/sfx/} once,
 * then {@link #play(String)} fires them instantly (no prepare lag).
 */
public class SfxPlayer {

    public static final String POP    = "audio/sfx/pop.wav";
    public static final String REVEAL = "audio/sfx/reveal.wav";
    public static final String YAY    = "audio/sfx/yay.wav";
    public static final String BOOP   = "audio/sfx/boop.wav";
    public static final String WHOOSH = "audio/sfx/whoosh.wav";
    /** Soft tap for regular icon presses. */
    public static final String TAP     = "audio/sfx/tap.wav";
    /** Brighter tap variant. */
    public static final String TAP_PRO = "audio/sfx/tap_pro.wav";
    /** Celebration sound for correct answers. */
    public static final String SUCCESS = "audio/sfx/success.ogg";
    public static final String FANFARE = "audio/sfx/fanfare.wav";

    public static final String SLIDE_DOWN = "audio/sfx/slide_down.wav";

    public static final String DING   = "audio/sfx/ding.wav";
    public static final String BOING  = "audio/sfx/boing.wav";

    private static SfxPlayer sInstance;
    private final SoundPool mPool;
    private final Map<String, Integer> mIds = new HashMap<>();

    private SfxPlayer(Context ctx) {
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most four sounds play at once; if more are requested, SoundPool drops a stream.
        mPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(attrs)
                .build();
        // Loading through the application context keeps the singleton from holding on to an
        // activity.
        Context app = ctx.getApplicationContext();
        load(app, POP);
        load(app, REVEAL);
        load(app, YAY);
        load(app, BOOP);
        load(app, WHOOSH);
        load(app, TAP);
        load(app, TAP_PRO);
        load(app, SUCCESS);
        load(app, FANFARE);
        load(app, SLIDE_DOWN);
        load(app, DING);
        load(app, BOING);
    }

    private void load(Context ctx, String path) {
        try {
            AssetFileDescriptor afd = ctx.getAssets().openFd(path);
            // A clip that fails to open or load never reaches mIds, so playing its path does
            // nothing.
            int id = mPool.load(afd, 1);
            mIds.put(path, id);
            afd.close();
        } catch (Exception ignored) {}
    }

    /**
     * synchronized, so two first calls cannot each build a pool. Later calls reuse the same
     * instance and ignore ctx.
     */
    public static synchronized SfxPlayer get(Context ctx) {
        if (sInstance == null) sInstance = new SfxPlayer(ctx);
        return sInstance;
    }

    /** Play a clip already registered in {@link #mIds}. No-op if unknown. */
    public void play(String path) {
        Integer id = mIds.get(path);
        if (id == null) return;
        // Plays at full volume on both sides, priority 1, loop 0 (once) and rate 1.0 (normal
        // speed). SoundPool loads asynchronously, so a clip requested before its load finishes may
        // not sound.
        mPool.play(id, 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
