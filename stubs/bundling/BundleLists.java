package bundling;

// Stand-in for the player library's bundle-list utility.
import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.List;

import player.BundleCreator;
import player.Bundleable;

public final class BundleLists {
    /** Rebuilds each bundle with the creator, in order. */
    public static <T extends Bundleable> ImmutableList<T> fromBundleList(BundleCreator<T> creator, List<Bundle> bundles) {
        ImmutableList.Builder<T> items = ImmutableList.builderWithExpectedSize(bundles.size());
        for (int i = 0; i < bundles.size(); i++) {
            items.add(creator.fromBundle(bundles.get(i)));
        }
        return items.build();
    }
}
