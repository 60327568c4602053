/*
 * ScaleDevice: a stand-in for a serial electronic scale, for runs and tests on this machine only. It is no
 * part of the app. It writes the frames a scale of the given kind sends for a weight (in kg) into a path:
 * a FIFO (mkfifo) or a plain file that the app's serial port stand-in (stubs/android/android_serialport_api)
 * opens as the scale's port once Settings > Scale names it (the port finder lists the paths of the system
 * property serialport.devices, or store the path in the serialScalePort setting).
 *
 * Kinds, as the scale-type setting names them (scale.ScaleFactory):
 *   frame   顶尖 OS2X (types 1 and 3): 16 bytes 01 02 20 &lt;sign&gt; "%6.3f"-style weight "kg " 03 04 &lt;status 0x20&gt;
 *   line    大华 (type 2): 0A 0D and 5 ASCII digits of grams
 *   toledo  托利多 (type 4): 02 2C &lt;sign 30|33&gt; 30, 6 ASCII digits of hundredths, 0D
 *
 * Run:  java stubs/scale/ScaleDevice.java &lt;frame|line|toledo&gt; &lt;weight kg&gt; &lt;path&gt; [count] [interval ms]
 * It writes one frame every interval (default 200 ms), count times (default: until stopped). When the
 * reader of a FIFO goes away it opens the path again and goes on.
 */

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

public class ScaleDevice {

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: java stubs/scale/ScaleDevice.java <frame|line|toledo> <weight kg> <path> [count] [interval ms]");
            System.exit(2);
        }
        byte[] frame = frame(args[0], new BigDecimal(args[1]));
        long count = args.length > 3 ? Long.parseLong(args[3]) : Long.MAX_VALUE;
        long interval = args.length > 4 ? Long.parseLong(args[4]) : 200;
        long written = 0;
        while (written < count) {
            // Opening a FIFO for writing waits for the app to open the port.
            try (OutputStream out = new FileOutputStream(args[2], true)) {
                while (written < count) {
                    out.write(frame);
                    out.flush();
                    written++;
                    Thread.sleep(interval);
                }
            } catch (IOException e) {
                System.err.println("ScaleDevice: " + e.getMessage() + ", opening " + args[2] + " again");
                Thread.sleep(interval);
            }
        }
    }

    /** One frame of this kind for the weight in kg. */
    static byte[] frame(String kind, BigDecimal kg) {
        String sign = kg.signum() < 0 ? "-" : " ";
        BigDecimal abs = kg.abs();
        switch (kind) {
            case "frame": {
                // Six characters of weight text: three decimals below 100 kg, two above.
                String text = abs.setScale(abs.compareTo(new BigDecimal(100)) < 0 ? 3 : 2, RoundingMode.HALF_UP).toPlainString();
                text = pad(text, 6, ' ');
                byte[] out = new byte[16];
                out[0] = 0x01;
                out[1] = 0x02;
                out[2] = ' ';
                out[3] = (byte) sign.charAt(0);
                System.arraycopy((text + "kg ").getBytes(StandardCharsets.US_ASCII), 0, out, 4, 9);
                out[13] = 0x03;
                out[14] = 0x04;
                out[15] = 0x20;
                return out;
            }
            case "line": {
                long grams = abs.movePointRight(3).setScale(0, RoundingMode.HALF_UP).longValueExact();
                String text = kg.signum() < 0 ? "-" + pad(Long.toString(grams), 4, '0') : pad(Long.toString(grams), 5, '0');
                return ("\n\r" + text).getBytes(StandardCharsets.US_ASCII);
            }
            case "toledo": {
                long hundredths = abs.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
                String text = (char) 0x02 + "," + (kg.signum() < 0 ? "3" : "0") + "0"
                        + pad(Long.toString(hundredths), 6, '0') + "\r";
                return text.getBytes(StandardCharsets.US_ASCII);
            }
            default:
                throw new IllegalArgumentException("kind must be frame, line or toledo: " + kind);
        }
    }

    private static String pad(String text, int width, char with) {
        StringBuilder out = new StringBuilder();
        for (int i = text.length(); i < width; i++) {
            out.append(with);
        }
        return out.append(text).toString();
    }
}
