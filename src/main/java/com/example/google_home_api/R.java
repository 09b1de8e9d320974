package com.example.google_home_api;

public final class R {
    private R() {}

    public static final class id {
        public static int main = 2131231016;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_googe_home_comi = 2131427356;

        private layout() {
        }
    }

    public static final class style {
        public static int GoogleHomeTheme = 2131886390;

        private style() {
        }
    }
}
