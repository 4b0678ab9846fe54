package common;

// Stand-in for compiler-outlined StringBuilder chains: each appends its arguments in order.
public class StringBuilders {
    public static StringBuilder concat5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatInts(String a, int b, String c, int d, String e) {
        return appendInts(new StringBuilder(a), b, c, d, e);
    }

    public static StringBuilder appendInts(StringBuilder sb, int a, String b, int c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    public static StringBuilder start(String s) {
        return new StringBuilder(s);
    }
}
