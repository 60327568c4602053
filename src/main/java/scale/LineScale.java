/*
 * Reads a serial scale that sends a five-byte weight field after a line feed followed by a
 * carriage return. Each field is parsed, scaled by NumberUtils.WEIGHT_DIVISOR and published with
 * status 0 through publishWeight. open() opens the configured port at 9600 baud and starts a
 * daemon LineReadThread. That thread keeps its scan state in fieldIndex and lastByte, and close()
 * stops it by setting stopped and closing the stream and port.
 */
package scale;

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
import java.math.RoundingMode;
import java.security.InvalidParameterException;

public class LineScale extends Scale {

    protected SerialPort mSerialPort;
    private PortOpener portOpener;
    private InputStream mInputStream;
    private LineReadThread mReadThread;
    private BigDecimal netWeight;

    private boolean stopped = false;
    /**
     * -1 while waiting for a field start; 0 to 4 is the position within the five-byte weight
     * field.
     */
    private int fieldIndex = -1;
    private byte[] weightBytes = new byte[5];

    /**
     * Set to 0x0A by a line feed and reset to -1 once a carriage return starts a field; other
     * bytes leave it unchanged, so LF, other bytes, then CR still starts a field.
     */
    private byte lastByte = -1;

    @Override
    public void close() {
        // Only the stream and port are closed here; the reader thread ends when it sees stopped or
        // its read fails.
        stopped = true;
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mInputStream = null;
            }
        }

        if (portOpener != null) {
            portOpener.close();
        }
    }

    @Override
    public void open() {
        LogUtil.printLong("大华电子秤");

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

        // Without a port, stopped stays true, a connection-error toast is shown and no reader
        // thread is started.
        if (mSerialPort == null) {
            stopped = true;
            ToastUtil.showToastRes(ManagerApp.getInstance(), R.string.scale_connect_error);
        } else {
            stopped = false;
            mInputStream = mSerialPort.getInputStream();
            mReadThread = new LineReadThread();
            mReadThread.setDaemon(true);
            mReadThread.start();
        }
    }

    private class LineReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            // stopped and interruption are checked only between reads, not during a blocked read.
            while (!stopped && !isInterrupted()) {
                try {
                    byte[] buffer = new byte[64];
                    // After close has nulled the stream the thread ends here.
                    if (mInputStream == null)
                        return;

                    int size = mInputStream.read(buffer);
                    if (size > 0) {
                        LogUtil.printLong("size = " + size);

                        for (int i = 0; i < size; i++) {
                            LogUtil.printLong("buffer[" + i + "] = " + buffer[i]);
                            if (fieldIndex > -1) //第一个字段
                            {
                                if (fieldIndex < 5) {
                                    weightBytes[fieldIndex] = buffer[i];
                                    // The fifth byte completes the field. A leading space becomes
                                    // '0', so " 1250" parses as 1250, which is then divided by
                                    // WEIGHT_DIVISOR to three decimals, rounding half up.
                                    if (fieldIndex == 4) {
                                        if (weightBytes[0] == 0x20)
                                            weightBytes[0] = 0x30;
                                        String weightStr = new String(weightBytes);
                                        LogUtil.printLong("XXXXX weightStr = " + weightStr);

                                        weightStr = weightStr.replace(",", ".");
                                        try {
                                            BigDecimal getWeight = new BigDecimal(weightStr);
                                            LogUtil.printLong("XXXXX getWeight = " + getWeight);
                                            netWeight = getWeight.divide(NumberUtils.WEIGHT_DIVISOR, 3, RoundingMode.HALF_UP);
                                            LogUtil.printLong("XXXXX netWeight = " + netWeight);
                                            publishWeight(netWeight, null, 0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Unparsable text resets fieldIndex and skips the
                                            // increment, so scanning goes back to waiting for LF
                                            // then CR.
                                            fieldIndex = -1;
                                            continue;
                                        }
                                    }
                                    fieldIndex++;
                                }
                                // After the fifth byte the field is complete and the scanner waits
                                // for the next start.
                                if (fieldIndex == 5)
                                    fieldIndex = -1;

                            } else {
                                // A field starts only on a line feed followed by a carriage
                                // return, in that order; the byte after the carriage return is the
                                // field's first byte.
                                if (buffer[i] == 0x0A)//换行符
                                {
                                    lastByte = buffer[i];
                                }
                                if (buffer[i] == 0x0D)//回车符
                                {
                                    if (lastByte == 0x0A) {
                                        fieldIndex = 0;
                                        lastByte = -1;
                                    }
                                }
                            }
                        }

                        // Logs the raw chunk decoded in the platform default charset; it has no
                        // effect on parsing.
                        String getBytes = new String(buffer, 0, size);
                        LogUtil.printLong("getBytes = " + getBytes);
                    }

                } catch (IOException e) {
                    // An I/O failure leaves the loop; any other exception ends the thread as well.
                    e.printStackTrace();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
