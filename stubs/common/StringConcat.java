package common;

// Stand-in for compiler-outlined string concatenation.
public class StringConcat {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendAndFinish(String a, String b, StringBuilder sb) {
        return sb.append(a).append(b).toString();
    }
}
