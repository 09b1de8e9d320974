package com.example.trigeneration_heater;

public final class R {
    private R() {
    }
}
