package app.common.service;

import android.content.Context;
import android.os.Message;

import app.kds.util.ByteUtil;
import app.kitchen.util.JsonUtil;
import app.support.LogUtil;

import com.torvovan.manager.AppState;
import com.torvovan.mo.TvOperate;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * TV side of the call board: listens on TCP 9300 for the TvOperate updates that a KDS pushes
 * (TvCallAnnouncer.sendToTvSocket: 4-byte length from ByteUtil.intToBytes, then the UTF-8 JSON) and
 * hands each one to AppState.handler as message 1013.
 */
public class ServerConnector {

    public static final int PORT = 9300;

    /**
     * One listener per process: a screen opened again reuses the socket that is already bound.
     */
    private static ServerConnector instance;

    private ServerSocket serverSocket;
    private Thread acceptThread;
    private volatile boolean running;

    private ServerConnector(Context context) {
    }

    public static synchronized ServerConnector create(Context context) {
        if (instance == null) {
            instance = new ServerConnector(context);
        }
        return instance;
    }

    /**
     * Binds the listening socket on all interfaces, once.
     */
    public synchronized void connect() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            return;
        }
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(PORT));
            LogUtil.printLong("tv server listening on " + PORT);
        } catch (IOException e) {
            LogUtil.logException(e);
            serverSocket = null;
        }
    }

    /**
     * Starts the accept loop on its own thread, unless it already runs.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        if (serverSocket == null) {
            connect();
        }
        if (serverSocket == null) {
            return;
        }
        running = true;
        final ServerSocket listening = serverSocket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running && !listening.isClosed()) {
                    try {
                        Socket socket = listening.accept();
                        handleConnection(socket);
                    } catch (IOException e) {
                        if (running) {
                            LogUtil.logException(e);
                        }
                    }
                }
            }
        }, "tv-server");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Ends the accept loop and frees the port; connect and start bind it again.
     */
    public synchronized void stop() {
        running = false;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                LogUtil.logException(e);
            }
            serverSocket = null;
        }
    }

    private void handleConnection(Socket socket) {
        try {
            socket.setSoTimeout(10 * 1000);
            String json = readFrame(new DataInputStream(socket.getInputStream()));
            if (json == null) {
                return;
            }
            LogUtil.printLong("tv operate: " + json);
            TvOperate operate = parse(json);
            if (operate != null && AppState.handler != null) {
                Message message = Message.obtain();
                message.what = 1013;
                message.obj = operate;
                AppState.handler.sendMessage(message);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                LogUtil.logException(e);
            }
        }
    }

    /**
     * One frame: the 4 length bytes, then that many bytes of UTF-8 text. Null for a frame that
     * is cut short or whose length is not between 1 byte and 1 MB.
     */
    public static String readFrame(DataInputStream in) throws IOException {
        byte[] lengthBytes = new byte[4];
        try {
            in.readFully(lengthBytes);
        } catch (EOFException e) {
            return null;
        }
        int length = ByteUtil.bytesToInt(lengthBytes);
        if (length <= 0 || length >= 1024 * 1024) {
            return null;
        }
        byte[] data = new byte[length];
        try {
            in.readFully(data);
        } catch (EOFException e) {
            return null;
        }
        return new String(data, "UTF-8");
    }

    public static TvOperate parse(String json) {
        try {
            return JsonUtil.getGson().fromJson(json, TvOperate.class);
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }
}
