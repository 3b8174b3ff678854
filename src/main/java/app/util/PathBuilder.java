/*
 * Two string helpers; join appends to the builder it is given, and so changes it.
 */
package app.util;

/** Starts a StringBuilder with the given text; callers append the rest, or join a last part. */
public class PathBuilder {
    public static StringBuilder a(String start) {
        return new StringBuilder().append(start);
    }

    /**
     * join(a("dir"), "/", "x.jpg") returns "dir/x.jpg".
     */
    public static String join(StringBuilder builder, String separator, String last) {
        builder.append(separator);
        builder.append(last);
        return builder.toString();
    }
}
