/*
 * Holds a node id, a list of endpoint ids and a fabric id, and converts them to and from bytes
 * through zzbbg. Decoding turns each signed value into its unsigned form, and encoding turns it
 * back.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzbbg

class MatterMappingTrait {
  companion object {
    const val ID: String= "home.internal.traits.MatterMappingTrait"
  }

  interface Attributes {
    val nodeId: ULong?

    val endpointIdsList: List<UInt>

    val fabricId: ULong?

    companion object : Parser<Attributes> {
      override fun parseFrom(byteArray: ByteArray): Attributes {
        val proto = zzbbg.zzg(byteArray)
        // The bits are kept, so -1L decodes as 18446744073709551615 and encodes back to -1.
        val nodeId = proto.zzc().toULong()
        val endpointIdsList = proto.zze().map { item -> item.toUInt() }
        val fabricId = proto.zzf().toULong()
        val instance = AttributesImpl(
          nodeId = nodeId,
          endpointIdsList = endpointIdsList,
          fabricId = fabricId);
        return instance
      }

      override fun encode(payload: Attributes): ByteArray {
        val proto = zzbbg.zzh()
        val nodeId = payload.nodeId
        // A null id is simply not written to the builder.
        if (nodeId != null) proto.zza(nodeId.toLong())
        val endpointIdsList = payload.endpointIdsList
        // UInt values above Int.MAX_VALUE wrap to negative Ints, e.g. 4294967295u becomes -1,
        // which parseFrom maps back.
        proto.zzb(endpointIdsList.map { item -> item.toInt() })
        val fabricId = payload.fabricId
        if (fabricId != null) proto.zzc(fabricId.toLong())
        return proto.zzJ().zzac()
      }
    }
  }

  open class AttributesImpl(
    override val nodeId: ULong?,
    override val endpointIdsList: List<UInt>,
    override val fabricId: ULong?
  ) : Attributes

  /**
   * Takes the three values from any Attributes instance and adds no members of its own.
   */
  class MutableAttributes(attributes: Attributes) :
    AttributesImpl(attributes.nodeId, attributes.endpointIdsList, attributes.fabricId)
}
