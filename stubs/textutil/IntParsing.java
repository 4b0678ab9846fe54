package textutil;

// Stand-in for the Kotlin runtime's String.toIntOrNull.
public class IntParsing {
    public static Integer toIntOrNull(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
