/*
 * TvSender: a stand-in for a KDS pushing to its TV screens, for runs on this machine only; no part of
 * the app. It sends one TvOperate to a TV (TvActivity or MarkActivity) the way TvCallAnnouncer does:
 * a TCP connection to port 9300, 4 bytes of length (big-endian) and the UTF-8 JSON, then close.
 *
 * Run (JDK 11+, no build):  java stubs/tvsender/TvSender.java host=127.0.0.1 type=2324 wait=12,13 prepare=14,15
 *   a call:                 java stubs/tvsender/TvSender.java host=127.0.0.1 type=1241 number=12 msg=请取餐 wait=12
 * Options: host, port (9300), type (operateType: 1241 call, 2324 new prepare list, other: waiting list only),
 * wait, prepare (comma lists), number, msg, serial (KDS-1), video (false), scroll (false), showWait (true), size.
 */

import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TvSender {

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            o.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        String json = "{"
                + "\"numberName\":" + text(o.get("number")) + ","
                + "\"callMsg\":" + text(o.get("msg")) + ","
                + "\"waitGetNumber\":" + list(o.get("wait")) + ","
                + "\"prepareNumber\":" + list(o.get("prepare")) + ","
                + "\"showWaitGetNumber\":" + o.getOrDefault("showWait", "true") + ","
                + "\"showVideo\":" + o.getOrDefault("video", "false") + ","
                + "\"operateType\":" + o.getOrDefault("type", "0") + ","
                + "\"serialNumber\":" + text(o.getOrDefault("serial", "KDS-1")) + ","
                + (o.containsKey("size") ? "\"numberTextSize\":" + o.get("size") + "," : "")
                + "\"notificationForTvIndex\":0,"
                + "\"numberScroll\":" + o.getOrDefault("scroll", "false")
                + "}";
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        try (Socket socket = new Socket(o.getOrDefault("host", "127.0.0.1"), Integer.parseInt(o.getOrDefault("port", "9300")));
             DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        }
        System.out.println("sent " + json);
    }

    private static String text(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String list(String csv) {
        if (csv == null || csv.isEmpty()) {
            return "null";
        }
        StringBuilder out = new StringBuilder("[");
        for (String item : csv.split(",")) {
            out.append(out.length() > 1 ? "," : "").append(text(item.trim()));
        }
        return out.append("]").toString();
    }
}
