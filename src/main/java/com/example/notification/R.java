package com.example.notification;

public final class R {
    private R() {}
}
