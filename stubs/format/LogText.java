package format;

// Stand-in for compiler-outlined string building: appends the parts in order.
public class LogText {
    public static void appendParts(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}
