/*
 * Models a grill device type with three Google traits (Cook, Timer, ExtendedOperationalState) and
 * two standard Matter traits (OnOff, OperationalState), grouped in GoogleTraits and
 * StandardTraits. Both groups share one TraitProvider and resolve each trait lazily on first
 * access, caching the result, which is null when the device lacks that trait. Construction goes
 * through the companion factory, which delegates to the private Factory. That Factory collects the
 * metadata of the traits present into Metadata before building both trait groups.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OperationalState

class GoogleGrillDevice
constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleGrillDevice> = GoogleGrillDevice

  // super.equals must pass first, even for the same instance. Then both trait groups and the
  // metadata must match, and comparing the groups forces every lazy trait lookup on both sides.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is GoogleGrillDevice) {
      return false
    }

    if (googleTraits != other.googleTraits) {
      return false
    }

    if (standardTraits != other.standardTraits) {
      return false
    }

    if (other.metadata != metadata) {
      return false
    }

    return true
  }

  // The hash sums the two group hashes starting from 1 and leaves metadata out; this agrees with
  // equals, which also compares both groups. Example: a grill with no traits has groups hashing 1
  // and 1, giving 3.
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result
  }

  // The metadata comes first, followed by each trait group. Printing a group reads its lazy
  // traits.
  override fun toString(): String {
    return buildString {
      append("GoogleGrillDevice(")
      append("metadata=")
      append(metadata)
      append(",")
      append("googleTraits=")
      append(googleTraits)
      append("(cook=")
      append(googleTraits)
      append(".cook,timer=")
      append(googleTraits)
      append(".timer,extendedOperationalState=")
      append(googleTraits)
      append(".extendedOperationalState,),")
      append("standardTraits=")
      append(standardTraits)
      append("(onOff=")
      append(standardTraits)
      append(".onOff,operationalState=")
      append(standardTraits)
      append(".operationalState,),")
      append(")")
    }
  }

  class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Like every trait here, this is looked up once on first read and is null if absent; the cast
     * to a nullable type lets an absent trait pass through as null.
     */
    val onOff by lazy { traitProvider.trait(OnOff) as OnOff? }

    val operationalState by lazy { traitProvider.trait(OperationalState) as OperationalState? }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }

      if (onOff != other.onOff) {
        return false
      }

      if (operationalState != other.operationalState) {
        return false
      }

      return true
    }

    /**
     * Each absent trait adds 0 to the base 1. Example: only onOff present with hash h gives 1 + h.
     */
    override fun hashCode(): Int {
      var result = 1
      result += onOff?.hashCode() ?: 0
      result += operationalState?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return buildString {
        append("StandardTraits(")
        append("onOff=")
        append(onOff)
        append(",")
        append("operationalState=")
        append(operationalState)
        append(",")
        append(")")
      }
    }
  }

  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * The Cook trait is resolved from the shared provider on first access.
     */
    val cook by lazy { traitProvider.trait(Cook) as Cook? }

    val timer by lazy { traitProvider.trait(Timer) as Timer? }

    /**
     * Same lazy pattern, split over lines only for length.
     */
    val extendedOperationalState by lazy {
      traitProvider.trait(ExtendedOperationalState) as ExtendedOperationalState?
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }

      if (cook != other.cook) {
        return false
      }

      if (timer != other.timer) {
        return false
      }

      if (extendedOperationalState != other.extendedOperationalState) {
        return false
      }

      return true
    }

    /**
     * Summing makes the hash independent of trait order. Example: cook a, timer absent, state b
     * gives 1 + a + b.
     */
    override fun hashCode(): Int {
      var result = 1
      result += cook?.hashCode() ?: 0
      result += timer?.hashCode() ?: 0
      result += extendedOperationalState?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return buildString {
        append("GoogleTraits(")
        append("cook=")
        append(cook)
        append(",")
        append("timer=")
        append(timer)
        append(",")
        append("extendedOperationalState=")
        append(extendedOperationalState)
        append(",")
        append(")")
      }
    }
  }

  // As the DeviceTypeFactory for this type, the companion lets the factory property point at
  // GoogleGrillDevice itself.
  companion object : DeviceTypeFactory<GoogleGrillDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.0120"

    override fun toString(): String {
      return "matter.google.type.GoogleGrillDevice"
    }
  }

  // The trait list declared here lists the same five traits that createType queries for metadata.
  private object Factory :
    MatterDeviceTypeFactory<GoogleGrillDevice>(
      Id(TYPE_ID),
      listOf(Cook, OnOff, Timer, OperationalState, ExtendedOperationalState),
    ) {
    /**
     * listOfNotNull drops the metadata of missing traits while keeping the order of the rest.
     * Example: a grill with only OnOff and Timer passes those two entries, in that order, to
     * metadataBuilder.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleGrillDevice =
      GoogleGrillDevice(
        metadataBuilder(
          listOfNotNull(
            traitProvider.metadata(Cook),
            traitProvider.metadata(OnOff),
            traitProvider.metadata(Timer),
            traitProvider.metadata(OperationalState),
            traitProvider.metadata(ExtendedOperationalState),
          )
        ),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider),
        StandardTraits(traitProvider),
      )
  }
}
