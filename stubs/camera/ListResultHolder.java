package camera;

// Stand-in for a library's list-result holder: its callback takes either the list or the failure.
import java.util.List;

public class ListResultHolder {
    public final Callback callback;

    public ListResultHolder(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onError(Throwable throwable);

        void onResult(List<?> list);
    }
}
