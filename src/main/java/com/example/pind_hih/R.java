package com.example.pind_hih;

public final class R {
    private R() {
    }
}
