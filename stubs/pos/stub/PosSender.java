/*
 * PosSender: a stand-in for the point-of-sale till that sends kitchen orders to the kitchen display. It is
 * no part of the app. It sends one order as the till does: one line of order JSON (KitchenOrder fields) in
 * GB18030 to the display's order port (TCP 9100), then prints the display's reply (receiveSuccess,
 * receiveFail or executeError).
 *
 * Run:   java -cp <classes> stub.PosSender '<order json>' [host [port]]      (host 127.0.0.1, port 9100)
 *        java -cp <classes> stub.PosSender @order.json [host [port]]        (the JSON read from a UTF-8 file)
 * Tests: String reply = PosSender.send("127.0.0.1", 9100, json);
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class PosSender {

    private PosSender() {
    }

    /** Sends the text as one GB18030 line and returns the whole reply (UTF-8), read until the display closes. */
    public static String send(String host, int port, String line) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5000);
            socket.setSoTimeout(15000);
            OutputStream out = socket.getOutputStream();
            out.write((line + "\n").getBytes(Charset.forName("GB18030")));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                reply.write(buffer, 0, n);
            }
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.out.println("usage: stub.PosSender '<order json>'|@file [host [port]]");
            System.exit(2);
        }
        String json = args[0].startsWith("@")
                ? new String(Files.readAllBytes(Paths.get(args[0].substring(1))), StandardCharsets.UTF_8).replace("\r", "").replace("\n", "")
                : args[0];
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 9100;
        System.out.println(send(host, port, json));
    }
}
