package com.example.hob;

public final class R {
    private R() {}
}
