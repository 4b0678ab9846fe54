/*
 * Decodes image bytes, optionally rescales them, and hands the bitmap to the plug-in's printer
 * helper, replying through DeviceTask.reply. With no printer connected nothing is decoded and the
 * reply is false.
 */
package printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.sydato.MultiTypeListener;
import image.ImageType;
import results.Result;

/** Decodes an image, scales it to targetWidth (keeping its aspect) when given, and prints it as a TSPL BITMAP. */
public class ImageTask implements Runnable {
    private final byte[] imageData;
    private final PrinterPlugin plugin;
    private final Integer targetWidth;
    private final int imageType;
    private final boolean isLZO;
    private final String x;
    private final String y;
    private final boolean isNegate;
    private final Result result;

    public ImageTask(byte[] imageData, PrinterPlugin plugin, Integer targetWidth, int imageType, boolean isLZO, String x, String y, boolean isNegate, Result result) {
        this.imageData = imageData;
        this.plugin = plugin;
        this.targetWidth = targetWidth;
        this.imageType = imageType;
        this.isLZO = isLZO;
        this.x = x;
        this.y = y;
        this.isNegate = isNegate;
        this.result = result;
    }

    @Override
    public void run() {
        DeviceTask.reply(plugin, result, this::print);
    }

    private Boolean print() throws Exception {
        MultiTypeListener printer = plugin.printer;
        if (printer != null) {
            // decodeByteArray returns null for bytes it cannot decode; if targetWidth is set, the
            // next line then throws and the caller gets an ERROR reply.
            Bitmap bmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            if (targetWidth != null) {
                // The height follows the width ratio: 400×300 scaled to width 200 gives round(300
                // × 200 / 400) = 150. Math.max keeps at least 1, so a 1000×1 image scaled to 100
                // gets height 1, not 0.
                int height = Math.max(1, Math.round(bmp.getHeight() * (float) targetWidth / bmp.getWidth()));
                bmp = Bitmap.createScaledBitmap(bmp, targetWidth, height, true);
            }
            // 0 selects THRESHOLD, 1 selects RASTERMONO, and every other value selects DITHER.
            ImageType type = imageType == 0 ? ImageType.THRESHOLD : imageType == 1 ? ImageType.RASTERMONO : ImageType.DITHER;
            printer.printBitmap(x, y, bmp, isNegate, isLZO, type);
        }
        return printer != null;
    }
}
