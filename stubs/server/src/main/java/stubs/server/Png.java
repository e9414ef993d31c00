// Part of the backend stand-in: the pictures it makes itself, as PNG bytes: a plain single-colour
// picture for the reference data's images, and the captcha (its digits drawn in a 3x5 pixel font).
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Png {

    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A 64x64 picture of one colour, given as "#RRGGBB". */
    static byte[] plain(String colour) {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        int[][] px = new int[64][64];
        for (int[] row : px) {
            java.util.Arrays.fill(row, rgb);
        }
        return encode(px);
    }

    /** The digits of text, dark on a light ground, 6 pixels to a font pixel. */
    static byte[] captcha(String text) {
        int scale = 6, w = (text.length() * 4 + 1) * scale, h = 7 * scale;
        int[][] px = new int[h][w];
        for (int[] row : px) {
            java.util.Arrays.fill(row, 0xEEEEEE);
        }
        for (int i = 0; i < text.length(); i++) {
            String glyph = DIGITS[text.charAt(i) - '0'];
            for (int gy = 0; gy < 5; gy++) {
                for (int gx = 0; gx < 3; gx++) {
                    if (glyph.charAt(gy * 3 + gx) == '1') {
                        for (int y = 0; y < scale; y++) {
                            for (int x = 0; x < scale; x++) {
                                px[(gy + 1) * scale + y][(i * 4 + 1 + gx) * scale + x] = 0x1A237E;
                            }
                        }
                    }
                }
            }
        }
        return encode(px);
    }

    private static byte[] encode(int[][] px) {
        try {
            int h = px.length, w = px[0].length;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int[] row : px) {
                z.write(0);
                for (int p : row) {
                    z.write(p >> 16 & 0xFF);
                    z.write(p >> 8 & 0xFF);
                    z.write(p & 0xFF);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
