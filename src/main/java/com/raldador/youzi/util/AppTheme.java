package com.raldador.youzi.util;

import java.util.Locale;

/**
 * The current skin. themeIndex is the ordinal of a Style and changes when the user switches skin;
 * layoutKey ("a" to "d") picks the layout of the recommend dialog and themeType ("A" to "E") the
 * frame style of the video feed.
 */
public class AppTheme {

    public enum Style {
        Pink, Candy, Purple, Blue
    }

    public static String layoutKey = "a";

    public static String themeType = "A";

    public static int themeIndex = Style.Pink.ordinal();

    /**
     * The name of a skinned resource under the current skin, e.g. "moregame_close" gives
     * "moregame_close_pink".
     */
    public static String getThemeResName(String name) {
        Style[] styles = Style.values();
        Style style = styles[Math.max(0, Math.min(themeIndex, styles.length - 1))];
        return name + "_" + style.name().toLowerCase(Locale.ROOT);
    }
}
