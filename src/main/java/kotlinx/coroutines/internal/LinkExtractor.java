package kotlinx.coroutines.internal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Link helper: takes the first http(s) link out of a text (a shared message, a page fragment). */
public final class LinkExtractor {
    private static final Pattern LINK = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    /** The first http(s) link in text, or "" when it holds none. */
    public static String firstLink(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = LINK.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
