package com.zaltania.books;

public final class R {
    public static final class mipmap { public static final int ic_launcher = 2130837504; }
    public static final class string { public static final int app_name = 2130903040; }
    public static final class anim {
        public static final int slide_in_right  = 2130771969;
        public static final int slide_out_left  = 2130771970;
        public static final int slide_in_left   = 2130771968;
        public static final int slide_out_right = 2130771971;
    }
}
