package com.example.bt_audio_support;

public final class R {
    private R() {}
}
