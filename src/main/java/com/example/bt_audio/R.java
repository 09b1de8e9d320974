package com.example.bt_audio;

public final class R {
    private R() {}
}
