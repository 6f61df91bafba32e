package chars;

public final class CharChecks {
    /**
     * Whitespace as Character.isWhitespace counts it: spaces, tabs, line breaks and the other
     * separators that are not non-breaking.
     */
    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c);
    }
}
