package j0;

// Stand-in for a library's list-result holder (minified name): b takes either the list or the failure.
import java.util.List;

public class a_2 {
    public final Callback b;

    public a_2(Callback b) {
        this.b = b;
    }

    public interface Callback {
        void onError(Throwable throwable);

        void u(List<?> list);
    }
}
