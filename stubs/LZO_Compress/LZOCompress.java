package LZO_Compress;

// Stand-in for the printer SDK's LZO1X-1 compressor, handed on to lzo-core.

import org.anarres.lzo.LzoCompressor1x_1;
import org.anarres.lzo.lzo_uintp;

public class LZOCompress {
    // workMem is minilzo's; lzo-core needs none.
    public void lzoCompressData(byte[] src, int srcLen, byte[] dst, int[] dstLen, byte[] workMem) {
        lzo_uintp outLen = new lzo_uintp(dst.length);
        new LzoCompressor1x_1().compress(src, 0, srcLen, dst, 0, outLen);
        dstLen[0] = outLen.value;
    }
}
