package com.zalmevik.multiscreen.dlna.model;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 * A UPnP device as its description tells it: uri is the description's URL
 * (http://host:port/...).
 */
public class DLNADevice {
    private final String uri;
    private final String udn;
    private final String friendlyName;
    private final String modelDescription;

    public DLNADevice(String uri, String udn, String friendlyName, String modelDescription) {
        this.uri = uri;
        this.udn = udn;
        this.friendlyName = friendlyName;
        this.modelDescription = modelDescription;
    }

    public String getUri() {
        return uri;
    }

    public String getUdn() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelDescription() {
        return modelDescription;
    }
}
