// Stand-in for Walle's channel reader: reads the channel JSON that was written into the APK
// Signing Block under ID 0x71777777.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {
    static private final int CHANNEL_ID = 0x71777777;

    /**
     * With no signing block, no channel pair, or any read or parse error, the answer is null.
     */
    static public ChannelInfo getChannelInfo(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // The end of central directory record, searched backwards past any ZIP comment.
            long eocd = apk.length() - 22;
            while (read(apk, eocd, 4).getInt() != 0x06054b50) {
                eocd--;
            }
            long centralDirectory = read(apk, eocd + 16, 4).getInt() & 0xffffffffL;
            // The signing block ends right before the central directory with its size and magic.
            ByteBuffer footer = read(apk, centralDirectory - 24, 24);
            long blockSize = footer.getLong();
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.UTF_8))) {
                return null;
            }
            ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong() - 4;
                int id = pairs.getInt();
                if (id == CHANNEL_ID) {
                    String json = new String(pairs.array(), pairs.position(), length, StandardCharsets.UTF_8);
                    return new ChannelInfo(new JSONObject(json).getString("channel"));
                }
                pairs.position(pairs.position() + length);
            }
        } catch (Exception e) {
            // Not an APK, or a damaged block: no channel.
        }
        return null;
    }

    static private ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
