/*
 * Stand-in for android_serialport_api.SerialPortFinder, which comes with the serial port
 * library and is not served by Maven Central here. Only the member the app calls is present, and
 * it returns a List where the library's getAllDevicesPath returns an array.
 */
package android_serialport_api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPortFinder {

    /**
     * Paths named in the system property serialport.devices (comma separated) come first, then the
     * /dev entries of every serial driver listed in /proc/tty/drivers, in name order per driver.
     */
    public List<String> getAllDevicesPath() {
        List<String> paths = new ArrayList<String>();
        String configured = System.getProperty("serialport.devices");
        if (configured != null) {
            for (String path : configured.split(",")) {
                if (path.trim().length() > 0) {
                    paths.add(path.trim());
                }
            }
        }
        File[] devices = new File("/dev").listFiles();
        if (devices == null) {
            return paths;
        }
        Arrays.sort(devices);
        for (String root : serialDriverRoots()) {
            for (File device : devices) {
                String path = device.getAbsolutePath();
                if (path.startsWith(root) && !paths.contains(path)) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    /**
     * Device name prefixes such as /dev/ttyS. A line of /proc/tty/drivers reads
     * "serial  /dev/ttyS  4 64-111 serial": the last field is the driver type and the prefix is
     * the fourth field from the end (a driver name may contain spaces).
     */
    private static List<String> serialDriverRoots() {
        List<String> roots = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/tty/drivers"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.trim().split(" +");
                    if (fields.length >= 5 && fields[fields.length - 1].equals("serial")) {
                        roots.add(fields[fields.length - 4]);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // No driver table (not Linux, or not readable): only the configured paths are offered.
        }
        return roots;
    }
}
