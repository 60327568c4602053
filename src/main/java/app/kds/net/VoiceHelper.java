package app.kds.net;

import android.content.Context;

import app.common.service.ServerConnector;

/**
 * Listener of the merged TV board (MarkActivity): takes the TvOperate updates that each KDS pushes
 * to this device on port 9300 and passes them on as message 1013. The calls in them are shown and
 * spoken by the screen through TvCallAnnouncer.showCallNotice.
 */
public class VoiceHelper {

    private final ServerConnector serverConnector;

    public VoiceHelper(Context context) {
        serverConnector = ServerConnector.create(context);
    }

    public void start() {
        serverConnector.connect();
        serverConnector.start();
    }

    public void stop() {
        serverConnector.stop();
    }
}
