package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Stand-in for the Google Analytics tracker: each hit is logged and kept in memory.
 */
public class Tracker {

    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        hits.add(hit);
        Logger.getLogger("Analytics").info(trackingId + " hit " + hit);
    }

    public List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(hits);
    }
}
