/*
 * Reads a serial scale whose weight frames begin with byte 0x02. The reader thread turns each
 * chunk of up to 64 bytes into a hex string and passes it to onDataReceived. That method reads the
 * decimal mode and sign from the frame, decodes six ASCII bytes with hexToString, and hands them
 * to parseWeight, which scales, signs and publishes the weight. The reader thread is built once in
 * the constructor, so each instance can be opened successfully only once, because a Thread can be
 * started only once. unit and negative are shared by onDataReceived and parseWeight on that
 * thread.
 */
package scale;

import android.os.SystemClock;
import android.text.TextUtils;

import android_serialport_api.SerialPort;

import app.kitchen.util.NumberUtils;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.process.R;

import app.support.LogUtil;
import app.support.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.InvalidParameterException;

public class ToledoScale extends Scale {


    protected SerialPort mSerialPort;
    private PortOpener portOpener;
    private InputStream mInputStream;
    private Thread readThread;

    /**
     * Codes stored in unit: tenthUnit selects one decimal place, hundredthUnit selects two.
     */
    private static int tenthUnit = 1;
    private static int hundredthUnit = 0;
    private boolean stopped = false;


    public ToledoScale() {

        readThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // stopped is checked only between reads; a thread blocked in read keeps waiting.
                while (!stopped) {
                    StringBuffer bufferMessage = new StringBuffer();
                    try {
                        if (mInputStream == null) {
                            logMessage("ToledoScale..mInputStream == null");
                            LogUtil.printLong("ToledoScale..mInputStream == null");
                            return;
                        }
                        byte[] buffer = new byte[64];
                        int size = mInputStream.read(buffer);
                        LogUtil.printLong("ToledoScale..buffer.size=" + size);
                        // A read returning -1 or 0 is skipped and the loop reads again.
                        if (size > 0) {
                            bufferMessage.append("buffer.size=" + size);
                            // The whole 64-byte buffer is encoded, not just size bytes, so data is
                            // always 128 hex characters and unused bytes appear as "00".
                            String data = bytesToHex(buffer);

                            LogUtil.printLong("ToledoScale..data.length=" + data.length() + "data=" + data);
                            bufferMessage.append(">>>data.length=" + data.length() + "data=" + data);
                            onDataReceived(data,bufferMessage);
                            // Waits 50 ms after each non-empty read before reading again.
                            SystemClock.sleep(50);
                        }
                    } catch (Exception e) {
                        logMessage("ToledoScale..Exception=" + e.getMessage() + "getCause=" + e.getCause());
                        LogUtil.printLong("ToledoScale..Exception=" + e.getMessage() + "getCause=" + e.getCause());
                        // Any exception ends the reader thread.
                        return;
                    }
                }
            }
        };
    }

    /**
     * Each byte becomes two uppercase hex digits, padded with a leading zero, e.g. 5 gives "05"
     * and -1 (0xFF) gives "FF".
     */
    public static final String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer(bytes.length);
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i] & 0xff;
            String hexString = Integer.toHexString(digital);
            if (hexString.length() < 2) {
                md5str.append(0);
            }
            md5str.append(hexString.toUpperCase());
        }
        return md5str.toString();
    }

    /***
     * 16进制转化成字符串
     *
     * @param hex
     * @return
     */
    private String hexToString(String hex) {
        LogUtil.printLong("convertHexToString=" + hex);
        StringBuilder sb = new StringBuilder();
        // Reads two hex digits at a time; a trailing odd digit is ignored.
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String output = hex.substring(i, (i + 2));
            // Example: "202031323530" skips both 20 pairs and yields "1250"; 2B pairs are skipped
            // the same way, and every other pair becomes its character.
            if (output.equalsIgnoreCase("2E")) {
                sb.append(".");
            } else if (output.equalsIgnoreCase("2D")) {
                sb.append("-");
            } else if (output.equalsIgnoreCase("20") || output.equalsIgnoreCase("2B")) {

            } else {
                int decimal = Integer.parseInt(output, 16);
                char c = (char) decimal;
                sb.append(c);
            }

        }
        return sb.toString();
    }


    /**
     * Divides by 10 to one decimal or by 100 to two, rounding half up, then negates if needed;
     * "1250" gives 125.0 in tenth mode and 12.50 in hundredth mode.
     */
    private void parseWeight(String str,StringBuffer bufferMessage, int status) {
        LogUtil.logError("dev", "str ===" + str);
        BigDecimal getWeight = null;
        try {
            BigDecimal weight = new BigDecimal(str.trim());
            if (unit == tenthUnit) {
                getWeight = weight.divide(new BigDecimal(10), 1, BigDecimal.ROUND_HALF_UP);
            } else {
                getWeight = weight.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
            }

            if (negative) {
                getWeight = getWeight.negate();
            }
        } catch (Exception e) {
            // Unparsable text publishes 0.0 instead of skipping the reading.
            getWeight = BigDecimal.valueOf(0.0);
        }
        LogUtil.printLong("XXXXX showOnPage  getWeight...." + getWeight);
        bufferMessage.append("getWeight="+ NumberUtils.formatDecimal(getWeight));
        logMessage(bufferMessage.toString());
        publishWeight(getWeight, null, status);
    }

    @Override
    public void close() {
        stopped = true;
        if (mInputStream != null) {
            try {
                mInputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mInputStream = null;
            }
        }

        // The port is closed, as Frame and Line do, so a reopen gets a fresh port and no old fd.
        if (portOpener != null) {
            portOpener.close();
            portOpener = null;
        }
    }

    /**
     * Set for each frame by onDataReceived and read by parseWeight on the same reader thread.
     */
    private int unit = hundredthUnit;
    private boolean negative = false;

    @Override
    public void open() {
        LogUtil.printLong("托利多电子秤");

        try {
            portOpener = new PortOpener();
            mSerialPort = portOpener.open(KitchenSettings.getSerialScalePort(), 9600);
        } catch (InvalidParameterException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.printLong("XXXXXX mSerialPort = " + mSerialPort);

        if (mSerialPort == null) {
            stopped = true;
            ToastUtil.showToastRes(ManagerApp.getInstance(), R.string.scale_connect_error);
        } else {
            stopped = false;
            mInputStream = mSerialPort.getInputStream();
            // setDaemon must come before start, since Thread rejects it on a running thread.
            readThread.setDaemon(true);
            readThread.start();
        }
    }

    public void onDataReceived(String val, StringBuffer bufferMessage) {
        if (!TextUtils.isEmpty(val)) {
            // "02" at the start of the hex string means the first byte is 0x02; other chunks are
            // ignored.
            if (val.startsWith("02")) {
                // Reset for every frame so settings from an earlier frame do not carry over.
                unit = hundredthUnit;
                negative = false;

                String unitStr = val.substring(2, 4);
                String plusMinusStr = val.substring(4, 6);
                // Byte 1 picks the decimal mode: 0x3B means tenths, and 0x2C or any other value
                // means hundredths.
                if (unitStr.equalsIgnoreCase("2C")) {
                    unit = hundredthUnit;
                } else if (unitStr.equalsIgnoreCase("3B")) {
                    unit = tenthUnit;
                }

                // Byte 2 equal to 0x33 marks a negative weight; byte 3 is not used.
                if (plusMinusStr.equals("33"))
                    negative = true;

                // Hex characters 8 to 19 are frame bytes 4 to 9, the ASCII weight digits; the
                // 128-character input keeps these substrings in range.
                String data = val.substring(8, 20);
                LogUtil.printLong("onDataReceived..data=" + data);
                String getValue = hexToString(data);
                bufferMessage.append(">>>>发送结果data=" +getValue);
                parseWeight(getValue,bufferMessage,0);

            }
        }
    }

    private  void logMessage(String content){
    }
}
