package com.example.ai_agent;

@SuppressWarnings("unused")
public final class R {
  private R() {}
}
