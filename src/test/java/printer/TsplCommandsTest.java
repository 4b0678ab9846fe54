package printer;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import org.anarres.lzo.LzoDecompressor1x;
import org.anarres.lzo.lzo_uintp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import port.BluetoothPort;
import transport.PrinterConnection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TsplCommandsTest extends PluginHarness {
    @Before
    public void connect() throws Exception {
        connectBluetooth();
    }

    byte[] png(int width, int... argb) {
        Bitmap bmp = Bitmap.createBitmap(argb, width, argb.length / width, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void labelCommandsSendTheirBytes() throws Exception {
        Object[][] calls = {{"setProtocol", "protocol", "tspl"}, {"printAreaSize", "width", "40", "height", "30"},
            {"gap", "distance", "2"}, {"cls"}, {"setDensity", "density", "8"}, {"setSpeed"}, {"direction", "direction", "1"},
            {"bold", "bold", 1}, {"printText", "x", "10", "y", "20", "font", "3", "text", "Hi"},
            {"printBlock", "startX", 1, "startY", 2, "width", 300, "font", 3, "content", "中"}, {"codepage", "codepage", "850"},
            {"setBlackPosition", "position", 2}, {"box", "xStart", "1", "yStart", "2", "xEnd", "3", "yEnd", "4"},
            {"bar", "x", "5", "y", "6", "width", "7", "height", "8"}, {"reverse"},
            {"printBarcode", "x", "10", "y", "40", "codeType", "39", "data", "AB1"}, {"printQRCode", "data", "q"},
            {"printPDF417", "data", "p"}, {"cut"}, {"print", "copies", "2"}};
        for (Object[] c : calls) {
            assertEquals((String) c[0], true, call((String) c[0], Arrays.copyOfRange(c, 1, c.length)));
        }
        String key = "\u001b\u001c& V1 ";
        assertEquals("SIZE 40mm,30mm\r\nGAP 2,0\r\nCLS \r\nDENSITY 8\r\nSPEED 5\r\nDIRECTION 1\r\nBOLD 1\r\n"
                + "TEXT 10,20,\"3\",0,2,2,\"Hi\"\r\nBLOCK 1,2,300,100,\"3\",0,1,1,0,1,\"\u00d6\u00d0\"\r\nCODEPAGE 850\r\n"
                + key + "unlock_para\r\n" + key + "setkey\r\n\u0001\u00e6\u0000\u0000\u0000\u0001\b" + key + "save_param_zone\r\n"
                + "BOX 1,2,3,4,1\r\nBAR 5,6,7,8\r\nREVERSE 0,0,100,100\r\nBARCODE 10,40,\"39\",100,1,0,1,1,\"AB1\"\r\n"
                + "QRCODE 0,0,M,6,A,0,\"q\"\r\nPDF417 0,0,100,100,0,\"p\"\r\nCUT\r\nPRINT 2,1\r\n", sent());
    }

    @Test
    public void withNothingConnectedEachAnswersFalse() throws Exception {
        call("disconnect");
        for (String m : List.of("printAreaSize", "gap", "cls", "setDensity", "setSpeed", "direction", "codepage", "setBlackPosition",
                "bold", "printText", "printBlock", "box", "bar", "reverse", "printBarcode", "printQRCode", "printPDF417", "cut", "print")) {
            assertEquals(m, false, call(m));
        }
        assertEquals(false, call("printImage", "imageData", png(1, -1)));
        assertEquals(false, call("writeData", "data", new byte[]{1}));
    }

    @Test
    public void printTextMapsXMultiToSize() throws Exception {
        String[] multi = {"16", "23", "24", "31", "32", "47", "15", "48", "x"};
        int[] size = {1, 1, 2, 2, 3, 3, 2, 2, 2};
        for (int i = 0; i < multi.length; i++) {
            call("printText", "xMulti", multi[i], "text", "A");
            assertEquals(multi[i], "TEXT 0,0,\"9\",0," + size[i] + "," + size[i] + ",\"A\"\r\n", sent());
        }
    }

    @Test
    public void codePageSetsEncodingAndSendsOnlyTableNames() throws Exception {
        assertEquals(false, call("codepage", "codepage", "Default"));
        call("printBlock", "content", "中");
        assertEquals("BLOCK 0,0,100,100,\"0\",0,1,1,0,1,\"\u00d6\u00d0\"\r\n", sent());
        assertEquals(true, call("codepage", "codepage", "USA"));
        call("printBlock", "content", "é");
        assertEquals("CODEPAGE USA\r\nBLOCK 0,0,100,100,\"0\",0,1,1,0,1,\"\u00e9\"\r\n", sent());
        call("codepage", "codepage", "1252");
        call("printBlock", "content", "é");
        assertEquals("CODEPAGE 1252\r\nBLOCK 0,0,100,100,\"0\",0,1,1,0,1,\"\u00e9\"\r\n", sent());
        // a name missing from the table leaves no encoding, so the block is refused, not sent empty
        assertEquals(true, call("codepage", "codepage", "Latin9"));
        assertEquals(false, call("printBlock", "content", "é"));
        assertEquals("CODEPAGE Latin9\r\n", sent());
    }

    @Test
    public void pdf417JoinsOptionsBeforeTheData() throws Exception {
        call("printPDF417", "x", 1, "y", 2, "width", 3, "height", 4, "rotation", 90, "options", List.of(7, 8), "data", "d");
        assertEquals("PDF417 1,2,3,4,90,7,8,\"d\"\r\n", sent());
    }

    @Test
    public void printImageScalesAndSendsBitmapRows() throws Exception {
        int k = 0xff000000;
        int w = -1;
        assertEquals(true, call("printImage", "x", "10", "y", "20", "targetWidth", 8,
                "imageData", png(16, k, k, k, k, k, k, k, k, w, w, w, w, w, w, w, w)));
        assertEquals("BITMAP 10,20,1,1,0,\u000f", sent());
        assertEquals("INVALID_ARGUMENT: imageData is required", call("printImage"));
    }

    @Test
    public void bitmapPacksRowsInvertsAndCompresses() throws Exception {
        int k = 0xff000000;
        int w = -1;
        byte[] image = png(10, k, k, k, w, w, w, w, w, w, w, w, w, w, w, w, w, w, w, k, k);
        call("printImage", "imageData", image, "isNegate", false);
        assertEquals("BITMAP 0,0,2,2,0,\u00e0\u0000\u0000\u00c0", sent());
        call("printImage", "imageData", image);
        assertEquals("BITMAP 0,0,2,2,0,\u001f\u00ff\u00ff\u003f", sent());
        call("printImage", "imageData", image, "isNegate", false, "isLZO", true);
        byte[] got = sent().getBytes(ISO_8859_1);
        assertEquals("BITMAP 0,0,2,2,16,", new String(got, 0, 18, ISO_8859_1));
        int length = got[18];
        assertArrayEquals(new byte[]{(byte) length, 0, 0, 0}, Arrays.copyOfRange(got, 18, 22));
        assertEquals(22 + length, got.length);
        byte[] rows = new byte[4];
        new LzoDecompressor1x().decompress(got, 22, length, rows, 0, new lzo_uintp(4));
        assertArrayEquals(new byte[]{(byte) 0xe0, 0, 0, (byte) 0xc0}, rows);
        // the image type chooses threshold (0) or ordered dither (2) for a grey of luminance 100
        int g = 0xff646464;
        call("printImage", "imageData", png(8, g, g, g, g, g, g, g, g), "isNegate", false);
        call("printImage", "imageData", png(8, g, g, g, g, g, g, g, g), "isNegate", false, "imageType", 2);
        assertEquals("BITMAP 0,0,1,1,0,\u00ffBITMAP 0,0,1,1,0,\u0055", sent());
    }

    @Test
    public void rawDataIsWrittenReadAndDrained() throws Exception {
        assertEquals(true, call("writeData", "data", new byte[]{1, 2, 27}));
        assertEquals("\u0001\u0002\u001b", sent());
        socket.getInputStreamFeeder().write(new byte[]{5, 6});
        assertArrayEquals(new byte[]{5, 6}, (byte[]) call("readData", "timeout", 5000));
        socket.getInputStreamFeeder().write(new byte[]{7, 8, 9});
        assertEquals(true, call("cleanReadBuffer"));
        assertArrayEquals(new byte[0], (byte[]) call("readData", "timeout", 100));
        // a port that reads null when nothing is pending is drained as well
        ((PrinterConnection) plugin.cpclPrinter.payload).port = new BluetoothPort() {
            public byte[] read(long timeoutMs) {
                return null;
            }
        };
        assertEquals(true, call("cleanReadBuffer"));
        assertEquals("INVALID_ARGUMENT: data is required", call("writeData"));
    }
}
