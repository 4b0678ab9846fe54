package dashsource;

// Stand-in for a media source notification interface: upstream discards and a version number.
public interface SourceListener {
    void onDiscard(int trackType);

    int getVersion_();
}
