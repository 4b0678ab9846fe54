package printer;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import port.BluetoothPort;

@RunWith(RobolectricTestRunner.class)
public class QueriesAndCpclTest extends PluginHarness {
    @Before
    public void connect() throws Exception {
        connectBluetooth();
    }

    Object ask(String method, String reply, Object... args) throws Exception {
        socket.getInputStreamFeeder().write(reply.getBytes(ISO_8859_1));
        return call(method, args);
    }

    @Test
    public void queriesSendInquiriesAndAnswerTheReplies() throws Exception {
        assertEquals("LP-1", ask("getPrinterModel", "_LP-1\u0000"));
        assertEquals("2.1", ask("getPrinterVersion", "_2.1\u0000"));
        assertEquals("SN7", ask("getPrinterSN", "_SN7\u0000"));
        assertEquals(18, ask("getPrinterStatus", "\u0012"));
        assertEquals(3, ask("getPaperType", "\u0003"));
        assertEquals(true, call("selfTest"));
        assertEquals(true, call("setPaperType", "type", 2));
        assertEquals("\u001dIC\u001dIA\u001dID\u0010\u0004\u0001\u001d(E\u0001\u0000\u00e1SELFTEST\r\n\u001d(E\u0002\u0000\u00e1\u0002", sent());
        call("setProtocol", "protocol", "esc");
        call("selfTest");
        assertEquals("\u001d(A\u0002\u0000\u0000\u0002", sent());
        assertNull(call("getPrinterModel"));
    }

    @Test
    public void printResultsWaitForTheProcessIdResponse() throws Exception {
        assertEquals(true, call("setTaskID", "id", 42));
        assertEquals("\u001d(H\u0006\u0000000042", sent());
        assertEquals(42, ask("getPrintResult", "\u00017\"0042\u0000"));
        assertEquals("7\"0007\u0000", new String((byte[]) ask("getPrintResultNullID", "7\"0007\u0000"), ISO_8859_1));
        assertNull(call("getPrintResult", "timeout", 100));
        assertNull(call("getPrintResultNullID", "timeout", 100));
        assertEquals(true, call("setRePrintSwitch", "enable", true));
        assertEquals("\u001d(E\u0002\u0000\u00ec\u0001\u001b\u001c& V1 save_param_zone\r\n", sent());
        // no save command after a failed set
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            int writes;

            public void write(byte[] b, int off, int len) {
                if (writes++ == 0) {
                    throw new IllegalStateException();
                }
                super.write(b, off, len);
            }
        };
        ((BluetoothPort) plugin.bluetoothPrinter.payload).output = out;
        assertEquals(true, call("setRePrintSwitch"));
        assertEquals(0, out.size());
    }

    @Test
    public void cpclLabelLinesAreWrittenInTheConnectionEncoding() throws Exception {
        Object[][] calls = {{"cpclPrintAreaSize"}, {"cpclSetEncoding", "encoding", "utf-8"}, {"cpclForm"},
            {"cpclPageWidth", "pageWidth", "400"}, {"cpclSetBold", "bold", "1"}, {"cpclSetAlignment", "alignment", "center"},
            {"cpclSetMagnification", "width", "2", "height", "3"}, {"cpclPrintQR", "data", "q"},
            {"cpclPrintTextCPCL", "command", 90, "font", 4, "x", "1", "y", "2", "data", "é", "n", 1},
            {"cpclBarcode", "data", "12"}, {"cpclLine"}, {"cpclInverseLine", "width", "2"}, {"cpclBox", "x1", "9"}, {"cpclPrint"}};
        for (Object[] c : calls) {
            assertEquals((String) c[0], true, call((String) c[0], Arrays.copyOfRange(c, 1, c.length)));
        }
        assertEquals("! 0 200 200 200 1\r\nENCODING utf-8\r\nFORM \r\nPW 400\r\nSETBOLD 1\r\nCENTER\r\nSETMAG 2 3\r\n"
                + "B QR 0 0 M 1 U 6\r\nMA,q\r\nENDQR\r\nTEXT90 4 1 1 2 \u00c3\u00a9\r\nBARCODE 128 2 1 50 0 0 12\r\n"
                + "LINE 0 0 100 100 1\r\nINVERSE-LINE 0 0 100 100 2\r\nBOX 0 0 9 100 1\r\nPRINT\r\n", sent());
    }

    @Test
    public void cpclChoosesRotationBarcodeAndAlignment() throws Exception {
        for (int rotation : new int[]{0, 180, 270, 45}) {
            call("cpclPrintTextCPCL", "command", rotation);
        }
        call("cpclBarcode", "command", 1, "underTextFont", "7", "underTextSize", "0");
        call("cpclBarcode", "underTextFont", "7", "underTextSize", "0", "underTextOffset", "5");
        call("cpclSetAlignment", "alignment", "RIGHT");
        call("cpclSetAlignment", "alignment", "middle");
        call("cpclPrintTextCPCL", "isCenter", true, "width", 12.9, "data", "c");
        assertEquals("TEXT 7 0 0 0 \r\nTEXT180 7 0 0 0 \r\nTEXT270 7 0 0 0 \r\nTEXT 7 0 0 0 \r\n"
                + "VBARCODE 128 2 1 50 0 0 \r\nBARCODE-TEXT 7 0 5\r\nBARCODE 128 2 1 50 0 0 \r\nBARCODE-TEXT OFF\r\n"
                + "RIGHT\r\nLEFT\r\nCENTER 12\r\nTEXT 7 0 0 0 c\r\nLEFT\r\n", sent());
    }

    @Test
    public void withNothingConnectedQueriesAnswerNullAndCommandsFalse() throws Exception {
        call("disconnect");
        for (String m : List.of("getPrinterModel", "getPrinterVersion", "getPrinterSN", "getPrinterStatus", "getPaperType",
                "getPrintResult", "getPrintResultNullID")) {
            assertNull(m, call(m));
        }
        for (String m : List.of("selfTest", "setPaperType", "setTaskID", "cpclPrintAreaSize", "cpclSetEncoding", "cpclForm",
                "cpclPageWidth", "cpclSetBold", "cpclSetAlignment", "cpclSetMagnification", "cpclPrintQR", "cpclPrintTextCPCL",
                "cpclBarcode", "cpclLine", "cpclInverseLine", "cpclBox", "cpclPrint", "cleanReadBuffer")) {
            assertEquals(m, false, call(m));
        }
        assertEquals(true, call("setRePrintSwitch"));
    }
}
