package com.example.appliance_common;

@SuppressWarnings("unused")
public final class R {
  private R() {}
}
