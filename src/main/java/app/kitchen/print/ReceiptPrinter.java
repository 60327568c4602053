/*
 * Writes receipt text to a printer reached over a TCP socket on port 9100, at the address last
 * passed to getInstance. The one shared object keeps its output stream in a static field, and
 * openStream connects only when no socket is open. printReceipt writes every line, then feeds and
 * cuts the paper. close drops the stream and socket so the next openStream reconnects. Connection
 * failure is reported to the caller's EventListener through onStatus, and success through onReset.
 */
package app.kitchen.print;

import app.support.LogUtil;
import app.kds.net.EventListener;

import com.torvovan.manager.KitchenSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.List;

public class ReceiptPrinter {
    private static String ipAddress = "";

    private static OutputStream stream;
    private Socket socket;
    private SocketAddress address;
    private InputStream inputStream;

    private static ReceiptPrinter instance;
    private final static byte[] lineBytes = {13, 10};
    private final static byte[] fontCommand = {0x1c, 0x21, 0x0c, 0x1b, 0x21, 0x30};

    /* 初始化指令 */
    public static final byte[] initCommand = {0x1B, 0x40};

    /* 设置行距 */
    public static final byte[] lineSpacingCommand = {0x1B, 0x32};

    // 切纸指令
    public static byte[] cutCommand = new byte[]{0x1d, 0x56, 0};

    public static ReceiptPrinter getInstance(String ip) {
        ipAddress = ip;

        if (instance != null) {
            return instance;
        }
        instance = new ReceiptPrinter();
        return instance;
    }

    /**
     * Opens or reuses the stream, then sends initCommand and lineSpacingCommand, flushing after
     * each. Any exception, including one from a null stream, is swallowed so the line is still
     * written.
     */
    private void resetPrinter() {
        OutputStream outputStream = openStream();
        try {
            /* 发送打印初始化指令 */
            outputStream.write(initCommand);
            outputStream.flush();

            // 发送打印“设置行距”指令
            outputStream.write(lineSpacingCommand);
            outputStream.flush();
        } catch (Exception ex) {
        }
    }

    /**
     * 释放资源
     */
    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                stream = null;
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                inputStream = null;
            }
        }
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socket = null;
            }
        }
    }

    /**
     * 获取输出流
     */
    public OutputStream openStream() {
        if (stream != null) {
            return stream;
        }
        try {
            // A socket is built only when none is open, and connect waits at most 6 seconds. Any
            // failure is printed and the method returns null, because stream was null on entry.
            if (socket == null || socket.isClosed()) {
                socket = new Socket();
                address = new InetSocketAddress(ipAddress, 9100);
                socket.setKeepAlive(true);                      // 保持连接
                socket.connect(address, 6000);  // 连接超时6秒
                stream = socket.getOutputStream();
                return stream;
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stream;
    }

    public void printReceipt(List<String> receiptStrs, EventListener resetListener) throws Exception {
        if (receiptStrs == null || receiptStrs.size() == 0) {
            return;
        }
        OutputStream outputStream = this.openStream();
        // With no stream, socket is cleared so a retry builds a new one, and status 87823 goes to
        // the listener; onReset is not called.
        if (outputStream == null) {
            LogUtil.printLong("无法连接打印机");
            socket = null;
            resetListener.onStatus(87823);
            return;
        }

        // resetPrinter runs before every line, so a list of 3 lines sends the init and
        // line-spacing commands 3 times. fontCommand is also sent before each line when
        // isPrintTextPlusIv is on, and the text is encoded as GBK.
        for (int i = 0, size = receiptStrs.size(); i < size; i++) {
            String str = receiptStrs.get(i);
            LogUtil.printLong("TTTTT string = " + str);
            resetPrinter();
            if (KitchenSettings.isPrintTextPlusIv()) {
                outputStream.write(fontCommand);
            }
            outputStream.write(str.getBytes("GBK"));
            outputStream.write(lineBytes);
        }

        // 切纸前走纸
        outputStream.write(lineBytes);
        outputStream.write(lineBytes);
        outputStream.write(lineBytes);
        outputStream.write(lineBytes);

        // 发送打印切纸指令
        outputStream.write(cutCommand);
        outputStream.flush();

        // This is reached only when every write and the final flush return without an exception; a
        // failed write propagates to the caller instead.
        resetListener.onReset();
    }
}
