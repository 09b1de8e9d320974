/*
 * Pairs a string trait ID with an attributes type holding one optional agentId, whose companion
 * encodes attributes to bytes and parses bytes back into an AttributesImpl.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzaoy
import com.google.android.gms.internal.home.zzaoz
import com.google.android.gms.internal.home.zzaty

class SmartHomeDeviceTrait {
  companion object {
    const val ID: String = "home.platform.traits.shdt.SmartHomeDeviceTrait"
  }

  /** Attributes for SmartHomeDeviceTrait. */
  interface Attributes {
    val agentId: String?

    companion object : Parser<Attributes> {
      // The builder is given agentId only when it is non-null, so a null value sets nothing before
      // the bytes are produced.
      override fun encode(payload: Attributes): ByteArray {
        val builder: zzaoy = zzaoz.zzc()
        return builder
          .apply { payload.agentId?.let { zza(it) } }
          .zzJ()
          .zzac()
      }

      @Throws(zzaty::class)
      override fun parseFrom(byteArray: ByteArray): Attributes {
        val parsed = zzaoz.zzb(byteArray)
        return AttributesImpl(agentId = parsed.zza())
      }
    }
  }

  open class AttributesImpl(override val agentId: String?) : Attributes

  /**
   * Takes only agentId from the given attributes.
   */
  class MutableAttributes(
    attributes: Attributes
  ) : AttributesImpl(agentId = attributes.agentId)
}
