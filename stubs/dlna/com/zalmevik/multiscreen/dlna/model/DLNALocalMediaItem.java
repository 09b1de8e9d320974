package com.zalmevik.multiscreen.dlna.model;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 * A local file to push to a renderer.
 */
public class DLNALocalMediaItem {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
