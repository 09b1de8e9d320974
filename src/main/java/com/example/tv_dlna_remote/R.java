package com.example.tv_dlna_remote;

public final class R {
    private R() {
    }
}
