/*
 * Holds one geofence location as received from Flutter, with coordinates kept as strings and
 * converted to numbers on demand. The constructor does not set sceneId, so it starts as null.
 */
package com.example.geo_fence.model;

public class GeoLocationModel {
    public String latitude;
    public boolean isOn;
    public int type;
    public String sceneId;
    public int radius;
    public String longitude;
    public static final int ARRIVING = 0, LEAVING = 1, DEWLL = 2;

    public GeoLocationModel(String latitude, boolean isOn, int type, int radius, String longitude) {
        this.latitude = latitude;
        this.isOn = isOn;
        this.type = type;
        this.radius = radius;
        this.longitude = longitude;
    }

    public boolean isArriveHome() {
        return type == ARRIVING;
    }

    /**
     * Returns 0 when latitude is null or unparsable. For example, "1.5" gives 1.5 and "abc" gives
     * 0.
     */
    public double getLatitudeNum() {
        double v;
        try {
            v = Double.parseDouble(latitude);
        } catch (Exception e) {
            v = 0;
        }
        return v;
    }

    public double getLongitudeNum() {
        double v;
        try {
            v = Double.parseDouble(longitude);
        } catch (Exception e) {
            v = 0;
        }
        return v;
    }
}
