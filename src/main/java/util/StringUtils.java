package util;

import android.text.TextUtils;

/**
 * The app's one empty-text check: null or "".
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        // Whitespace such as " " does not count as empty.
        return TextUtils.isEmpty(text);
    }
}
