/*
 * Builds a device type that exposes an optional OnOff trait. The private Factory is registered
 * under TYPE_ID with OnOff as its only declared trait. Its createType asks the traitProvider for
 * OnOff metadata, drops it if null, and hands the resulting list to metadataBuilder. It also wraps
 * the same traitProvider in StandardTraits. The companion exposes that factory, and each
 * instance's factory property points back to it. Equality needs the superclass check plus equal
 * standardTraits and metadata, while the hash uses only standardTraits.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff

/** Device type for Google Display. */
public class GoogleDisplayDevice(public override val metadata: DeviceType.Metadata, traitProvider: TraitProvider, eventProvider: HasEvents, public val standardTraits: StandardTraits) : DeviceType(traitProvider, eventProvider) {
  /**
   * Returns the companion, so all instances share the factory that created them.
   */
  public override val factory: DeviceTypeFactory<GoogleDisplayDevice> = Companion

  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) return true
    if (other !is GoogleDisplayDevice) return false
    // Traits are compared before metadata, so devices whose OnOff traits differ are unequal even
    // when their metadata is identical.
    if (standardTraits != other.standardTraits) {
      return false
    }
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  /**
   * Only standardTraits feeds the hash. Equal devices still hash alike because equals also
   * requires equal standardTraits. For example, a StandardTraits hashing to 7 gives 1 + 7 = 8.
   */
  public override fun hashCode(): Int {
    var result = 1
    result = result + standardTraits.hashCode()
    return result
  }

  public override fun toString(): String = "GoogleDisplayDevice(metadata=${metadata},standardTraits=${standardTraits}(onOff=${standardTraits}.onOff,),)"

  /**
   * The traitProvider is kept only inside the lazy initializer, so nothing is fetched until onOff
   * is first read.
   */
  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * The lookup runs once, on first access. Its result is cached for later reads, including null
     * when the provider has no OnOff.
     */
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      // Reading onOff on both sides triggers each side's lazy lookup if it has not run yet.
      if (onOff != other.onOff) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      var result = 1
      // A missing trait counts as 0, so a StandardTraits without OnOff hashes to 1.
      result = result + (onOff?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String = "StandardTraits(onOff=${onOff},)"
  }

  public companion object : DeviceTypeFactory<GoogleDisplayDevice>(Factory as InternalDeviceTypeFactory<GoogleDisplayDevice>) {
    override fun toString(): String = "matter.google.type.GoogleDisplayDevice"

    /** The type ID. */
    public const val TYPE_ID: String = "home.matter.6006.types.015b"
  }

  /**
   * Listing OnOff declares it as the one trait this factory's type uses.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleDisplayDevice>(
      Id(TYPE_ID),
      listOf(OnOff)
  ) {
    /**
     * listOfNotNull removes a null OnOff metadata. metadataBuilder therefore gets an empty list
     * when the provider lacks the trait and a one-element list otherwise.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ): GoogleDisplayDevice = GoogleDisplayDevice(
      metadata = metadataBuilder(listOfNotNull(
          traitProvider.metadata(OnOff),
      )),
      traitProvider = traitProvider,
      eventProvider = eventProvider,
      standardTraits =  StandardTraits(traitProvider),
    )
  }
  }
