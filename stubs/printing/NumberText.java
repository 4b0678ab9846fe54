package printing;

// Stand-in for the printer SDK's number formatting: decimal text.
public class NumberText {
    public static String format(int n) {
        return String.valueOf(n);
    }
}
