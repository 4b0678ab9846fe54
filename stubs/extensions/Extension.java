package extensions;

// Stand-in for a library value type, used here only as a return type.
public class Extension {
}
