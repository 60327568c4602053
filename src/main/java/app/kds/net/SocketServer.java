/*
 * Runs a TCP server on port 9500 that reads one length-prefixed JSON message per connection and
 * forwards it to AppState.handler as an Android Message. start launches AcceptThread, which loops
 * while running: it binds the server socket if none exists, sleeps 300 ms, then serves one
 * connection through handleConnection. stop clears running and closes the socket, which ends a
 * blocked accept so the loop can exit. Payloads are routed by substrings to orders, single product
 * updates or combined product updates.
 */
package app.kds.net;

import android.content.Context;
import android.os.Message;

import app.kds.util.ByteUtil;
import app.kitchen.util.JsonUtil;
import app.support.LogUtil;
import com.google.gson.reflect.TypeToken;

import com.torvovan.manager.AppState;
import com.torvovan.mo.KitchenOrder;
import com.torvovan.mo.KitchenProductItemCombine;
import com.torvovan.mo.SdkKitchenProductItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketServer {


    private static SocketServer instance;


    /**
     * AcceptThread binds this lazily and stop sets it to null, both under this object's monitor;
     * handleConnection reads it without the lock.
     */
    private ServerSocket serverSocket;

    private AcceptThread acceptThread;

    /**
     * Volatile so the accepting thread sees the write from stop at its next loop check.
     */
    private volatile boolean running = true;

    public SocketServer(Context app) {

    }

    /**
     * Get Singleton instance.
     *
     * @param context the context
     *
     * @return return the instance
     */
    public static SocketServer getInstance(Context context) {
        // The context matters only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            instance = new SocketServer(context);
        }
        return instance;
    }

    public void start() {
        // set before the thread runs, so that a start after stop() does not end the new loop
        running = true;
        acceptThread = new AcceptThread();
        acceptThread.start();

    }

    /**
     * Closes port 9500 and ends the accepting thread; start binds the port again.
     */
    public synchronized void stop() {
        running = false;
        if (serverSocket != null) {
            try {
                // Closing makes a pending accept() in handleConnection throw, which is caught
                // there, so the loop can then see that running is false.
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            serverSocket = null;
        }
    }



    /**
     * Thread used to accept new connection.
     */
    class AcceptThread extends Thread {
        @Override
        public void run() {
            // Each pass serves at most one connection, so clients are handled one after another.
            while (running) {
                LogUtil.printLong("server start");
                synchronized (SocketServer.this) {
                    // Checking running under the same lock as stop keeps a new bind from following
                    // right after stop; if binding fails the field stays null and the next pass
                    // retries.
                    if (running && null == serverSocket) {
                        try {
                            LogUtil.printLong("server renew");
                            //创建服务端通信端口
                            serverSocket = new ServerSocket(9500);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // sleep is static, so this pauses the accepting thread itself for 300 ms,
                    // which also spaces out retries when binding failed.
                    acceptThread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handleConnection();
                LogUtil.printLong("server reset");
            }
            return;
        }

    }

    //接收连接
    private boolean handleConnection() {
        // A frame is a 4-byte length decoded by ByteUtil.bytesToInt followed by that many bytes of
        // JSON text, and nothing is written back to the client. Every exception is caught and
        // logged, and the finally block closes the streams and the socket.
        Socket socket        = null;
        DataInputStream dis  = null;
        DataOutputStream dos = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (null == serverSocket) return false;
            // accept blocks with no timeout; the 10-second timeout set next applies only to reads
            // on the accepted socket.
            socket = serverSocket.accept();
            //10秒超时返回
            socket.setSoTimeout(10 * 1000);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            dos = new DataOutputStream(outputStream);

            dis = new DataInputStream(inputStream);
            byte lengthbyte[] = new byte[4];
            int readed = 0;
            dis.readFully(lengthbyte, 0, 4);
            int datalength= ByteUtil.bytesToInt(lengthbyte);
            LogUtil.printLong("dataLength:"+datalength);
            // Lengths outside 1 to 1,048,575 bytes close the connection without reading the body,
            // so a prefix decoding to 1,048,576 is rejected.
            if( datalength <= 0 || datalength >= 1024*1024) return false;
            byte data[] = new byte[datalength];
            int index = 0;
            // read may return fewer bytes than asked, so index advances until the whole body is
            // in; a client silent for 10 seconds makes read throw SocketTimeoutException, which is
            // caught below.
            while (index != datalength) {
                readed = dis.read(data, index, datalength - index);
                index += readed;
            }
            String resultStr=new String(data);
            // The socketOrder check comes first, so a payload containing both that and a product
            // marker is handled as an order.
            LogUtil.printLong("resultStr inside:"+resultStr);
            //接收socket
            if(resultStr.contains("socketOrder")){//kitchen order

                Type type = new TypeToken<KitchenOrder>() {
                }.getType();
                KitchenOrder kOrder = (KitchenOrder) JsonUtil.getInstance().fromJson(resultStr, type);
                // A new order in state 0 is inserted and announced with 1006 after 10 ms and 1002
                // after 30 ms, so 1006 is due first; a known order in state 0 falls through to
                // 1007.
                if(!AppState.orderManager.hasOrderByUniqueUid(kOrder.getUniqueUid()) && kOrder.getOrderState()==0)
                {
                    LogUtil.printLong("The normal documents added");
                    AppState.orderManager.insertOrder(kOrder);
                    AppState.handler.sendEmptyMessageDelayed(1002, 30);
                    AppState.handler.sendEmptyMessageDelayed(1006, 10);
                }
                else if(kOrder.getOrderState()==11 ||kOrder.getOrderState()==12 )
                {
                    Message message = new Message();
                    message.what = 9999;
                    message.obj = kOrder;
                    AppState.handler.sendMessageDelayed(message, 50);
                }else{
                    // Every other order, including repeats of known state-0 orders, is posted as
                    // 1007 with the order attached.
                    Message message = new Message();
                    message.what = 1007;
                    message.obj = kOrder;
                    AppState.handler.sendMessageDelayed(message, 50);
                }

            }
            else if(resultStr.contains("socketProduct") && !resultStr.contains("socketProductCombine")){ //Product update
                // The combine marker also contains socketProduct, so the condition above excludes
                // it to let it reach the next branch.
                Type type = new TypeToken<SdkKitchenProductItem>() {
                }.getType();
                SdkKitchenProductItem kProdItem = (SdkKitchenProductItem) JsonUtil.getInstance().fromJson(resultStr, type);

                kProdItem.setOperated(true);

                // Message 8888 carries either an SdkKitchenProductItem or a
                // KitchenProductItemCombine, so the handler must tell them apart by the type of
                // obj.
                Message message = new Message();
                message.what = 8888;
                message.obj = kProdItem;
                AppState.handler.sendMessageDelayed(message, 50);


            }else if(resultStr.contains("socketProductCombine")){

                Type type = new TypeToken<KitchenProductItemCombine>() {
                }.getType();
                KitchenProductItemCombine kItemCombine = (KitchenProductItemCombine) JsonUtil.getInstance().fromJson(resultStr, type);

                for (SdkKitchenProductItem item : kItemCombine.getProductItems()){
                    item.setOperated(true);
                }

                Message message = new Message();
                message.what = 8888;
                message.obj = kItemCombine;
                AppState.handler.sendMessageDelayed(message, 50);

            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {//关闭流
            // Streams are closed before the socket, each in its own try, so one failing close does
            // not skip the rest.
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    };

}
