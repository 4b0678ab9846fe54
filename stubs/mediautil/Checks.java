package mediautil;

// Stand-in for the player library's state assertions.
import com.google.common.base.Preconditions;

public final class Checks {
    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }
}
