/*
 * Holds the model name and device code as shared, reassignable static strings.
 */
package com.tortato.yobtservice;

public abstract class DeviceConstants {
    public static String modelName = "WD-VEC5Q";
    public static String deviceCode = "86103800900000100000fffe";
}
