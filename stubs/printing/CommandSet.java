package printing;

// Stand-in for the printer SDK's command table.
public class CommandSet {
    // A named parameter command, in the form of the setkey command: ESC FS & SP "V1 name" CR LF.
    public static byte[] named(String name) {
        return ByteUtils.concat(new byte[]{27, 28, 38, 32}, ("V1 " + name + "\r\n").getBytes());
    }

    // PDF417 x,y,width,height,<valueText><optionsText>"content"
    public static byte[] format(int x, int y, int width, int height, String valueText, String optionsText, String content) {
        return ("PDF417 " + x + "," + y + "," + width + "," + height + "," + valueText + optionsText + "\"" + content + "\"\r\n").getBytes();
    }
}
