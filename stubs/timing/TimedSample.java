package timing;

// Stand-in for the player library's timed sample; a time of Long.MIN_VALUE + 1 means unset.
public final class TimedSample {
    public long timeUs;
    public Object data;
}
