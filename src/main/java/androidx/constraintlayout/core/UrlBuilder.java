package androidx.constraintlayout.core;

/** A StringBuilder starter for request addresses. */
public final class UrlBuilder {
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
