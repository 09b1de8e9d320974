package com.zalmevik.solbetix.HiSdk;

public final class R {

    private R() {
    }
}
