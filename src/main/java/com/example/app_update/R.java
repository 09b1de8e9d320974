package com.example.app_update;

@SuppressWarnings("unused")
public final class R {
  private R() {}
}
