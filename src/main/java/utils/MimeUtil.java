package utils;

import android.webkit.MimeTypeMap;

/** The MIME type of a file from its extension (any type when unknown). */
public final class MimeUtil {
    private MimeUtil() {
    }

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(path.replace(' ', '_')).toLowerCase());
        return type == null ? "*/*" : type;
    }
}
