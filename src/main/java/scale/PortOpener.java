/*
 * Holds a single SerialPort: open builds it once from a non-empty device path and a baud rate
 * other than -1 and returns that same port on later calls, even with other arguments, until close
 * releases it.
 */
package scale;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

public class PortOpener {
    private SerialPort mSerialPort = null;


    public void close(){
        if (mSerialPort!=null) {
            mSerialPort.close();
            mSerialPort = null;
        }
    }

    public SerialPort open(String port,int baudRate) throws SecurityException, IOException, InvalidParameterException {
      if (mSerialPort==null) {

          /* Check parameters */
          if ( (port.length() == 0) || (baudRate == -1)) {
              throw new InvalidParameterException();
          }

          /* Open the serial port */
          mSerialPort = new SerialPort(new File(port), baudRate, 0);
      }
      return mSerialPort;
    }

}
