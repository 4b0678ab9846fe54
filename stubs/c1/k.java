package c1;

// Stand-in for the media library's player interface (minified name); q2.s_2 is the player behind it.
public interface k {
}
