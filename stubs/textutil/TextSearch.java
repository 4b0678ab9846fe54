package textutil;

// Stand-in for the Kotlin runtime's CharSequence.contains.
public class TextSearch {
    public static boolean contains(String s, String part) {
        return s.contains(part);
    }
}
