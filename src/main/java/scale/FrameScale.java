/*
 * Reads a serial scale that sends 16-byte frames opening with bytes 0x01 0x02, turns the weight
 * text in each valid frame into a BigDecimal and publishes it through publishWeight. open() opens
 * the configured port at 9600 baud through PortOpener, writes a short command for scale type 3,
 * then starts a daemon FrameReadThread. That thread fills frameBytes and uses lastByte to spot
 * headers, and calls parseFrame when the next header arrives, so a frame is handled only once the
 * following one begins. close() sets stopped, empties the buffer and releases the streams and the
 * port.
 */
package scale;

import android_serialport_api.SerialPort;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.manager.ManagerApp;
import com.torvovan.process.R;

import app.support.LogUtil;
import app.support.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public class FrameScale extends Scale {

    protected SerialPort mSerialPort;
    private PortOpener portOpener;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private FrameReadThread mReadThread;

    /**
     * Frame markers: a frame opens with startByte then secondByte, and a complete frame has
     * thirdByte and fourthByte at positions 13 and 14.
     */
    private byte startByte = 0x01;
    private byte secondByte = 0x02;
    private byte thirdByte = 0x03;
    private byte fourthByte = 0x04;

    /**
     * Bytes of the frame being collected, header included; filled by the reader thread and emptied
     * by parseFrame, by a new header or by close.
     */
    private ArrayList<Byte> frameBytes = new ArrayList<>(16);

    private boolean stopped = false;

    private byte[] weightBytes = new byte[20];

    /**
     * Set to 0x01 when that byte is seen and never reset afterwards, so any later 0x02 byte is
     * taken as a header.
     */
    private byte lastByte = -1;
    private BigDecimal netWeight;

    /**
     * Count of weight characters read from position 4 onward: 5, 6 or 7, chosen again for each
     * frame.
     */
    private int weightLength = 6;

    private class FrameReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            // stopped is checked only between reads, so a thread blocked in read sees it only
            // after read returns or fails.
            while(!stopped && !isInterrupted()) {
                try
                {
                    byte[] buffer = new byte[64];
                    // After close has nulled the stream the thread ends here.
                    if (mInputStream == null)
                        return;

                    int size = mInputStream.read(buffer);
                    if (size > 0)
                    {
                        LogUtil.printLong("size = " + size);

                        for(int i =0;i<size;i++){
                            LogUtil.printLong("buffer[" + i + "] = " + buffer[i]);
                            // A 0x01 byte is only remembered, not stored; it goes into frameBytes
                            // when the next 0x02 confirms a header.
                            if (buffer[i] == startByte){
                                lastByte = startByte;
                            }else if (buffer[i] == secondByte && lastByte == startByte){
                                // A new header closes the previous frame: exactly 16 collected
                                // bytes are parsed, any other non-zero count is dropped, and the
                                // buffer then restarts with the new header.
                                if (frameBytes.size() == 16) {
                                    parseFrame();
                                }else if (frameBytes.size()>0){
                                    frameBytes.clear();
                                }

                                frameBytes.add(lastByte);
                                frameBytes.add(buffer[i]);
                            }else if (frameBytes.size()>0) {
                                frameBytes.add(buffer[i]);
                            }
                        }
                    }
                } catch (IOException e) {
                    // An I/O failure leaves the loop; any other exception ends the thread as well.
                    e.printStackTrace();
                    break;
                }catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    private void parseFrame(){

        // Frame layout by index: 0-1 header, 3 sign, 4 onward weight text, 13-14 trailer, 15
        // status flags. Frames without the trailer are dropped unpublished.
        if (frameBytes.get(13) == thirdByte && frameBytes.get(14) == fourthByte){
            byte weightChar = frameBytes.get(9);
            // If position 9 still looks like part of a number the weight spans 4-9, otherwise 4-8;
            // a digit at position 10 then widens it to 4-10.
            if (weightChar == '.' || weightChar == ' ' || weightChar == ',' || (weightChar >='0' && weightChar <='9')){
                weightLength = 6;
            }else {
                weightLength = 5;
            }
            int pointPos = weightLength;
            if (weightLength == 6) {
                weightChar = frameBytes.get(10);
                if (weightChar >='0' && weightChar <='9') {
                    weightLength = 7;
                }
            }
            if (weightLength == 7) {
                weightChar = frameBytes.get(11);
                if (weightChar >='0' && weightChar <='9') {

                }
            }

            weightBytes = new byte[weightLength];
            for(int ii=0; ii<weightLength; ii++){
                weightBytes[ii] = frameBytes.get(4+ii);
            }

            String weightStr = new String(weightBytes);
            LogUtil.printLong("XXXXX weightStr = " + weightStr);

            // Example: " 1,250" becomes "1.250" after these two replacements; the loop below keeps
            // only the first '.', so "1.2.5" would become "1.25".
            weightStr = weightStr.replace(",",".");
            weightStr = weightStr.replace(" ","");
            StringBuffer temp=new StringBuffer(8);
            char[] chars = weightStr.toCharArray();//首先得到字符串的数组形式
            boolean point=false;//定义一个标识符，用来标记某个“.”是否已经在前面出现过
            for(char c : chars){
                if(c == '.'){
                    if(!point){
                        temp.append(c);
                        point=true;
                    }
                }else {
                    temp.append(c);
                }
            }

            weightStr = temp.toString();
            LogUtil.printLong("XXXXX clearWeightStr = " + weightStr);

            int status = 0;
            // Bit 0x20 of the last frame byte publishes status 1; otherwise status is 0.
            if ((frameBytes.get(15) & 0x20) == 0x20)
                status = 1;

            try {
                BigDecimal getWeight = new BigDecimal(weightStr);
                // A '-' at position 3 negates the value, so the example above would publish
                // -1.250.
                if (frameBytes.get(3) == '-'){
                    getWeight = getWeight.negate() ;
                }

                LogUtil.printLong("XXXXX getWeight = " + getWeight);
                netWeight = getWeight;

                LogUtil.printLong("XXXXX netWeight = " + netWeight);

                publishWeight(netWeight,null,status);

            }catch (Exception e){
                // Text that BigDecimal rejects is printed and nothing is published for this frame.
                e.printStackTrace();
            }
        }

        // Cleared whether or not the frame was valid, so the next header starts from an empty
        // buffer.
        frameBytes.clear();
    }

    @Override
    public void close() {
        // stopped is set first so the reader loop finishes; the streams and then the PortOpener
        // are closed so a later open gets a new port.
        stopped = true;
        frameBytes.clear();
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mInputStream = null;
            }
        }

        if (mOutputStream != null) {
            try {
                mOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mOutputStream = null;
            }
        }

        if (portOpener != null) {
            portOpener.close();
        }
    }

    @Override
    public void open() {
        LogUtil.printLong("顶尖OS2X电子秤");

        // Opening failures are only printed; the null check below decides whether reading starts.
        try {
            portOpener = new PortOpener();
            mSerialPort = portOpener.open(KitchenSettings.getSerialScalePort(), 9600);
        } catch (InvalidParameterException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtil.printLong("XXXXXX mSerialPort = " + mSerialPort);

        // Without a port, stopped stays true, a connection-error toast is shown and no reader
        // thread is started.
        if (mSerialPort == null) {
            stopped = true;
            ToastUtil.showToastRes(ManagerApp.getInstance(),R.string.scale_connect_error);
        } else {
            stopped = false;
            mInputStream = mSerialPort.getInputStream();
            mOutputStream = mSerialPort.getOutputStream();

            // For scale type 3 a five-byte ASCII command is written before reading starts; a write
            // failure is printed and reading still begins.
            if (KitchenSettings.getScaleType() == 3) {
                try {
                    byte[] cmd = new byte[5];
                    cmd[0] = '<';
                    cmd[1] = 'P';
                    cmd[2] = 'B';
                    cmd[3] = '>';
                    cmd[4] = '\t';
                    mOutputStream.write(cmd);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mReadThread = new FrameReadThread();
            // A daemon thread does not keep the JVM alive on its own.
            mReadThread.setDaemon(true);
            mReadThread.start();
        }
    }

}
