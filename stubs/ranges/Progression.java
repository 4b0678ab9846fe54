package ranges;

// Stand-in for the Kotlin runtime's IntProgression: only its last element is read.
public class Progression {
    public final int last;

    public Progression(int last) {
        this.last = last;
    }
}
