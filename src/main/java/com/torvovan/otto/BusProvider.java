package com.torvovan.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app-wide event bus. Events are posted from worker threads too (scale reader, image upload),
 * so the bus accepts any thread and delivers on the posting thread; subscribers that touch views
 * switch to the UI thread themselves.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
