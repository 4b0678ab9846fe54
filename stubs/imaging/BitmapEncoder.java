package imaging;

// Stand-in for the printer SDK's bitmap packer: 1 bit a pixel, ceil(w/8) bytes a row, MSB first, dark = 1.

import android.graphics.Bitmap;

public class BitmapEncoder {
    // 0 threshold, 1 raster mono (the same threshold), 2 ordered dither
    public byte mode;
    private static final int[] BAYER = {0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5};

    public byte[] encode(Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight(), rowBytes = (w + 7) / 8;
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] out = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int luminance = ((c >> 16 & 255) * 299 + (c >> 8 & 255) * 587 + (c & 255) * 114) / 1000;
                int limit = mode == 2 ? BAYER[(y & 3) * 4 + (x & 3)] * 16 + 8 : 128;
                // a transparent pixel counts as light
                if (c >>> 24 >= 128 && luminance < limit) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x & 7));
                }
            }
        }
        return out;
    }
}
