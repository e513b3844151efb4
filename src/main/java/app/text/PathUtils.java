package app.text;

/**
 * Path helpers for building links.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** The text without the suffix when it ends with it, else the text itself. */
    public static String removeSuffix(String text, String suffix) {
        return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }
}
