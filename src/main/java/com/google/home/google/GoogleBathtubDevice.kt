/*
 * Defines a bathtub device type, identified by TYPE_ID, that a private Matter factory builds from
 * six declared traits. createType collects whatever trait metadata the provider returns and turns
 * it into the device metadata. It then wraps the same TraitProvider in two holders: GoogleTraits
 * for Fill and the two Extended traits, and StandardTraits for the three imported standard traits.
 * Each holder fetches a trait from the provider the first time it is read and keeps the result.
 * Equality compares both holders and the metadata, while hashing uses only the holders.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OperationalState
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement

public class GoogleBathtubDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * The companion delegates construction to the private Factory object and is the value the
   * factory property returns.
   */
  public companion object Companion : DeviceTypeFactory<GoogleBathtubDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.0104"

    override fun toString(): String = "matter.google.type.GoogleBathtubDevice"
  }

  override val factory: DeviceTypeFactory<GoogleBathtubDevice> = Companion

  /**
   * The trait list declared here must stay in step with the metadata calls in createType and the
   * properties of the two holders.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleBathtubDevice>(
      Id(TYPE_ID),
      listOf(
        TemperatureControl,
        Fill,
        TemperatureMeasurement,
        ExtendedTemperatureControl,
        OperationalState,
        ExtendedOperationalState,
      ),
    ) {
    /**
     * Called with one device's provider; metadataBuilder sees only the metadata of traits the
     * provider actually supplied.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleBathtubDevice {
      // listOfNotNull drops any trait whose metadata comes back null, so a device exposing only
      // Fill and OperationalState yields a two-element list in declaration order.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(TemperatureControl),
          traitProvider.metadata(Fill),
          traitProvider.metadata(TemperatureMeasurement),
          traitProvider.metadata(ExtendedTemperatureControl),
          traitProvider.metadata(OperationalState),
          traitProvider.metadata(ExtendedOperationalState),
        )

      return GoogleBathtubDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
        standardTraits = StandardTraits(traitProvider),
      )
    }
  }

  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * by lazy calls traitProvider.trait once, on first read, and caches the result, including a
     * null when the trait is absent.
     */
    public val fill: Fill? by lazy { traitProvider.trait(Fill) }
    public val extendedTemperatureControl: ExtendedTemperatureControl? by lazy {
      traitProvider.trait(ExtendedTemperatureControl)
    }
    public val extendedOperationalState: ExtendedOperationalState? by lazy {
      traitProvider.trait(ExtendedOperationalState)
    }

    /**
     * Reading the properties here forces every lazy trait on both holders to resolve.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (fill != other.fill) return false
      if (extendedTemperatureControl != other.extendedTemperatureControl) return false
      if (extendedOperationalState != other.extendedOperationalState) return false
      return true
    }

    override fun hashCode(): Int {
      // Each null trait adds 0 and the constant 1 is added once, so a holder with all three traits
      // null hashes to 1.
      return (fill?.hashCode() ?: 0) + 1 +
        (extendedTemperatureControl?.hashCode() ?: 0) +
        (extendedOperationalState?.hashCode() ?: 0)
    }

    override fun toString(): String =
      "GoogleTraits(fill=$fill,extendedTemperatureControl=$extendedTemperatureControl,extendedOperationalState=$extendedOperationalState,)"
  }

  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * These follow the same lazy, cached, nullable lookup as GoogleTraits, but for the standard
     * Matter traits.
     */
    public val temperatureControl: TemperatureControl? by lazy { traitProvider.trait(TemperatureControl) }
    public val temperatureMeasurement: TemperatureMeasurement? by lazy {
      traitProvider.trait(TemperatureMeasurement)
    }
    public val operationalState: OperationalState? by lazy { traitProvider.trait(OperationalState) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (temperatureControl != other.temperatureControl) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false
      if (operationalState != other.operationalState) return false
      return true
    }

    override fun hashCode(): Int {
      return (temperatureControl?.hashCode() ?: 0) + 1 +
        (temperatureMeasurement?.hashCode() ?: 0) +
        (operationalState?.hashCode() ?: 0)
    }

    override fun toString(): String =
      "StandardTraits(temperatureControl=$temperatureControl,temperatureMeasurement=$temperatureMeasurement,operationalState=$operationalState,)"
  }

  override fun equals(other: Any?): Boolean {
    // super.equals runs first and can reject before the identity shortcut is reached; only after
    // it passes are the holders and metadata compared.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleBathtubDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out, which still agrees with equals because equal devices have equal
    // holders; with every trait null the result is 1 + 1 + 1 = 3.
    return 1 + googleTraits.hashCode() + standardTraits.hashCode()
  }

  // Each "$traits.name" prints the traits holder followed by the literal property name.
  override fun toString(): String =
    "GoogleBathtubDevice(metadata=$metadata," +
      "googleTraits=$googleTraits(fill=${googleTraits.fill},extendedTemperatureControl=${googleTraits.extendedTemperatureControl},extendedOperationalState=${googleTraits.extendedOperationalState},)," +
      "standardTraits=$standardTraits(temperatureControl=${standardTraits.temperatureControl},temperatureMeasurement=${standardTraits.temperatureMeasurement},operationalState=${standardTraits.operationalState},)," +
      ")"
}
