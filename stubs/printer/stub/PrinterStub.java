/*
 * PrinterStub: a stand-in for a network printer (label printer, receipt printer) that takes raw bytes on a
 * TCP port, as the app's printers do on port 9100. It is no part of the app and never answers: it keeps
 * every byte it receives, one entry per connection, so a run or a test can read the label or receipt that
 * was sent. Point the app's printer IP setting at the address it binds.
 *
 * Run:   java -cp <classes> stub.PrinterStub [port [bindAddress]]
 *        (or -Dprinter.port=9100 -Dprinter.bind=127.0.0.1); each connection's bytes are printed when it closes.
 * Tests: PrinterStub printer = PrinterStub.start(9100); … printer.received() … printer.stop();
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class PrinterStub {

    private final ServerSocket server;
    private final List<ByteArrayOutputStream> connections = new ArrayList<>();
    private final List<Socket> open = new ArrayList<>();
    private final boolean echo;

    private PrinterStub(ServerSocket server, boolean echo) {
        this.server = server;
        this.echo = echo;
        Thread acceptor = new Thread(this::acceptLoop, "PrinterStub-" + server.getLocalPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Listens on 127.0.0.1 at this port (0 takes any free port). */
    public static PrinterStub start(int port) throws IOException {
        return start("127.0.0.1", port, false);
    }

    /** Listens on this address and port; with echo, prints each connection's bytes when it closes. */
    public static PrinterStub start(String bindAddress, int port, boolean echo) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(bindAddress), port));
        return new PrinterStub(server, echo);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The bytes received so far, one entry per connection in the order they were opened. */
    public synchronized List<byte[]> received() {
        List<byte[]> copy = new ArrayList<>();
        for (ByteArrayOutputStream connection : connections) {
            copy.add(connection.toByteArray());
        }
        return copy;
    }

    /** All bytes received so far, every connection in turn, decoded with this charset (printers get GBK). */
    public String receivedText(Charset charset) {
        StringBuilder text = new StringBuilder();
        for (byte[] bytes : received()) {
            text.append(new String(bytes, charset));
        }
        return text.toString();
    }

    /** Closes the port and every connection still open. */
    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        synchronized (this) {
            for (Socket socket : open) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                synchronized (this) {
                    connections.add(bytes);
                    open.add(socket);
                }
                Thread reader = new Thread(() -> read(socket, bytes), "PrinterStub-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket, ByteArrayOutputStream bytes) {
        byte[] buffer = new byte[4096];
        try (InputStream in = socket.getInputStream()) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                synchronized (this) {
                    bytes.write(buffer, 0, n);
                }
            }
        } catch (IOException ignored) {
            // the connection ended
        } finally {
            synchronized (this) {
                open.remove(socket);
            }
        }
        if (echo) {
            System.out.println("PrinterStub: connection from " + socket.getRemoteSocketAddress() + ", "
                    + bytes.size() + " bytes:\n" + new String(bytes.toByteArray(), Charset.forName("GBK")));
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("printer.port", "9100"));
        String bind = args.length > 1 ? args[1] : System.getProperty("printer.bind", "127.0.0.1");
        PrinterStub printer = start(bind, port, true);
        System.out.println("PrinterStub listening on " + bind + ":" + printer.port());
        // the accepting thread is a daemon: keep the process up until it is stopped
        Thread.currentThread().join();
    }
}
