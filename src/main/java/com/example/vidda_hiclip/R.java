package com.example.vidda_hiclip;

public final class R {
    private R() {
    }
}
