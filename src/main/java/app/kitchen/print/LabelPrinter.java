/*
 * Sends label commands over a TCP socket to port 9100 at the address given to getInstance.
 * getInstance keeps one shared object but overwrites the static ipAddress on every call, and
 * openStream reads that address only when it builds a new socket. printLabels writes a setup
 * block, draws each string as a text line and prints the label at each finish entry. close drops
 * the stream, input stream and socket, so the next openStream reconnects.
 */
package app.kitchen.print;

import app.support.LogUtil;
import app.kds.net.EventListener;

import com.torvovan.manager.AppState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.List;

public class LabelPrinter {

	private final static byte[] lineBytes = { 13, 10 };

	/**
	 * These are read once at class load. In tablet mode lines start at y 5 and step 50, giving 5,
	 * 55, 105; otherwise they start at 3 and step 28, giving 3, 31, 59.
	 */
	private final static int startY = AppState.isTabletMode() ? 5 : 3;
	private final static int lineHeight = AppState.isTabletMode() ? 50 : 28;

	private static String ipAddress = "";

	private static OutputStream stream;
	private Socket socket;
	private SocketAddress address;
	private InputStream inputStream;

	private static LabelPrinter instance;

	public static LabelPrinter getInstance(String ip) {
		ipAddress = ip;

		if (instance != null) {
			return instance;
		}
		instance = new LabelPrinter();
		return instance;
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
			// A socket is built only when none is open, and connect waits at most 10 seconds. Any
			// failure is printed and the method returns null, since stream was null on entry.
			if (socket == null || socket.isClosed()) {
				socket = new Socket();
				address = new InetSocketAddress(ipAddress, 9100);
				// Socket Keep-Alive(保持连接)
				socket.setKeepAlive(true);
				// 连接最久不能超过10秒
				socket.connect(address, 10000);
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

	public boolean printLabels(List<String> labelStrs,
			EventListener resetListener)
			throws Exception {
		if (labelStrs == null || labelStrs.size() == 0) {
			return true;
		}
		OutputStream outputStream = this.openStream();
		// With no connection, socket is cleared so a retry builds a new one and status 87823 goes
		// to the listener; the method still returns true.
		if (outputStream == null) {
			LogUtil.printLong("无法连接打印机");
			socket = null;
			resetListener.onStatus(87823);
			return true;
		}

		// 标签纸尺寸
		outputStream.write(("SIZE " + AppState.maxOrderCount + " mm,"
				+ AppState.maxProductCount + " mm").getBytes());
		outputStream.write(lineBytes);
		// 标签纸距

		outputStream.write(("GAP 2 mm, 0 mm").getBytes());
		outputStream.write(lineBytes);
		// 打印方向
		outputStream.write("DIRECTION 1".getBytes());
		outputStream.write(lineBytes);
		// 字符代码页
		outputStream.write("CODE PAGE 437".getBytes());
		outputStream.write(lineBytes);
		// 清除缓存
		outputStream.write("CLS".getBytes());
		outputStream.write(lineBytes);

		// A finish entry prints the current label, clears the buffer and resets y, so one list can
		// hold several labels. Other entries become GBK text at x 0, at double scale in tablet
		// mode.
		int y = startY;
		for (int i = 0, size = labelStrs.size(); i < size; i++) {
			String str = labelStrs.get(i);
			if (str.equals("finish")) {// 结束标记
				outputStream.write("PRINT 1".getBytes());
				outputStream.write(lineBytes);
				y = startY;
				outputStream.write("CLS".getBytes());
				outputStream.write(lineBytes);
			} else {
				LogUtil.printLong("TTTTT string = " + str);
				outputStream.write(("TEXT 0," + y + ",\"TSS24.BF2\",0," + (AppState.isTabletMode() ? 2 : 1) + "," + (AppState.isTabletMode() ? 2 : 1) + ",\"" + str + "\"").getBytes("GBK"));
				outputStream.write(lineBytes);
				y += lineHeight;
			}
		}

		return true;
	}
}
