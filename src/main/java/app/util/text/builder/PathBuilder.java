package app.util.text.builder;

/** Builds a path string from its parts. */
public class PathBuilder {
    public static StringBuilder start(String first) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        return builder;
    }

    public static String join(StringBuilder builder, String separator, String last) {
        builder.append(separator);
        builder.append(last);
        return builder.toString();
    }
}
