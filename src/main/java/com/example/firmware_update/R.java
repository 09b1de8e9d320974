package com.example.firmware_update;

public final class R {
    private R() {}
}
