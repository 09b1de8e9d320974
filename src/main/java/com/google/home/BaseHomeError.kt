package com.google.home

/** Common Error information. */
public sealed class BaseHomeError(
  open val code: Int,
  open val message: String,
  open val domain: HomeErrorDomain? = null,
  open val reason: String? = null,
)
