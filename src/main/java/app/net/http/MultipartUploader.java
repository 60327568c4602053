/*
 * Sends one file plus text fields as a multipart/form-data POST over HttpURLConnection and returns
 * the response body as bytes. The constructor only stores its arguments, and setDate optionally
 * adds a Date header before upload. upload opens the connection, then writeBody sends the header
 * from buildFormHeader, the file bytes and the closing boundary, and then the reply is read. The
 * Content-Type header and the body both take their boundary from createBoundary, which returns a
 * fixed string, so the two always match.
 */
package app.net.http;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import app.support.LogUtil;

public class MultipartUploader {
    String url = null;
    /**
     * buildFormHeader casts every key and value to String, so any other type throws
     * ClassCastException.
     */
    Hashtable params;
    String fieldName;
    String fileName;
    String contentType;
    String filePath;
    String date;

    public MultipartUploader(String url, Hashtable params,
                             String fieldName, String fileName,
                             String contentType, String filePath) throws Exception {
        this.url = url;
        this.params = params;
        this.fieldName = fieldName;
        this.fileName = fileName;
        this.contentType = contentType;
        this.filePath = filePath;
    }

    private void writeBody(OutputStream os) throws IOException {
        String boundary = createBoundary();
        String firstB = buildFormHeader(
                boundary, params,
                fieldName, fileName, contentType);
        // The leading CRLF ends the file part before the closing delimiter.
        String lastB = "\r\n--" + boundary + "--\r\n";

        // getBytes() uses the platform default charset, so non-ASCII field values or file names
        // depend on it.
        os.write(firstB.getBytes());

        FileInputStream fis = new FileInputStream(filePath);
        // The file is copied in 256-byte chunks, and the finally block closes it even when a write
        // fails.
        byte[] buf = new byte[256];
        int len;
        try {
            while ((len = fis.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } finally {
            fis.close();
        }

        os.write(lastB.getBytes());
    }

    String buildFormHeader(
            String boundary, Hashtable formElements,
            String fieldName, String fileName, String contentType) {
        // Example with params {a=1}, field "file", name "x.jpg" and type "image/jpeg":
        // "--B\r\nContent-Disposition: form-data;
        // name=\"a\"\r\n\r\n1\r\n--B\r\nContent-Disposition: form-data; name=\"file\";
        // filename=\"x.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n". Hashtable enumeration order is
        // not defined, so text fields may come in any order.
        StringBuffer buff = new StringBuffer();
        buff.append("--").append(boundary).append("\r\n");

        // write text fields
        Enumeration en = formElements.keys();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            String value = (String) formElements.get(key);
            buff.append("Content-Disposition: form-data; name=\"")
                    .append(key).append("\"\r\n").append("\r\n")
                    .append(value).append("\r\n").append("--")
                    .append(boundary).append("\r\n");
        }

        // write file field header
        buff.append("Content-Disposition: form-data; name=\"")
                .append(fieldName).append("\"; filename=\"")
                .append(fileName).append("\"\r\n")
                .append("Content-Type: ").append(contentType)
                .append("\r\n\r\n");

        return buff.toString();
    }

    String createBoundary() {
        return "----------V2ymHFg03ehbqgZCaKO6jy";
    }

    /**
     * Exceptions from building the URL or opening the connection reach the caller. Those inside
     * the try are logged and swallowed, and upload then returns null.
     */
    public byte[] upload() throws Exception {
        byte[] res = null;
        HttpURLConnection conn = null;
        OutputStream ostream = null;
        InputStream responseStream = null;

        ByteArrayOutputStream result = new ByteArrayOutputStream();
        URL mUrl = new URL(url);
        conn = (HttpURLConnection) mUrl.openConnection();
        try {
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + createBoundary());
            // The header is set only if setDate was called before upload.
            if (date != null) {
                conn.setRequestProperty("Date", date);
            }
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            ostream = conn.getOutputStream();
            this.writeBody(ostream);
            // Closing the output stream finishes the request body before the response is read.
            ostream.close();
            responseStream = conn.getInputStream();
            int c = 0;
            // Reads the response one byte at a time until end of stream.
            while ((c = responseStream.read()) != -1) {
                result.write(c);
            }
            res = result.toByteArray();
        } catch (FileNotFoundException e) {
            LogUtil.printLong("File not found exception: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.printLong("Exception occurred: " + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (result != null)
                    result.close();
                if (responseStream != null)
                    responseStream.close();
                if (conn != null)
                    conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
