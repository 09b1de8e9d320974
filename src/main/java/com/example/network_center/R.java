package com.example.network_center;

public final class R {
    private R() {}
}
