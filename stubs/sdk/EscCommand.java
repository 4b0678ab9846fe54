package sdk;

// Stand-in for the printer SDK's ESC/POS vendor parameter commands.
public class EscCommand {
    // Vendor parameter that holds the paper type.
    public static final int PAPER_TYPE = 0xE1;

    // GS ( E pL pH code data: sets parameter code; with no data the printer answers its value byte.
    public static byte[] buildCommand(byte code, byte[] data) {
        int n = data.length + 1;
        return CommandBytes.concat(new byte[]{29, 40, 69, (byte) n, (byte) (n >> 8), code}, data);
    }

    public static byte[] saveCommand() {
        return printing.CommandSet.named("save_param_zone");
    }
}
