package input;

// Stand-in for the Flutter embedding's mouse-cursor method handler: activate a system cursor by name.
public interface PointerListener {
    void setCursorShape(String shape);
}
