package player;

// Stand-in for the media library's player interface; player.DefaultPlayer is the player behind it.
public interface Player {
}
