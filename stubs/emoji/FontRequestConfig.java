package emoji;

// Stand-in for the emoji library's font-request config: it holds its metadata loader.
public class FontRequestConfig {
    public final FontMetadataLoader loader;

    public FontRequestConfig(FontMetadataLoader loader) {
        this.loader = loader;
    }
}
