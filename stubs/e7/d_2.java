package e7;

// Stand-in for a library's entry handler (minified name): it is handed one map entry with its r0.l_2 object.
import java.util.Map;

import r0.l_2;

public interface d_2 {
    void l(l_2 owner, Map.Entry<?, ?> entry);
}
