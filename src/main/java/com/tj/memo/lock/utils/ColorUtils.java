/*
 * Builds three lookup tables over the 18 month-view colours once, in the static block: level to
 * name, name to level, and name to colour resource. getCOLOR turns a level into a colour int with
 * a chosen opacity.
 */
package com.tj.memo.lock.utils;

import android.graphics.Color;

import com.tj.memo.lock.R;
import com.tj.memo.lock.app.SDBApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The month-view background colours: level n (1..18) is named "monthbg_color_n".
 */
public class ColorUtils {
    /** Level -> name; index 0 (no level) falls back to the first colour. */
    public static final String[] names = new String[19];
    /** Name -> level. */
    public static final Map<String, Integer> levels = new HashMap<>();
    /** Name -> colour resource. */
    public static final Map<String, Integer> colorMap = new HashMap<>();

    private static final int[] COLORS = {
            R.color.monthbg_color_1, R.color.monthbg_color_2, R.color.monthbg_color_3,
            R.color.monthbg_color_4, R.color.monthbg_color_5, R.color.monthbg_color_6,
            R.color.monthbg_color_7, R.color.monthbg_color_8, R.color.monthbg_color_9,
            R.color.monthbg_color_10, R.color.monthbg_color_11, R.color.monthbg_color_12,
            R.color.monthbg_color_13, R.color.monthbg_color_14, R.color.monthbg_color_15,
            R.color.monthbg_color_16, R.color.monthbg_color_17, R.color.monthbg_color_18};

    static {
        names[0] = "monthbg_color_1";
        // Levels run from 1 to COLORS.length, so COLORS[level - 1] pairs each name with its
        // resource, and names has one slot more than COLORS.
        for (int level = 1; level <= COLORS.length; level++) {
            String name = "monthbg_color_" + level;
            names[level] = name;
            levels.put(name, level);
            colorMap.put(name, COLORS[level - 1]);
        }
    }

    public static Map<String, Integer> getLevels() {
        // Returns the shared map itself, so a change made by one caller is seen by all.
        return levels;
    }

    /** The colour of level index (1..18) at alpha percent. */
    public static int getCOLOR(int index, int alpha) {
        // An index outside 1..18 throws here, since COLORS[index - 1] leaves the array.
        int color = SDBApplication.CONTEXT.getResources().getColor(COLORS[index - 1]);
        // alpha is a percent: 50 gives 50 * 255 / 100 = 127 after integer division.
        return Color.argb(alpha * 255 / 100, Color.red(color), Color.green(color), Color.blue(color));
    }
}
