package extractors;

// Stand-in for the player library's container extractor.
public interface ContainerExtractor {
    /** The extractor doing the work; a plain extractor is its own. */
    default ContainerExtractor getUnderlyingExtractor() {
        return this;
    }
}
