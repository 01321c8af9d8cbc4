package com.zaltania.books;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

/**
 * There is one text-to-speech engine per process. It holds only the application context, so no
 * activity is kept alive.
 */
public final class TtsHelper {
    private static TtsHelper sInstance;
    private TextToSpeech mTts;
    private boolean mReady = false;
    private final Locale mEn = Locale.US;
    private final Locale mUr = new Locale("ur", "PK");

    private TtsHelper(Context ctx) {
        mTts = new TextToSpeech(ctx.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Only a successful init enables speech. Calls made before init finishes, or
                    // after it fails, are silently dropped.
                    mReady = true;
                    // slightly slow and a little high
                    mTts.setSpeechRate(0.90f);
                    mTts.setPitch(1.10f);
                }
            }
        });
    }

    public static synchronized TtsHelper get(Context ctx) {
        // ctx is used only on the first call, or on the first call after shutdown.
        if (sInstance == null) sInstance = new TtsHelper(ctx);
        return sInstance;
    }

    /** Speak text. lang: LANG_UR = Urdu, anything else = English. Never throws if no engine. */
    public void speak(String text, int lang) {
        if (!mReady || mTts == null) return;
        Locale want = (lang == Content.LANG_UR) ? mUr : mEn;
        try {
            int r = mTts.setLanguage(want);
            // If the wanted voice is unavailable, the device's default locale is used instead.
            if (r == TextToSpeech.LANG_MISSING_DATA || r == TextToSpeech.LANG_NOT_SUPPORTED) {
                // fall back gracefully so something still speaks
                mTts.setLanguage(Locale.getDefault());
            }
        } catch (Exception ignored) { }
        try {
            // QUEUE_FLUSH means a new utterance cuts off any one still playing. All utterances
            // share the id "zaltania".
            mTts.stop();
            HashMap<String, String> p = new HashMap<String, String>();
            p.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "zaltania");
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, p);
        } catch (Exception ignored) { }
    }

    public void stop() {
        try { if (mTts != null) mTts.stop(); } catch (Exception ignored) { }
    }

    public void shutdown() {
        try { if (mTts != null) { mTts.stop(); mTts.shutdown(); } } catch (Exception ignored) { }
        // Clearing sInstance makes the next get() create a new engine.
        mTts = null; mReady = false; sInstance = null;
    }
}
