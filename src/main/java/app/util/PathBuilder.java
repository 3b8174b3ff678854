package app.util;

/** Starts a StringBuilder with the given text; callers append the rest. */
public class PathBuilder {
    public static StringBuilder a(String start) {
        return new StringBuilder().append(start);
    }
}
