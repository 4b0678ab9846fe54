package allocation;

// Stand-in for the player library's buffer allocator; it keeps the kind it was made with.
public final class Allocator {
    public final int kind;

    public Allocator(int kind) {
        this.kind = kind;
    }
}
