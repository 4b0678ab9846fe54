package views;

// Stand-in for the Flutter embedding's cursor-name table: name to PointerIcon type.

import java.util.HashMap;

public final class CursorTable extends HashMap<String, Integer> {
    public CursorTable(int initialCapacity) {
        super(initialCapacity);
    }
}
