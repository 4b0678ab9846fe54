package ranges;

// Stand-in for the Kotlin runtime's IntRange; with step 1 its last element is last.
public class IntRange extends Progression {
    public IntRange(int first, int last, int step) {
        super(last);
    }
}
