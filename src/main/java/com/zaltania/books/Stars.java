package com.zaltania.books;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-letter mastery stars. Each letter can earn up to 3 stars.
 *
 * Stars persist in SharedPreferences under "zaltania_stars".
 */
public class Stars {

    private static final String PREFS = "zaltania_stars";
    private static final int    MAX   = 3;

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String letter) {
        // Lowercasing makes "A" and "a" share one count.
        return "en_" + letter.toLowerCase();
    }

    /** Stars earned for one letter (0..3). */
    public static int get(Context ctx, String letter) {
        return prefs(ctx).getInt(key(letter), 0);
    }

    /** Add one star (capped at MAX). Returns the new count. */
    public static int award(Context ctx, String letter) {
        int cur = get(ctx, letter);
        // At the cap nothing is written and the count stays at MAX.
        if (cur >= MAX) return cur;
        cur++;
        // apply() writes to disk later, but a get() right after already sees the new value.
        prefs(ctx).edit().putInt(key(letter), cur).apply();
        return cur;
    }

    /** Total stars across all 26 letters. */
    public static int total(Context ctx) {
        int sum = 0;
        // Only the keys for a–z are summed, so the total is 0..78.
        for (char c = 'a'; c <= 'z'; c++) sum += get(ctx, String.valueOf(c));
        return sum;
    }

    /** Render a "⭐⭐⭐" / "⭐⭐☆" / "☆☆☆" string for a letter — small helper for buttons. */
    public static String display(Context ctx, String letter) {
        int n = get(ctx, letter);
        StringBuilder sb = new StringBuilder();
        // Earned stars come first. With n = 2 the result is "⭐⭐☆".
        for (int i = 0; i < MAX; i++) sb.append(i < n ? "⭐" : "☆");
        return sb.toString();
    }
}
