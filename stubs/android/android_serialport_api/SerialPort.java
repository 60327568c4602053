/*
 * Stand-in for android_serialport_api.SerialPort, the serial port class (Java + JNI library)
 * that scale devices ship with, which is not served by Maven Central here. Only the members the
 * app calls are present. It opens the device path with plain java.io instead of the native
 * open(), so a FIFO or a pseudo-terminal can stand for the scale's port. The baud rate and flags
 * are not applied: a pseudo-terminal or FIFO has no line speed to set.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SerialPort {
    private final RandomAccessFile file;
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    /**
     * Opens device for reading and writing through one descriptor, so opening a FIFO does not wait
     * for a peer. Throws SecurityException when the path cannot be read and written (the native
     * class would try su chmod first), and IOException when it cannot be opened.
     */
    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("cannot read and write " + device);
        }
        file = new RandomAccessFile(device, "rw");
        inputStream = new FileInputStream(file.getFD());
        outputStream = new FileOutputStream(file.getFD());
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Closes the port; its streams are closed with it.
     */
    public void close() {
        try {
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
