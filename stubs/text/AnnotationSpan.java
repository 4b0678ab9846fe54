package text;

// Stand-in for the player library's ruby (annotation) span.
public final class AnnotationSpan {
    public static final String FIELD_TEXT = "0";
    public static final String FIELD_POSITION = "1";

    public final String text;
    public final int position;

    public AnnotationSpan(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
