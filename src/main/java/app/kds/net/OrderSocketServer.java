/*
 * Runs a TCP server on port 9100 that takes one text line per connection, parses it as a
 * KitchenOrder, applies the device's filters and renaming rules, stores new orders through
 * AppState.orderManager and tells the UI handler by message codes. start() launches an
 * AcceptThread that binds the shared static ServerSocket, wraps each accepted socket in a
 * ClientConnection, registers it in the shared connections list and runs it on the pool, where
 * handleSocket calls processOrder, replies and logs. A ConnectionReaper thread closes long-idle
 * connections once the list grows. The static methods send JSON the other way: dispatchKdsOrder
 * and broadcastToKds pick targets, and pushToAds and pushToKds call sendData, which writes a
 * length-prefixed payload on its own thread and retries through an EventListener.
 */
package app.kds.net;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import app.kitchen.db.KitchenOrderStore;
import app.kitchen.db.log.SdkLogStore;
import app.kitchen.util.ListUtil;
import app.kitchen.util.NumberUtils;
import app.kitchen.util.StringUtils;
import app.kitchen.util.JsonUtil;
import app.resource.util.TimeUtils;
import app.kds.util.ByteUtil;
import app.support.LogUtil;
import com.google.gson.reflect.TypeToken;

import com.igexin.sdk.PushManager;
import com.torvovan.manager.AppState;
import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.CrossStorePrintInfo;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.SdkKitchenProductItem;
import com.torvovan.mo.SdkLog;
import com.torvovan.mo.ShareKds;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OrderSocketServer {

    /**
     * Created lazily by getInstance; the constructor is public as well, so other instances can
     * exist beside it.
     */
    private static OrderSocketServer instance;

    private Context context;
    /**
     * No core threads and a SynchronousQueue: each task goes straight to an idle thread or a new
     * one, up to 64. When 64 are busy, execute throws RejectedExecutionException, which the accept
     * loop handles by dropping that connection. Idle threads end after 60 seconds.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 64, 60L, TimeUnit.SECONDS, new SynchronousQueue());

    /**
     * Static, so every instance shares it; stop() closes and clears it so that the next
     * AcceptThread binds a new one.
     */
    private static ServerSocket serverSocket;

    private AcceptThread acceptThread;

    /**
     * Volatile because stop() writes it from another thread while the accept loop reads it on each
     * pass.
     */
    private volatile boolean running = true;

    /**
     * Connections that are registered and not yet finished. Every access that changes or scans it
     * locks the list itself, because the accept thread adds, pool threads remove and the reaper
     * scans at the same time.
     */
    private LinkedList<ClientConnection> connections = new LinkedList();

    /**
     * Start time of the last reaper; 0 means none has run, which lets the first one start at once.
     */
    private long lastReapTime = 0L;
    /**
     * Non-null while a reaper is running; the reaper clears it in its finally block, so at most
     * one is started at a time.
     */
    private ConnectionReaper reaperTask;

    public OrderSocketServer(Context context) {
        this.context = context;
    }

    /**
     * Prints any exception instead of throwing, so a chain of closes in a finally block always
     * reaches the last one; null is ignored.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * One accepted socket, run on the pool. Closing it closes the socket, which makes a read
     * blocked in handleSocket fail so that the handler finishes.
     */
    private class ClientConnection implements Runnable, Closeable {

        private Socket socket;
        /**
         * 0 means the connection has not yet started on a pool thread; run never stores 0 here.
         */
        private long lastActiveTime = 0L;

        public ClientConnection(Socket socket) {
            this.socket = socket;
        }

        /**
         * True only when the connection started more than 3,600,000 ms (one hour) before
         * currentTime; connections not yet started never count as idle. Example: started at 1,000
         * and checked at 3,601,001 gives 3,600,001 ms, so it is idle.
         */
        public boolean isIdle(long currentTime) {
            if (lastActiveTime == 0L) {
                return false;
            }

            long timeSinceActivity = currentTime - this.lastActiveTime;
            if (timeSinceActivity > ((60 * 60 * 1000))) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void close() throws IOException {
            closeQuietly(socket);
        }

        @Override
        public void run() {
            try {
                long currentTime = System.currentTimeMillis();
                // A clock reading of 0 is stored as 1 so it cannot be mistaken for the "not
                // started" marker.
                this.lastActiveTime = currentTime == 0L ? 1L : currentTime;

                handleSocket(socket);
            } finally {
                // Runs even when handleSocket throws, so finished connections never stay in the
                // list.
                removeConnection(this);
            }
        }
    }

    private void removeConnection(ClientConnection connection) {
        synchronized (connections) {
            connections.remove(connection);
        }
    }

    private void addConnection(ClientConnection connection) {
        synchronized (connections) {
            connections.add(connection);
        }
    }

    /**
     * Collects idle connections while holding the list lock and closes them after releasing it, so
     * slow socket closes do not block adds and removes. Closed handlers then remove themselves
     * through run's finally block.
     */
    private class ConnectionReaper implements Runnable {
        @Override
        public void run() {
            try {
                long currentTime = System.currentTimeMillis();

                ArrayList<ClientConnection> conns = null;
                synchronized (connections) {
                    int size = connections.size();
                    for (int i = 0; i < size; ++i) {
                        ClientConnection conn = connections.get(i);
                        if (conn.isIdle(currentTime)) {
                            if (conns == null) {
                                conns = new ArrayList();
                            }
                            conns.add(conn);
                        }
                    }
                }

                if (conns != null) {
                    for (ClientConnection conn : conns) {
                        closeQuietly(conn);
                    }
                }
            } finally {
                // Clears the field only if it still points at this reaper, which allows the accept
                // thread to start the next one.
                if (reaperTask == this) {
                    reaperTask = null;
                }
            }

        }
    }

    /**
     * Reads lines until the first non-blank one, passes it to processOrder with origin 11, writes
     * one status word back and then closes every stream and the socket. The reply is
     * receiveSuccess when processOrder returns true, receiveFail when it returns false and
     * executeError when it throws.
     */
    private void handleSocket(Socket socket) {
        InputStream is = null;
        OutputStream os = null;
        DataOutputStream dos = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            if (socket.isConnected()) {
                LogUtil.printLong("LLL serverSocket.accept()");
                // A read that waits 10 seconds with no data throws SocketTimeoutException, an
                // IOException caught below, so a silent client is closed with no reply.
                socket.setSoTimeout(10000);
                is = socket.getInputStream();
                os = socket.getOutputStream();
                dos = new DataOutputStream(os);

                // Requests are decoded as GB18030 while the reply is encoded as UTF-8; the three
                // ASCII reply words are the same bytes in either encoding.
                isr = new InputStreamReader(is, "GB18030");
                br = new BufferedReader(isr);
                String lineStr = null;
                String responseStr = "executeError";
                String kitchenOrderJsonStr = null;
                // blank lines are skipped; only the first order of a connection is handled
                while ((lineStr = br.readLine()) != null) {

                    kitchenOrderJsonStr = StringUtils.nullIfBlank(lineStr);
                    LogUtil.printLong("kitchenOrderJsonStr:" + kitchenOrderJsonStr);
                    if (kitchenOrderJsonStr == null) {
                        continue;
                    }

                    boolean isOk = false;
                    try {
                        // order received over the socket
                        isOk = processOrder(kitchenOrderJsonStr, 11);
                        if (isOk) {
                            responseStr = "receiveSuccess";
                        } else {
                            responseStr = "receiveFail";
                        }
                    } catch (Exception e) {
                        // the response stays executeError
                    }

                    // The log row is written in finally, so it is stored even if sending the reply
                    // fails; it holds the request, a blank line and the reply word.
                    try {
                        dos.write(responseStr.getBytes("UTF-8"));
                        dos.flush();
                    } finally {
                        if (!TextUtils.isEmpty(kitchenOrderJsonStr)) {
                            saveLog(isOk, kitchenOrderJsonStr + "\r\n\r\n" + responseStr);
                        }
                    }
                    break;
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Closed in the reverse order of creation; each close is quiet, so a failure never
            // keeps the socket open.
            closeQuietly(br);
            closeQuietly(isr);
            closeQuietly(dos);
            closeQuietly(os);
            closeQuietly(is);
            closeQuietly(socket);
        }


    }

    /**
     * Binds port 9100 only when no server socket exists, then accepts until running is false.
     * After stop() closes the socket, the blocked accept throws, the exception is printed and the
     * loop test sees running false and ends.
     */
    class AcceptThread extends Thread {

        @Override
        public void run() {
            LogUtil.printLong("server start");
            if (serverSocket == null) {
                try {
                    LogUtil.printLong("server renew2");
                    serverSocket = new ServerSocket();
                    // Set before bind so that a restart can bind the port again while sockets from
                    // earlier connections are still in TIME_WAIT.
                    serverSocket.setReuseAddress(true);
                    serverSocket.bind(new InetSocketAddress(9100));
                } catch (IOException e) {
                    e.printStackTrace();
                    // port 9100 taken: an unbound socket would fail every accept below at once,
                    // so this thread ends and the next start tries again
                    closeQuietly(serverSocket);
                    serverSocket = null;
                    return;
                }
                // stop() ran while the port was being bound, so it could not close it
                if (!running) {
                    stop();
                    return;
                }
            }

            while (running) {

                try {
                    // Blocks until a client connects or the socket is closed.
                    Socket socket = serverSocket.accept();

                    ClientConnection connection = new ClientConnection(socket);
                    // Registered before execute so that the size check below and any reaper see
                    // it; if the pool rejects it, it is removed and closed at once.
                    addConnection(connection);
                    try {
                        executor.execute(connection);
                    } catch (RejectedExecutionException e) {
                        e.printStackTrace();
                        removeConnection(connection);
                        closeQuietly(connection);
                    }

                    // A reaper starts only when more than 32 connections are tracked, none is
                    // running and over 5,000 ms have passed since the last start. Example: 33
                    // connections, last start at 10,000 and now 15,001 gives 5,001 ms, so one
                    // starts.
                    if (connections.size() > 32 && reaperTask == null
                            && (lastReapTime == 0L ||
                            System.currentTimeMillis() - lastReapTime > 5 * 1000)) {
                        reaperTask = new ConnectionReaper();
                        lastReapTime = System.currentTimeMillis();
                        new Thread(reaperTask).start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Logged after every pass, whether a client was accepted or accept failed.
                LogUtil.printLong("server reset");
            }

        }
    }

    /**
     * The first call fixes the context; contexts passed to later calls are ignored.
     */
    public static OrderSocketServer getInstance(Context context) {
        if (instance == null) {
            instance = new OrderSocketServer(context);
        }
        return instance;
    }

    /**
     * One log row per handled request, with a new uid and the current time; the handle result is 1
     * when the order was accepted and 0 otherwise.
     */
    private void saveLog(boolean isOk, String requestData) {
        SdkLog log = new SdkLog();
        log.setUid(NumberUtils.nextUid());
        log.setDateTime(TimeUtils.now());
        log.setMsg(requestData);
        log.setHandleResult(isOk ? 1 : 0);
        SdkLogStore.insert(log);
    }

    /**
     * Acts only in KDS run mode. With a product-name list set, it removes the items whose names
     * match an entry, ignoring case, and forwards what is left, or nothing when no item remains;
     * without the list it forwards the text unchanged.
     */
    public static void dispatchKdsOrder(String jsonStr) {
        // Forwards only when an ADS ip is set (the guard read isBlank, which sent nothing to a set
        // ADS and tried an empty host otherwise).
        if (KitchenSettings.getRunType().equals("KDS") && !StringUtils.isBlank(KitchenSettings.getAdsIp())) {
            List<String> shields = KitchenSettings.getProductNameAds();
            if (ListUtil.isNotEmpty(shields)) {
                KitchenOrder kitchenOrder = null;
                List<SdkKitchenProductItem> productItems = new ArrayList<>();

                // Text that contains "socketOrder" anywhere is parsed as a whole KitchenOrder; any
                // other text as a single product item.
                if (jsonStr.contains("socketOrder")) {
                    kitchenOrder = JsonUtil.getGson().fromJson(jsonStr, new TypeToken<KitchenOrder>() {
                    }.getType());
                    // This is the order's own item list, so removals below act on it before it is
                    // set back at the send step.
                    productItems = kitchenOrder.getProductItems();
                } else {
                    SdkKitchenProductItem kitchenProduct = JsonUtil.getGson().fromJson(jsonStr, new TypeToken<SdkKitchenProductItem>() {
                    }.getType());
                    productItems.add(kitchenProduct);
                }

                for (String shield : shields) {
                    // Walks backwards so that removing index i does not skip the item shifted into
                    // that place. Example: [A, B, A] with entry "a" gives i=2 removed, i=1 kept,
                    // i=0 removed, leaving [B].
                    for (int i = productItems.size() - 1; i >= 0; i--) {
                        if (productItems.get(i).getName().equalsIgnoreCase(shield)) {
                            productItems.remove(i);
                        }
                    }
                }
                if (ListUtil.isNotEmpty(productItems)) {
                    String filterJson = "";
                    if (jsonStr.contains("socketOrder")) {
                        kitchenOrder.setProductItems(productItems);
                        filterJson = JsonUtil.getGson().toJson(kitchenOrder, new TypeToken<KitchenOrder>() {
                        }.getType());
                    } else {
                        // In the single-item case the list holds at most one item, so index 0 is
                        // the only one.
                        SdkKitchenProductItem kitchenProduct = productItems.get(0);
                        filterJson = JsonUtil.getGson().toJson(kitchenProduct, new TypeToken<SdkKitchenProductItem>() {
                        }.getType());
                    }

                    pushToAds(filterJson);
                }
            } else {
                pushToAds(jsonStr);
            }
        }
    }

    /**
     * Only in KDS run mode, sends the same JSON to port 9500 on the IP of every entry in
     * AppState.shareKdsList, each with its own retry counter.
     */
    public static void broadcastToKds(String jsonStr) {
        if (KitchenSettings.getRunType().equals("KDS") && ListUtil.isNotEmpty(AppState.shareKdsList)) {
            for (ShareKds shareKds : AppState.shareKdsList) {
                pushToKds(shareKds.getIp(), 9500, jsonStr);
            }
        }
    }

    /**
     * Each call starts a new thread that connects, writes ByteUtil.intToBytes of the byte count
     * and then the bytes, and calls onReset; any exception calls onStatus(87823) instead. Nothing
     * is read from the input stream, so success only means the write and flush did not throw. A
     * retry listener calls sendData from inside onStatus, so each retry runs on a fresh thread.
     */
    public static void sendData(final String ip, final int port, final String data, final EventListener ras) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                InputStream is = null;
                OutputStream os = null;
                DataOutputStream dos = null;
                DataInputStream dis = null;
                Socket socket = null;
                try {
                    socket = new Socket(ip, port);
                    socket.setSoTimeout(10000);
                    os = socket.getOutputStream();
                    dos = new DataOutputStream(os);
                    is = socket.getInputStream();
                    dis = new DataInputStream(is);
                    // The prefix counts UTF-8 bytes, not characters: a two-byte character such as
                    // "é" adds 2 to the length.
                    byte[] tmpData = data.getBytes("UTF-8");
                    byte[] bytes = ByteUtil.intToBytes(tmpData.length);
                    // length prefix followed by the payload
                    dos.write(bytes);
                    dos.write(tmpData);
                    dos.flush();
                    LogUtil.printLong("writeData OK");
                    ras.onReset();
                } catch (UnknownHostException e) {
                    LogUtil.logException(e);
                    ras.onStatus(87823);
                } catch (SocketTimeoutException e) {
                    LogUtil.logException(e);
                    ras.onStatus(87823);
                } catch (SocketException e) {
                    LogUtil.logException(e);
                    ras.onStatus(87823);
                } catch (IOException e) {
                    LogUtil.logException(e);
                    ras.onStatus(87823);
                } catch (Exception e) {
                    LogUtil.logException(e);
                    ras.onStatus(87823);
                } finally {

                    // Each close has its own try so that one failed close does not skip the ones
                    // after it, including the socket.
                    if (dis != null) {
                        try {
                            dis.close();
                        } catch (IOException e) {
                            LogUtil.logException(e);
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            LogUtil.logException(e);
                        }
                    }
                    if (dos != null) {
                        try {
                            dos.close();
                        } catch (IOException e) {
                            LogUtil.logException(e);
                        }
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            LogUtil.logException(e);
                        }
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            LogUtil.logException(e);
                        }
                    }
                }
            }

        }).start();
    }

    /**
     * Sends to port 9200 on the ADS IP. The counter starts at 5 and drops on each failure, and a
     * resend follows only while it stays above 0, so there are at most 5 attempts with a 3-second
     * pause after every failure, the last included. The IP setting is read again on each retry.
     */
    public static void pushToAds(final String data) {
        EventListener ras = new EventListener() {
            int retry = 5;

            @Override
            public void onReset() {
                LogUtil.printLong("push to ads success");
            }

            @Override
            public void onStatus(int code) {
                // Runs on the failed send's thread, so the 3-second sleep holds that thread and
                // not the caller's.
                retry--;
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.printLong("retry to ads");
                if (retry > 0) {
                    sendData(KitchenSettings.getAdsIp(), 9200, data, this);
                }
            }
        };
        sendData(KitchenSettings.getAdsIp(), 9200, data, ras);
    }

    /**
     * Same retry rule as pushToAds, but the IP and port passed in stay fixed for every attempt.
     */
    public static void pushToKds(final String ip, final int port, final String data) {
        EventListener ras = new EventListener() {
            int retry = 5;

            @Override
            public void onReset() {
                LogUtil.printLong("push to kds success");
            }

            @Override
            public void onStatus(int code) {
                retry--;
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.printLong("retry to kds");
                if (retry > 0) {
                    sendData(ip, port, data, this);
                }
            }
        };
        sendData(ip, port, data, ras);
    }

    /**
     * A daemon thread does not keep the process alive. If a server socket is still bound, the new
     * thread reuses it instead of binding again.
     */
    public void start() {
        // set before the thread runs, so that a start after stop() does not end the new loop
        running = true;
        acceptThread = new AcceptThread();
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Closes port 9100 and ends the accepting thread; start binds the port again. Connections
     * being handled finish on their own.
     */
    public void stop() {
        // Cleared first, so the accept loop, woken when its accept fails, exits instead of waiting
        // again.
        running = false;
        closeQuietly(serverSocket);
        serverSocket = null;
    }

    /**
     * Asks the UI handler for message 6661; does nothing when no handler is registered.
     */
    private void sendRefreshMessage(KitchenOrder revokeOrder) {
        if (AppState.handler != null) AppState.handler.sendEmptyMessage(6661);
    }

    /**
     * The socket handler calls this with origin 11; no cross-store info is attached.
     */
    public boolean processOrder(String jsonStr, int orderOrigin) {
        return processOrderWithInfo(jsonStr, orderOrigin, null);
    }

    /**
     * Returns false only for empty text, blank text shorter than 30 characters or input that does
     * not parse. Every other path returns true, including orders that are skipped as duplicates,
     * paused, filtered by area or missing their hang order, so true means the order was taken in,
     * not that it was stored.
     */
    public boolean processOrderWithInfo(String jsonStr, int orderOrigin, CrossStorePrintInfo crossStorePrintInfo) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }

        // Text containing any of these three markers is not parsed at all; the handler gets 1003
        // and the call returns true.
        if (jsonStr.contains("打印测试页") || jsonStr.contains("测试连接") || jsonStr.contains("打印机测试成功")) {
            if (AppState.handler != null) AppState.handler.sendEmptyMessage(1003);
            return true;
        }

        if (StringUtils.isBlank(jsonStr) && jsonStr.length() < 30) {
            return false;
        }

        KitchenOrder kitchenOrder = null;
        try {
            // A parse exception leaves kitchenOrder null, so failed parses and a null result both
            // end at the check below.
            kitchenOrder = JsonUtil.getGson().fromJson(jsonStr, new TypeToken<KitchenOrder>() {

            }.getType());
        } catch (Exception e) {
            // unparsable input is rejected below
        }

        if (kitchenOrder == null) {

            return false;
        }

        // Rebinds the push alias only when the order has an account that differs from the stored
        // alias; saving it stops the same account from being bound again on every order.
        if (!TextUtils.isEmpty(kitchenOrder.getAccount()) && !KitchenSettings.getGeTuiPushAlias().equals(kitchenOrder.getAccount())) {
            PushManager.getInstance().bindAlias(context, kitchenOrder.getAccount());
            KitchenSettings.setGeTuiPushAlias(kitchenOrder.getAccount());
        }

        //预定单检测重复时翻转
        if (KitchenOrderStore.getInstance().hasAppointmentOrder(kitchenOrder)) {
            // State 1 takes the order off every state-0 path below: it is never skipped as a
            // duplicate and ends in the 1007 branch.
            kitchenOrder.setOrderState(1);
        }
        //普通单根据另外两个标志判断是否有重复单
        if (AppState.orderManager.hasOrderByUid(kitchenOrder)
                && TextUtils.isEmpty(kitchenOrder.getUniqueAppId()) && kitchenOrder.getOrderState() == 0) {
            LogUtil.printLong("The normal documents allready exist");

            return true;
        }

        // Only origin 2 copies the uid and sender id from crossStorePrintInfo, and only when it is
        // given.
        if (orderOrigin == 2) {//跨店打印
            if (crossStorePrintInfo != null) {
                kitchenOrder.setCrossStorePrintInfoUid(crossStorePrintInfo.getUid());
                kitchenOrder.setCrossStoreFromUserId(crossStorePrintInfo.getFromUserId());
            }
        }

        // When pendingCount is 3, the order is not stored; only a refresh is requested.
        if (AppState.pendingCount == 3) {//暂停接单
            sendRefreshMessage(kitchenOrder);

            return true;
        }

        // When pendingCount is 2, orders without a reservation time are dropped; those with one go
        // on.
        if (AppState.pendingCount == 2 && TextUtils.isEmpty(kitchenOrder.getReservationTime())) {//普通接单模式，非预定单不接
            return true;
        }

        // With area names set, the order goes on only if its number name contains at least one of
        // them. Example: names ["A"], "A12" goes on, "B3" returns true unstored.
        List<String> nameList = KitchenSettings.getAreaName();

        if (ListUtil.isNotEmpty(nameList)) {
            boolean shield = false;
            for (String permit : nameList) {
                if (kitchenOrder.getNumberName().contains(permit)) {
                    shield = true;
                    break;
                }
            }

            if (!shield) {
                return true;
            }
        }

        // An order that already has a uniqueAppId keeps it along with its local name.
        if (TextUtils.isEmpty(kitchenOrder.getUniqueAppId())) {
            kitchenOrder.setUniqueAppId(KitchenSettings.getUniqueAppId());
            kitchenOrder.setKdsLocalName(KitchenSettings.getKdsLocalName());
        }

        // A state-0 order that names a hang order is dropped unless a stored order has that uid.
        if (kitchenOrder.getOriginalHangOrderUid() > 0 && kitchenOrder.getOrderState() == 0) {
            List<KitchenOrder> ids = KitchenOrderStore.getInstance().queryOrders("uid=?", new String[]{kitchenOrder.getOriginalHangOrderUid() + ""});
            if (ids.size() == 0) {
                return true;
            }
        }


        // Orders of this type with a day sequence and a source get a source-specific prefix plus
        // the day sequence; other sources keep their number name.
        if (!TextUtils.isEmpty(kitchenOrder.getOrderType())
                && kitchenOrder.getOrderType().equals("平台外卖")
                && !TextUtils.isEmpty(kitchenOrder.getDaySeq())
                && !TextUtils.isEmpty(kitchenOrder.getOrderSource())) {
            switch (kitchenOrder.getOrderSource()) {
                case "ELEME_WAIMAI":
                    kitchenOrder.setNumberName("饿-" + kitchenOrder.getDaySeq());
                    break;
                case "MEITUAN_WAIMAI":
                    kitchenOrder.setNumberName("美-" + kitchenOrder.getDaySeq());
                    break;
                case "BAIDU_WAIMAI":
                    kitchenOrder.setNumberName("百-" + kitchenOrder.getDaySeq());
                    break;
            }

        }

        // For the openApi source, ignoring case, the day sequence alone becomes the number name,
        // replacing any earlier one.
        if (kitchenOrder.getOrderSource() != null
                && kitchenOrder.getOrderSource().equalsIgnoreCase("openApi")
                && !TextUtils.isEmpty(kitchenOrder.getDaySeq())) {
            kitchenOrder.setNumberName(kitchenOrder.getDaySeq());
        }

        // Added after the renames above; example: prefix "K", source openApi and day sequence "7"
        // give "K7".
        String kdsPrefix = KitchenSettings.getKdsNumberNamePrefix();

        if (KitchenSettings.getRunType().equals("KDS") && !TextUtils.isEmpty(kdsPrefix)) {
            kitchenOrder.setNumberName(kdsPrefix + kitchenOrder.getNumberName());
        }

        // Copied after the final number name is set, so every item carries the name the order
        // shows.
        if (ListUtil.isNotEmpty(kitchenOrder.getProductItems())) {
            for (SdkKitchenProductItem productItem : kitchenOrder.getProductItems()) {
                productItem.setNumberName(kitchenOrder.getNumberName());
                productItem.setOrderProductType(kitchenOrder.getOrderType());
                productItem.setCID(kitchenOrder.getCID());
                productItem.setEdition(kitchenOrder.getEdition());
                productItem.setOrderId(kitchenOrder.getOrderId());
                productItem.setOrderSource(kitchenOrder.getOrderSource());
                productItem.setOrderSn(kitchenOrder.getOrderSn());
                productItem.setWebOrderNo(kitchenOrder.getWebOrderNo());
                productItem.setAccount(kitchenOrder.getAccount());
            }
        }

        // Blank pickup fields fall back to the store name and the reservation phone.
        if (TextUtils.isEmpty(kitchenOrder.getPickupStoreName())) {
            kitchenOrder.setPickupStoreName(kitchenOrder.getStoreName());
        }
        if (TextUtils.isEmpty(kitchenOrder.getPickerTel())) {
            kitchenOrder.setPickerTel(kitchenOrder.getReservationTel());
        }

        // A new state-0 order gets a fresh queuing uid and is inserted, and the handler gets 1002
        // after 100 ms and 1006 after 30 ms; any other order only sends 1007 with the order after
        // 50 ms.
        if (!(AppState.orderManager.hasOrderWithSameMark(kitchenOrder)) && kitchenOrder.getOrderState() == 0) {

            LogUtil.printLong("The normal documents added");
            long uid = NumberUtils.nextUid();

            kitchenOrder.setQueuingNumberUid(uid);

            // Only in KDS run mode, this operate model and with a number name, an extra 8881
            // message with the order is posted before the insert.
            if (KitchenSettings.getRunType().equals("KDS") && KitchenSettings.getOperateModel().equals("整单模式") && !TextUtils.isEmpty(kitchenOrder.getNumberName())) {
                Message message = new Message();
                message.what = 8881;
                message.obj = kitchenOrder;

                if (AppState.handler != null) AppState.handler.sendMessageDelayed(message, 100);
            }

            // The uid sent with 1002 is the value insertOrder returns, replacing the queuing uid
            // held in this variable.
            uid = AppState.orderManager.insertOrder(kitchenOrder);

            Message message = new Message();
            message.what = 1002;
            message.obj = uid;

            if (AppState.handler != null) AppState.handler.sendMessageDelayed(message, 100);

            if (AppState.handler != null) AppState.handler.sendEmptyMessageDelayed(1006, 30);

        } else {
            Message message = new Message();
            message.what = 1007;
            message.obj = kitchenOrder;

            if (AppState.handler != null) AppState.handler.sendMessageDelayed(message, 50);
        }

        return true;
    }

    public static synchronized void processProducts(List<SdkKitchenProductItem> productItems, int orderOrigin) {
    }

}
