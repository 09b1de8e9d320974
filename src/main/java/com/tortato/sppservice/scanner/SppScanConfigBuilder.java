/*
 * Wraps one SppScanConfig created with default values, exposed as a public field so callers can
 * set it up through its chained setters.
 */
package com.tortato.sppservice.scanner;

public final class SppScanConfigBuilder {
    public final SppScanConfig config = new SppScanConfig();
}
