package util;

// Stand-in for the media library's ParsableByteArray: a big-endian reading position over a byte array.
public final class ByteReader {
    public byte[] data = new byte[0];
    public int position;
    private int limit;

    // The limit comes first, as the caller passes it.
    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public void setPosition(int position) {
        // Unchecked, unlike ParsableByteArray, which throws IllegalArgumentException outside 0 to
        // limit.
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readInt() {
        int value = (data[position] & 0xff) << 24 | (data[position + 1] & 0xff) << 16 | (data[position + 2] & 0xff) << 8 | data[position + 3] & 0xff;
        position += 4;
        return value;
    }

    public void skipBytes(int count) {
        position += count;
    }
}
