package androidx.constraintlayout.core;

/** A StringBuilder starter for request addresses. */
public final class ufeddu628u640u642_2 {
    public static StringBuilder ﻝبـق(String text) {
        return new StringBuilder(text);
    }
}
