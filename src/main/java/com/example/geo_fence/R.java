package com.example.geo_fence;

public final class R {
    private R() {}
}
