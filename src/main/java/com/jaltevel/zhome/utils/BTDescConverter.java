/*
 * Reads string-array resources and maps a description back to its position in such an array.
 */
package com.jaltevel.zhome.utils;

import android.content.Context;

public class BTDescConverter {
    public static String[] convertDesc(Context context, int id) {
        return context.getResources().getStringArray(id);
    }

    // 找不到时返回 0
    public static int getDescIndex(Context context, int id, String desc) {
        String[] strArray = context.getResources().getStringArray(id);
        // Because a miss also yields 0, a missing description cannot be told apart from a match on
        // the first entry.
        int index = 0;
        int position = 0;
        for (String str : strArray) {
            if (str.equals(desc)) {
                index = position;
                break;
            }
            position++;
        }
        return index;
    }

    public static String getDescIndexStr(Context context, int id, String desc) {
        return String.valueOf(getDescIndex(context, id, desc));
    }
}
