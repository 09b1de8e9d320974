package com.example.local_intl;

public final class R {
    private R() {}
}
