/*
 * Stand-in (Play services' Matter API, not served): what a shared device is, as a share request
 * carries it, and the discriminator of a commissioning window.
 */
package com.google.android.gms.home.matter.common

class DeviceDescriptor private constructor() {
  class Builder {
    fun build(): DeviceDescriptor = DeviceDescriptor()
  }

  companion object {
    @JvmStatic fun builder(): Builder = Builder()
  }
}

/** The 12-bit number a device in commissioning mode is told apart by. */
class Discriminator private constructor(val value: Int) {
  override fun toString(): String = "Discriminator($value)"

  companion object {
    @JvmStatic fun forLongValue(value: Int): Discriminator = Discriminator(value)
  }
}
