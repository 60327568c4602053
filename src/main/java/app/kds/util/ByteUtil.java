package app.kds.util;

/**
 * Length prefix of the socket frames between KDS, TV and ADS devices.
 */
public class ByteUtil {

    /**
     * The four bytes of value, big-endian (high byte first, as DataOutputStream.writeInt writes).
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{
                (byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)
        };
    }

    /**
     * Inverse of intToBytes: the first four bytes, big-endian.
     */
    public static int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24)
                | ((bytes[1] & 0xFF) << 16)
                | ((bytes[2] & 0xFF) << 8)
                | (bytes[3] & 0xFF);
    }
}
