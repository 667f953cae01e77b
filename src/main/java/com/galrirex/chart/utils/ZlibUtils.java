/*
 * Inflates a zlib-compressed byte array into a new array of exactly the decompressed length,
 * reading through JZlib's ZInputStream in chunks. It returns null when inflating fails, and closes
 * all three streams either way.
 */
package com.galrirex.chart.utils;

import com.jcraft.jzlib.ZInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

public class ZlibUtils {

    private final static int BUFFERSIZE = 1024;
    /**
     * The output buffer starts at 71,680 bytes (70 × 1024) and grows when needed; each read asks
     * for up to 1024 bytes at the current offset.
     */
    private final static int MAXLEN = BUFFERSIZE * 70;


    public static byte[] unCompress(final byte[] src) {
        byte[] trueData = null;
        byte[] data = new byte[MAXLEN];
        ByteArrayInputStream bais = null;
        ZInputStream zis = null;
        DataInputStream dis = null;
        try {
            bais = new ByteArrayInputStream(src);
            zis = new ZInputStream(bais);
            dis = new DataInputStream(zis);
            int dataLen = 0;
            do {
                // Makes room for a full chunk before each read, since read may write up to
                // BUFFERSIZE bytes at dataLen; for example, at 71680 bytes read the buffer doubles
                // to 143360.
                if (dataLen + BUFFERSIZE > data.length) {
                    data = Arrays.copyOf(data, data.length * 2);
                }
                final int readLen = dis.read(data, dataLen, BUFFERSIZE);
                // At end of stream only the filled prefix is copied, so no trailing zeros are
                // returned.
                if (readLen == -1) {
                    trueData = new byte[dataLen];
                    System.arraycopy(data, 0, trueData, 0, dataLen);
                    break;
                } else {
                    // A read may return fewer than BUFFERSIZE bytes, so the offset advances by the
                    // actual count.
                    dataLen += readLen;
                }
            } while (true);
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dis != null)
                    dis.close();
                if (zis != null)
                    zis.close();
                if (bais != null)
                    bais.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return trueData;
    }
}
