/*
 * Models a dehydrator as a Matter-based device type whose traits are split into a Google group and
 * a standard group. The private Factory registers the type id and five trait factories, and the
 * companion exposes it as this type's factory. Its createType collects metadata for the traits the
 * provider reports, then wraps the same provider in two trait groups. Each group looks up its
 * traits lazily, on first read. Equality, hashing and printing all go through those groups, so
 * they can trigger trait lookups.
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

/** Device data type: Dehydrator Device. */
public class GoogleDehydratorDevice
/**
 * Internal, so code outside the module gets instances only through the factory's createType.
 */
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Handing Factory to DeviceTypeFactory lets the companion serve as the factory handle that the
  // factory property returns.
  public companion object Companion : DeviceTypeFactory<GoogleDehydratorDevice>(Factory) {
    /**
     * Wrapped in Id by Factory to identify this device type.
     */
    public const val TYPE_ID = "home.matter.6006.types.0110"

    override fun toString(): String = "matter.google.type.GoogleDehydratorDevice"
  }

  override val factory: DeviceTypeFactory<GoogleDehydratorDevice>
    get() = Companion

  override fun equals(other: Any?): Boolean {
    // Inherited DeviceType equality is checked first, and a false there ends the comparison before
    // any field is read.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleDehydratorDevice) return false

    if (this.googleTraits != other.googleTraits) return false
    if (this.standardTraits != other.standardTraits) return false
    if (other.metadata != this.metadata) return false

    return true
  }

  // Combines only the two trait groups; with every trait absent each group hashes to 1, giving 1 +
  // 1 + 1 = 3.
  override fun hashCode(): Int = googleTraits.hashCode() + 1 + standardTraits.hashCode()

  // Each group is printed through its own toString and then its traits again inside parentheses.
  override fun toString(): String =
    "GoogleDehydratorDevice(" +
      "metadata=$metadata," +
      "googleTraits=$googleTraits(" +
      "cook=${googleTraits.cook}," +
      "timer=${googleTraits.timer}," +
      "extendedOperationalState=${googleTraits.extendedOperationalState}," +
      ")," +
      "standardTraits=$standardTraits(" +
      "onOff=${standardTraits.onOff}," +
      "operationalState=${standardTraits.operationalState}," +
      ")," +
      ")"

  // Declares the five trait factories this device type is built from, together with TYPE_ID.
  private object Factory :
    MatterDeviceTypeFactory<GoogleDehydratorDevice>(
      Id(TYPE_ID),
      listOf(
        OnOff,
        Cook,
        Timer,
        OperationalState,
        ExtendedOperationalState,
      ),
      null,
    ) {
    override fun createType(
      metadataBuilder: (traits: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleDehydratorDevice {
      // listOfNotNull drops traits the provider has no metadata for, so with Timer absent
      // metadataBuilder receives four entries.
      val allTraits =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(Cook),
          traitProvider.metadata(Timer),
          traitProvider.metadata(OperationalState),
          traitProvider.metadata(ExtendedOperationalState),
        )

      // The groups keep only the provider, so no trait is fetched here.
      val googleTraits = GoogleTraits(traitProvider)

      val standardTraits = StandardTraits(traitProvider)

      return GoogleDehydratorDevice(
        metadata = metadataBuilder(allTraits),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = googleTraits,
        standardTraits = standardTraits,
      )
    }
  }

  /** Google Trait */
  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Calls traitProvider.trait once, on first read, and caches the result, a null one included.
     */
    public val cook: Cook? by lazy { traitProvider.trait(Cook) }
    public val timer: Timer? by lazy { traitProvider.trait(Timer) }
    public val extendedOperationalState: ExtendedOperationalState? by lazy {
      traitProvider.trait(ExtendedOperationalState)
    }

    /**
     * Reading the properties forces the lazy lookups on both objects.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (this.cook != other.cook) return false
      if (this.timer != other.timer) return false
      if (this.extendedOperationalState != other.extendedOperationalState) return false

      return true
    }

    /**
     * An absent trait adds 0, so with only timer present and hashing to 5 the result is 0 + 1 + 5
     * + 0 = 6.
     */
    override fun hashCode(): Int =
      (cook?.hashCode() ?: 0) + 1 + (timer?.hashCode() ?: 0) +
        (extendedOperationalState?.hashCode() ?: 0)

    override fun toString(): String =
      "GoogleTraits(" +
        "cook=$cook," +
        "timer=$timer," +
        "extendedOperationalState=$extendedOperationalState," +
        ")"
  }

  /** Standard Trait */
  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Resolved lazily and cached, as in GoogleTraits.
     */
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    public val operationalState: OperationalState? by lazy {
      traitProvider.trait(OperationalState)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (this.onOff != other.onOff) return false
      if (this.operationalState != other.operationalState) return false

      return true
    }

    /**
     * With both traits absent the result is 1.
     */
    override fun hashCode(): Int =
      (onOff?.hashCode() ?: 0) + 1 + (operationalState?.hashCode() ?: 0)

    override fun toString(): String =
      "StandardTraits(" + "onOff=$onOff," + "operationalState=$operationalState," + ")"
  }
}
