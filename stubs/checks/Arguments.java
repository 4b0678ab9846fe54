package checks;

// Stand-in for the player library's argument assertions.
import com.google.common.base.Preconditions;

public final class Arguments {
    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
