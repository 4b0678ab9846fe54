package primitives;

// Stand-in for the primitives library's int list view.
import com.google.common.primitives.Ints;

import java.util.List;

public final class IntLists {
    public static List<Integer> asList(int[] values) {
        return Ints.asList(values);
    }
}
