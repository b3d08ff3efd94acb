/*
 * Tells whether text is null or has no characters; both count as empty.
 */
package app.common.util;

public final class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
