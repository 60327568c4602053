/*
 * getInstance makes one shared server on first call. start runs a daemon thread that binds the
 * port and accepts connections one at a time. Each connection is read and dispatched on that same
 * thread. stop clears the thread field that the loop checks and closes the socket to break a
 * blocked accept. handleData picks the message by markers in the JSON text and posts it to
 * AppState.handler.
 */
package app.core.service;

import android.content.Context;
import android.os.Message;

import app.kds.util.ByteUtil;
import app.kitchen.util.JsonUtil;
import app.support.LogUtil;

import com.torvovan.manager.AppState;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The listener of the ADS (pick-up display) run type, on TCP 9200, where a KDS pushes its orders
 * and finished dishes (OrderSocketServer.pushToAds). Frames are as on the peer port 9500: a 4-byte
 * length (ByteUtil) and that many bytes of UTF-8 JSON, one frame per connection, no reply.
 * Orders are taken as SocketServer takes them; a finished dish (state 19) is handed to the screen
 * as message 8888, an undone one (state 17) is stored again.
 */
public class AdsSocketServer {

    public static final int PORT = 9200;

    private static AdsSocketServer instance;

    /**
     * Both fields are written by stop on the caller's thread and read by the accepting thread,
     * hence volatile.
     */
    private volatile ServerSocket serverSocket;
    private volatile Thread acceptThread;

    public AdsSocketServer(Context context) {
    }

    public static AdsSocketServer getInstance(Context context) {
        if (instance == null) {
            instance = new AdsSocketServer(context);
        }
        return instance;
    }

    public void start() {
        // Does nothing while a thread is set; stop clears the field so that a later start can run
        // again.
        if (acceptThread != null) {
            return;
        }
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs only while it is the current thread: after stop (null) or a later
                // start (a new thread), an old thread ends on its next check.
                while (acceptThread == Thread.currentThread()) {
                    try {
                        if (serverSocket == null) {
                            // The port is bound inside the loop. If binding fails, for example
                            // because the port is in use, the IOException path logs it and tries
                            // again after the pause.
                            serverSocket = new ServerSocket(PORT);
                            // stop() ran while the port was being bound, so it could not close it
                            if (acceptThread != Thread.currentThread()) {
                                serverSocket.close();
                                serverSocket = null;
                                return;
                            }
                        }
                        // The connection is handled before the next accept, so a second sender
                        // waits. A slow sender can hold it up by as much as the 10-second read
                        // timeout per read.
                        handleConnection(serverSocket.accept());
                    } catch (IOException e) {
                        // A close from stop also lands here, as an exception from accept. After
                        // the pause the loop check sees the thread is no longer current and ends.
                        LogUtil.logException(e);
                        try {
                            // The pause keeps a bind that keeps failing from spinning the thread;
                            // an interrupt ends the thread.
                            Thread.sleep(300);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        });
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Closes port 9200 and ends the accepting thread; start binds the port again.
     */
    public void stop() {
        acceptThread = null;
        ServerSocket socket = serverSocket;
        serverSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                LogUtil.logException(e);
            }
        }
    }

    private void handleConnection(Socket socket) {
        try {
            socket.setSoTimeout(10 * 1000);
            DataInputStream dis = new DataInputStream(socket.getInputStream());
            byte[] lengthBytes = new byte[4];
            // readFully throws EOFException on a frame that is cut short. The catch below logs it,
            // and the socket is still closed.
            dis.readFully(lengthBytes);
            int length = ByteUtil.bytesToInt(lengthBytes);
            // Checked before allocating: a length of 0, a negative one, or one of 1048576 bytes or
            // more drops the frame.
            if (length <= 0 || length >= 1024 * 1024) {
                return;
            }
            byte[] data = new byte[length];
            dis.readFully(data);
            String json = new String(data, "UTF-8");
            LogUtil.printLong("ads received:" + json);
            handleData(json);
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

    private void handleData(String json) {
        // Without a handler the data is dropped, not stored.
        if (AppState.handler == null) {
            return;
        }
        // The kind is chosen by substrings of the raw JSON text, not by parsed fields. The
        // socketProductCombine check keeps combined-dish text out of the single-dish branch.
        if (json.contains("socketOrder")) {
            KitchenOrder order = JsonUtil.getGson().fromJson(json, KitchenOrder.class);
            // Only an order that is not yet stored (by unique uid) and has state 0 is inserted.
            // 1006 is posted 10 ms ahead and 1002 30 ms ahead, so 1006 is handled first.
            if (!AppState.orderManager.hasOrderByUniqueUid(order.getUniqueUid()) && order.getOrderState() == 0) {
                AppState.orderManager.insertOrder(order);
                AppState.handler.sendEmptyMessageDelayed(1002, 30);
                AppState.handler.sendEmptyMessageDelayed(1006, 10);
            } else {
                Message message = new Message();
                // States 11 and 12 go as 9999, the message the sending KDS uses for a finished
                // order. Any other state goes as 1007 with the order attached.
                message.what = (order.getOrderState() == 11 || order.getOrderState() == 12) ? 9999 : 1007;
                message.obj = order;
                AppState.handler.sendMessageDelayed(message, 50);
            }
        } else if (json.contains("socketProduct") && !json.contains("socketProductCombine")) {
            SdkKitchenProductItem item = JsonUtil.getGson().fromJson(json, SdkKitchenProductItem.class);
            // State 17 restores the item to the store and asks for a refresh with 1012. Every
            // other state, not only 19, is marked operated and sent as 8888.
            if (item.getOrderProductState() == 17) {
                AppState.productItemManager.restore(item);
                AppState.handler.sendEmptyMessageDelayed(1012, 50);
            } else {
                item.setOperated(true);
                Message message = new Message();
                message.what = 8888;
                message.obj = item;
                AppState.handler.sendMessageDelayed(message, 50);
            }
        }
    }
}
