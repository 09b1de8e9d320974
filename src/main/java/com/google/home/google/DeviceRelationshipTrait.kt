/*
 * Converts device relationship attributes between Kotlin objects and the zzacx and zzacy types.
 * Companion extension functions map zzacx to RelationshipType and back. Attributes.encode fills a
 * zzacy builder and returns its bytes, and parseFrom reads bytes back into an AttributesImpl.
 * MutableAttributes copies both fields of an existing Attributes.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzacx
import com.google.android.gms.internal.home.zzacy

/**
 * Indicates that this device is related to some parent device.
 */
class DeviceRelationshipTrait {
  companion object {
    /** Standard identifier for the DeviceRelationshipTrait. */
    const val ID = "home.platform.traits.device.DeviceRelationshipTrait"

    /**
     * Any zzacx value other than the two listed maps to UnknownValue instead of failing, so
     * parsing accepts values this enum does not define.
     */
    fun zzacx.toObject(): RelationshipType {
      return when (this) {
        zzacx.UNSPECIFIED -> RelationshipType.Unspecified
        zzacx.BRIDGED_DEVICE -> RelationshipType.BridgedDevice
        else -> RelationshipType.UnknownValue
      }
    }

    fun RelationshipType.toProto(): zzacx {
      return when (this) {
        RelationshipType.Unspecified -> zzacx.UNSPECIFIED
        RelationshipType.BridgedDevice -> zzacx.BRIDGED_DEVICE
        // UnknownValue has no zzacx counterpart, so encode throws for an Attributes whose
        // relationshipType is UnknownValue.
        RelationshipType.UnknownValue -> throw IllegalArgumentException("Tried to convert unknown value to proto.")
      }
    }
  }

  class MutableAttributes(attributes: Attributes) :
    AttributesImpl(attributes.relationshipType, attributes.parentObjectId)

  /**
   * Attributes of the [DeviceRelationshipTrait].
   *
   * @property parentObjectId The objectId of the parent.
   * @property relationshipType The type of relationship.
   */
  interface Attributes {
    val relationshipType: RelationshipType?
    val parentObjectId: String?

    companion object : Parser<Attributes> {
      override fun encode(payload: Attributes): ByteArray {
        val attrsBuilder = zzacy.zze()
        // A null field is skipped, so the builder leaves it unset rather than storing a default.
        payload.relationshipType?.let {
          attrsBuilder.zza(it.toProto())
        }
        payload.parentObjectId?.let { attrsBuilder.zzb(it) }
        return attrsBuilder.zzJ().zzac()
      }

      override fun parseFrom(byteArray: ByteArray): Attributes {
        // relationshipType goes through toObject, so an unrecognized value comes back as
        // UnknownValue; re-encoding that result would then throw.
        val attrs = zzacy.zzc(byteArray)
        return AttributesImpl(
          relationshipType = attrs.zza().toObject(),
          parentObjectId = attrs.zzb()
        )
      }
    }
  }

  /**
   * An enum that represents the possible values for the RelationshipType attribute of the DeviceRelationshipTrait.
   *
   * @see [DeviceRelationshipTrait.Attributes.relationshipType]
   */
  enum class RelationshipType(override val id: ULong, override val value: String) : PlatformEnum {
    /** Unspecified relationship. */
    Unspecified(0u, "Unspecified"),
    BridgedDevice(1u, "BridgedDevice"),
    /**
     * ULong.MAX_VALUE keeps this id apart from the real ids 0 and 1.
     */
    UnknownValue(ULong.MAX_VALUE, "Unknown");

    override val traitId: String = "home.platform.traits.device.DeviceRelationshipTrait"
    override val typeName: String = "RelationshipType"

    companion object {
      /**
       * Built from values(), so the adapter covers every constant, UnknownValue included.
       */
      val Adapter = PlatformEnumAdapter<RelationshipType>(values())
    }
  }

  open class AttributesImpl(
    override val relationshipType: RelationshipType?,
    override val parentObjectId: String?
  ) : Attributes
}
