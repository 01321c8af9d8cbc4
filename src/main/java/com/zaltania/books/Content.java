/*
 * Holds the teaching data as static string tables and turns them, once at class load, into three
 * Subject objects exposed through SUBJECTS. Each table row becomes an Item whose asset paths and
 * spoken phrase are derived from the row: English rows get image and audio paths from the
 * lowercased letter, Urdu rows get neither, and number rows get an audio path and a numeric count.
 * The class cannot be instantiated.
 */
package com.zaltania.books;

/** All teaching content: subjects (English, Urdu, Math) and their items. */
public final class Content {

    // Language of an item.
    public static final int LANG_EN = 0;        // English
    /**
     * Item.lang holds one of these two values; maths items use LANG_EN because their spoken phrase
     * uses the English number word.
     */
    public static final int LANG_UR = 1;        // Urdu

    public static class Item {
        public final String display;   // big symbol shown on screen ("A", "\u0627", "1")
        public final String word;      // word/subject shown under it ("Apple")
        /**
         * Absent assets are stored as empty strings rather than null, as for every Urdu and maths
         * image built below.
         */
        public final String image;     // asset path, may be empty
        public final String audio;     // asset path of recorded sound, may be empty
        public final String speak;     // phrase to speak for the item
        public final int lang;         // LANG_EN or LANG_UR
        /**
         * Maths item i gets i + 1, which matches its digit only because MA lists 1 to 10 in order.
         */
        public final int count;        // for maths: the number's value; 0 otherwise

        Item(String display, String word, String image, String audio, String speak,
             int lang, int count) {
            this.display = display;
            this.word = word;
            this.image = image;
            this.audio = audio;
            this.speak = speak;
            this.lang = lang;
            this.count = count;
        }

        /**
         * Tests for emptiness as well as null, since buildSubjects stores "" for a missing clip;
         * of the built items, only the Urdu ones return false.
         */
        public boolean hasAudio() { return audio != null && !audio.isEmpty(); }
    }

    public static class Subject {
        public final String title;
        public final String subtitle;
        public final int color;
        /**
         * The array is stored as given, without copying, so changing one of its elements changes
         * the shared subject.
         */
        public final Item[] items;

        Subject(String title, String subtitle, int color, Item[] items) {
            this.title = title;
            this.subtitle = subtitle;
            this.color = color;
            this.items = items;
        }
    }

    // English letters and their words.
    private static final String[][] EN = {
            {"A","Apple"},{"B","Ball"},{"C","Cat"},{"D","Dog"},{"E","Egg"},
            {"F","Fish"},{"G","Grapes"},{"H","Hat"},{"I","Ice cream"},{"J","Juice"},
            {"K","Kite"},{"L","Lion"},{"M","Mango"},{"N","Net"},{"O","Orange"},
            {"P","Parrot"},{"Q","Queen"},{"R","Rabbit"},{"S","Sun"},{"T","Tiger"},
            {"U","Umbrella"},{"V","Van"},{"W","Watermelon"},{"X","Xylophone"},{"Y","Yak"},
            {"Z","Zebra"},
    };

    /**
     * Each row pairs a letter with a word, written as Unicode escapes; the row order sets the item
     * order in the Urdu subject.
     */
    private static final String[][] UR = {
            {"\u0627","\u0627\u0646\u0627\u0631"},{"\u0628","\u0628\u0644\u06cc"},
            {"\u067e","\u067e\u062a\u0646\u06af"},{"\u062a","\u062a\u0627\u0631\u0627"},
            {"\u0679","\u0679\u0648\u067e\u06cc"},
            {"\u062b","\u062b\u0639\u0644\u0628"},{"\u062c","\u062c\u06c1\u0627\u0632"},
            {"\u0686","\u0686\u0627\u0646\u062f"},{"\u062d","\u062d\u0644\u0648\u06c1"},
            {"\u062e","\u062e\u0631\u06af\u0648\u0634"},
            {"\u062f","\u062f\u0631\u0648\u0627\u0632\u06c1"},{"\u0688","\u0688\u0627\u06a9\u06cc\u0627"},
            {"\u0630","\u0630\u062e\u06cc\u0631\u06c1"},{"\u0631","\u0631\u06cc\u0644"},
            {"\u0691","\u06af\u0691"},
            {"\u0632","\u0632\u0631\u0627\u0641\u06c1"},{"\u0698","\u0698\u0627\u0644\u06c1"},
            {"\u0633","\u0633\u0648\u0631\u062c"},{"\u0634","\u0634\u06cc\u0631"},
            {"\u0635","\u0635\u0646\u062f\u0648\u0642"},
            {"\u0636","\u0636\u0645\u06cc\u0631"},{"\u0637","\u0637\u0648\u0637\u0627"},
            {"\u0638","\u0638\u0631\u0648\u0641"},{"\u0639","\u0639\u06cc\u0646\u06a9"},
            {"\u063a","\u063a\u0628\u0627\u0631\u06c1"},
            {"\u0641","\u0641\u0627\u062e\u062a\u06c1"},{"\u0642","\u0642\u0644\u0645"},
            {"\u06a9","\u06a9\u0628\u0648\u062a\u0631"},{"\u06af","\u06af\u0627\u0626\u06d2"},
            {"\u0644","\u0644\u0679\u0648"},
            {"\u0645","\u0645\u0686\u06be\u0644\u06cc"},{"\u0646","\u0646\u0627\u0631\u06cc\u0644"},
            {"\u0648","\u0648\u0631\u0642"},{"\u06c1","\u06c1\u0627\u062a\u06be\u06cc"},
            {"\u06cc","\u06cc\u0648\u06cc\u0648"},
    };

    // Numbers: digit, Urdu number word, English number word.
    private static final String[][] MA = {
            {"1","\u0627\u06cc\u06a9","one"},{"2","\u062f\u0648","two"},
            {"3","\u062a\u06cc\u0646","three"},{"4","\u0686\u0627\u0631","four"},
            {"5","\u067e\u0627\u0646\u0686","five"},{"6","\u0686\u06be","six"},
            {"7","\u0633\u0627\u062a","seven"},{"8","\u0622\u0679\u06be","eight"},
            {"9","\u0646\u0648","nine"},{"10","\u062f\u0633","ten"},
    };

    // ---------- build the data once ----------

    public static final Subject[] SUBJECTS = buildSubjects();

    /**
     * Runs from the static initializer of SUBJECTS, which is declared after the tables, so they
     * are already filled; declaring SUBJECTS above them would make this method read null arrays.
     */
    private static Subject[] buildSubjects() {
        Item[] en = new Item[EN.length];
        for (int i = 0; i < EN.length; i++) {
            String l = EN[i][0];
            // The row {"G","Grapes"} gives images/english/g.png, audio/en/g.mp3 and the phrase "G.
            // G for Grapes."
            en[i] = new Item(l, EN[i][1],
                    "images/english/" + l.toLowerCase() + ".png",
                    "audio/en/" + l.toLowerCase() + ".mp3",
                    l + ". " + l + " for " + EN[i][1] + ".",
                    LANG_EN, 0);
        }

        Item[] ur = new Item[UR.length];
        for (int i = 0; i < UR.length; i++) {
            String l = UR[i][0];
            // The phrase joins the letter, an escaped separator, the letter again, an escaped
            // joining word and the row's word; image and audio stay empty.
            ur[i] = new Item(l, UR[i][1],
                    "",  // no image
                    "",  // no recorded clip
                    l + " \u06d4 " + l + " \u0633\u06d2 " + UR[i][1] + " \u06d4",
                    LANG_UR, 0);
        }

        Item[] ma = new Item[MA.length];
        for (int i = 0; i < MA.length; i++) {
            String n = MA[i][0];
            // The word field takes the Urdu number word, while the phrase uses the English one:
            // the row for 3 gives speak "3. three." and audio/ma/3.mp3.
            ma[i] = new Item(n, MA[i][1], "",
                    "audio/ma/" + n + ".mp3",
                    (i + 1) + ". " + MA[i][2] + ".",
                    LANG_EN, i + 1);
        }

        // Subject order is fixed here: index 0 is English, 1 is Urdu, 2 is Maths.
        return new Subject[]{
                new Subject("English", "A B C", 0xFF3B82F6, en),    // blue
                new Subject("\u0627\u0631\u062f\u0648", "\u0627 \u0628 \u067e", 0xFF10B981, ur),       // green
                new Subject("Maths", "1 2 3", 0xFFF59E0B, ma),             // amber
        };
    }

    /**
     * The private constructor keeps this a static-only holder.
     */
    private Content() {}
}
