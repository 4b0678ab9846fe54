package bundling;

// Stand-in for the player library's bundle-list utility.
import android.os.Bundle;

import collections.ArrayImmutableList;

import java.util.List;

import player.BundleCreator;
import player.Bundleable;

public final class BundleLists {
    /** Rebuilds each bundle with the creator, in order. */
    public static <T extends Bundleable> ArrayImmutableList<T> fromBundleList(BundleCreator<T> creator, List<Bundle> bundles) {
        Object[] items = new Object[bundles.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = creator.fromBundle(bundles.get(i));
        }
        return new ArrayImmutableList<>(items);
    }
}
