package player;

// Stand-in for the player library's Bundleable creator.
import android.os.Bundle;

public interface BundleCreator<T extends Bundleable> {
    T fromBundle(Bundle bundle);
}
