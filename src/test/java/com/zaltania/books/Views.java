package com.zaltania.books;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds the views that a screen builds in code, in layout order. */
final class Views {

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }

    static TextView withText(Activity a, String text) {
        for (TextView t : all(a.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(t.getText())) return t;
        }
        return null;
    }

    /** The back bubble of the screen's CandyHeader: the first view of the strip above the bunting. */
    static View backButton(Activity a) {
        BuntingView bunting = all(a.getWindow().getDecorView(), BuntingView.class).get(0);
        ViewGroup header = (ViewGroup) bunting.getParent();
        return ((ViewGroup) header.getChildAt(0)).getChildAt(0);
    }

    private Views() {}
}
