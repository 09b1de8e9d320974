// Stand-in for FastBle (com.clj.fastble, not served): how long a scan runs and which names it keeps.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private long scanTimeOut = 10000;
    private boolean fuzzy;
    private String[] deviceNames = new String[0];

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    /** True when the device's name passes the rule: any name when no names are set, else one
     *  of them, or a name holding one of them when the rule is fuzzy. */
    public boolean matches(String name) {
        if (deviceNames.length == 0) {
            return true;
        }
        for (String wanted : deviceNames) {
            if (name != null && (fuzzy ? name.contains(wanted) : name.equals(wanted))) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {

        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
