/*
 * Wraps a zzamm constant in a zzqa subclass whose toString appends it.
 */
package com.google.android.gms.internal.home

class ConstantWithType(val constant: zzamm) : zzqa(null, null, null) {
  override fun toString(): String = "${super.toString()}:ConstantWithType(constant=$constant)"
}
