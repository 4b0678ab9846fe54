package image;

// Stand-in for the printer SDK's image conversion choice.
public enum ImageType {
    THRESHOLD, RASTERMONO, DITHER
}
