package descriptors;

// Stand-in for the media library's DASH Descriptor: a scheme URN and its value, here the UTC-timing element.
public final class Descriptor {
    public final String schemeIdUri;
    public final String value;

    public Descriptor(String schemeIdUri, String value) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
    }
}
