package p9;

// Stand-in for the media library's analytics collector (minified name): c holds its period queue.
import q9.e_2;

public class b1_2 {
    public final e_2 c;

    public b1_2(e_2 c) {
        this.c = c;
    }
}
