/*
 * Holds the optional parent object identifier of the ComponentRelationship trait and converts it
 * to and from bytes through the companion Parser.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzabu
import com.google.android.gms.internal.home.zzaty

public class ComponentRelationshipTrait {
  public interface Attributes {
    public val parentObjectId: String?

    public companion object : Parser<Attributes> {
      // When parentObjectId is null the zza call is skipped, so the encoded bytes carry no parent.
      override fun encode(payload: Attributes): ByteArray =
        zzabu.zzc()
          .apply { payload.parentObjectId?.let { zza(it) } }
          .zzJ()
          .zzac()

      @Throws(zzaty::class)
      override fun parseFrom(byteArray: ByteArray): Attributes {
        // Decoding failures surface as zzaty, as declared above; whatever the struct's zza()
        // returns becomes parentObjectId as is.
        val struct: zzabu = zzabu.zzb(byteArray)

        return AttributesImpl(parentObjectId = struct.zza())
      }
    }
  }

  public open class AttributesImpl(override val parentObjectId: String?) : Attributes

  /**
   * Copies parentObjectId from the given Attributes into a new instance.
   */
  public class MutableAttributes(attributes: Attributes) :
    AttributesImpl(parentObjectId = attributes.parentObjectId) {}

  public companion object {
    public const val ID: String = "home.platform.traits.device.ComponentRelationshipTrait"
  }
}
