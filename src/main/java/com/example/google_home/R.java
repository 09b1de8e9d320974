package com.example.google_home;

public final class R {
    private R() {}
}
