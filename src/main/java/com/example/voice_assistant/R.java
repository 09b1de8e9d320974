package com.example.voice_assistant;

public final class R {

    private R() {
    }

    public static final class style {
        private style() {
        }

        public static int NormalTheme = 2131886413;
    }
}
