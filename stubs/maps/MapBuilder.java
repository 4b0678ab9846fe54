package maps;

// Stand-in for the Kotlin runtime's mapOf: a map of the pairs, in their order.

import java.util.LinkedHashMap;
import java.util.Map;
import pairs.Pair;

public final class MapBuilder {
    public static Map mapOf(Pair[] pairs) {
        Map map = new LinkedHashMap();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
