/*
 * Maps command status numbers 1 to 6 to names for logging; any other value returns the four-letter
 * text "null", not a null reference.
 */
package com.tortato.yobtservice;

public abstract class CommandState {

    // 命令状态值对应的名称
    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "QUEUED";
            case 2:
                return "SENDING";
            case 3:
                return "SENT";
            case 4:
                return "RECEIVING";
            case 5:
                return "COMPLETED";
            case 6:
                return "FAILED";
        }
        return "null";
    }
}
