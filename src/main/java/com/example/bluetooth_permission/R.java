package com.example.bluetooth_permission;

@SuppressWarnings("unused")
public final class R {
  private R() {}
}
