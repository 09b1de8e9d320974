/*
 * Models one device type as a Kotlin object that exposes two groups of traits, read through a
 * shared TraitProvider. The private Factory, reached through the companion object, first collects
 * metadata for each of 21 traits into a list that the metadata builder turns into the device's
 * Metadata. It then wraps the same provider in GoogleTraits and StandardTraits, whose properties
 * fetch and cache each trait on first read. Equality, hashing and string output in all three
 * classes read those properties, so calling them forces every trait lookup to run.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.AirQuality
import com.google.home.matter.standard.BooleanState
import com.google.home.matter.standard.CarbonDioxideConcentrationMeasurement
import com.google.home.matter.standard.CarbonMonoxideConcentrationMeasurement
import com.google.home.matter.standard.FlowMeasurement
import com.google.home.matter.standard.HepaFilterMonitoring
import com.google.home.matter.standard.IlluminanceMeasurement
import com.google.home.matter.standard.Pm10ConcentrationMeasurement
import com.google.home.matter.standard.Pm25ConcentrationMeasurement
import com.google.home.matter.standard.PressureMeasurement
import com.google.home.matter.standard.PumpConfigurationAndControl
import com.google.home.matter.standard.SmokeCoAlarm
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement

/**
 * The traitProvider and eventProvider go only to the DeviceType constructor, while googleTraits
 * and standardTraits keep their own reference to the provider for lazy lookups.
 */
public class GoogleAlarmDevice(public override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    public val googleTraits: GoogleTraits,
    public val standardTraits: StandardTraits
  ) : DeviceType(traitProvider, eventProvider) {


  /**
   * Points at the companion object, so code that holds only a device instance can reach the same
   * factory and TYPE_ID.
   */
  override val factory: DeviceTypeFactory<GoogleAlarmDevice> = Companion

  /**
   * Checks run in order and the first match decides: the superclass check, then identity, then
   * type, then both trait groups, then metadata. For example, two devices with equal trait groups
   * but different metadata reach the metadata branch and return false.
   */
  override fun equals(other: Any?): Boolean {
    return when {
      !super.equals(other) -> false
      this === other -> true
      other !is GoogleAlarmDevice -> false
      googleTraits != other.googleTraits -> false
      standardTraits != other.standardTraits -> false
      other.metadata != this.metadata -> false
      else -> true
    }
  }

  /**
   * Adds the two group hashes plus 1 and leaves metadata out. Equal devices still hash alike
   * because equals requires equal trait groups. For example, group hashes of 10 and 20 give 31.
   */
  override fun hashCode(): Int {
    return googleTraits.hashCode() + 1 + standardTraits.hashCode()
  }

  /**
   * Building this string calls toString on both trait groups, which reads every lazy trait
   * property, so each trait is looked up from the provider first.
   */
  override fun toString(): String {
    return "GoogleAlarmDevice(metadata=${metadata},googleTraits=${googleTraits}(" +
    "extendedAirQuality=${googleTraits}.extendedAirQuality," +
    "preFilterMonitoring=${googleTraits}.preFilterMonitoring," +
    "max2FilterMonitoring=${googleTraits}.max2FilterMonitoring," +
    "filterMonitoring=${googleTraits}.filterMonitoring," +
    "speedMeasurement=${googleTraits}.speedMeasurement," +
    "leafWetnessMeasurement=${googleTraits}.leafWetnessMeasurement," +
    "soilMoistureMeasurement=${googleTraits}.soilMoistureMeasurement," +
    "smokeLevelConcentrationMeasurement=${googleTraits}.smokeLevelConcentrationMeasurement," +
    ")," +
    "standardTraits=${standardTraits}(" +
    "smokeCoAlarm=${standardTraits}.smokeCoAlarm," +
    "carbonMonoxideConcentrationMeasurement=${standardTraits}.carbonMonoxideConcentrationMeasurement," +
    "airQuality=${standardTraits}.airQuality," +
    "hepaFilterMonitoring=${standardTraits}.hepaFilterMonitoring," +
    "pressureMeasurement=${standardTraits}.pressureMeasurement," +
    "flowMeasurement=${standardTraits}.flowMeasurement," +
    "illuminanceMeasurement=${standardTraits}.illuminanceMeasurement," +
    "carbonDioxideConcentrationMeasurement=${standardTraits}.carbonDioxideConcentrationMeasurement," +
    "pumpConfigurationAndControl=${standardTraits}.pumpConfigurationAndControl," +
    "totalVolatileOrganicCompoundsConcentrationMeasurement=${standardTraits}.totalVolatileOrganicCompoundsConcentrationMeasurement," +
    "booleanState=${standardTraits}.booleanState," +
    "pm25ConcentrationMeasurement=${standardTraits}.pm25ConcentrationMeasurement," +
    "pm10ConcentrationMeasurement=${standardTraits}.pm10ConcentrationMeasurement," +
    ")," +
    ")"
  }

  /**
   * Hands the private Factory to DeviceTypeFactory, so creating this type goes through
   * Factory.createType.
   */
  public companion object : DeviceTypeFactory<GoogleAlarmDevice>(Factory) {
    /**
     * Wrapped in an Id, this identifier is the first argument Factory passes to
     * MatterDeviceTypeFactory.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.0165"

     /**
      * Returns a fixed label, independent of TYPE_ID and of any device instance.
      */
     override fun toString(): String {
    return "matter.google.type.GoogleAlarmDevice"
  }
  }

  /**
   * Declares the 21 traits this type can carry, listed in the same order that createType uses when
   * it asks the provider for metadata.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleAlarmDevice>(
    Id(TYPE_ID),
    listOf(
          SmokeCoAlarm,
      CarbonMonoxideConcentrationMeasurement,
      AirQuality,
      ExtendedAirQuality,
      HepaFilterMonitoring,
      PressureMeasurement,
      PreFilterMonitoring,
      Max2FilterMonitoring,
      FilterMonitoring,
      FlowMeasurement,
      IlluminanceMeasurement,
      CarbonDioxideConcentrationMeasurement,
      PumpConfigurationAndControl,
      SpeedMeasurement,
      TotalVolatileOrganicCompoundsConcentrationMeasurement,
      BooleanState,
      LeafWetnessMeasurement,
      SoilMoistureMeasurement,
      Pm25ConcentrationMeasurement,
      Pm10ConcentrationMeasurement,
      SmokeLevelConcentrationMeasurement
        )
  ) {
        /**
         * Receives a metadataBuilder that turns collected trait metadata into DeviceType.Metadata,
         * and builds the device from the provider's metadata together with both trait wrappers.
         */
        override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ): GoogleAlarmDevice {
      // listOfNotNull drops every trait whose metadata call returns null, so the builder sees only
      // the traits the provider describes. The order of this list is kept. For example, if only
      // SmokeCoAlarm and BooleanState return metadata, the builder gets a two-element list in that
      // order.
      val traitMetadata = listOfNotNull(
          traitProvider.metadata(SmokeCoAlarm),
        traitProvider.metadata(CarbonMonoxideConcentrationMeasurement),
        traitProvider.metadata(AirQuality),
        traitProvider.metadata(ExtendedAirQuality),
        traitProvider.metadata(HepaFilterMonitoring),
        traitProvider.metadata(PressureMeasurement),
        traitProvider.metadata(PreFilterMonitoring),
        traitProvider.metadata(Max2FilterMonitoring),
        traitProvider.metadata(FilterMonitoring),
        traitProvider.metadata(FlowMeasurement),
        traitProvider.metadata(IlluminanceMeasurement),
        traitProvider.metadata(CarbonDioxideConcentrationMeasurement),
        traitProvider.metadata(PumpConfigurationAndControl),
        traitProvider.metadata(SpeedMeasurement),
        traitProvider.metadata(TotalVolatileOrganicCompoundsConcentrationMeasurement),
        traitProvider.metadata(BooleanState),
        traitProvider.metadata(LeafWetnessMeasurement),
        traitProvider.metadata(SoilMoistureMeasurement),
        traitProvider.metadata(Pm25ConcentrationMeasurement),
        traitProvider.metadata(Pm10ConcentrationMeasurement),
        traitProvider.metadata(SmokeLevelConcentrationMeasurement)
          )
      // Both wrappers share the one traitProvider and fetch nothing here, so no trait object is
      // looked up while the device is being built.
      return GoogleAlarmDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
      standardTraits = StandardTraits(traitProvider),
      )
    }
  }

    /**
     * Google traits scoped to [GoogleAlarmDevice].
     * See [GoogleAlarmDevice.googleTraits].
     */
    public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Each property below follows the same pattern. On first read, it asks the provider for the
     * trait and casts the result to the property's type. The value is then cached by lazy, which
     * synchronizes by default, so later reads return the same object without calling the provider
     * again. If the provider returns an object of another type, the cast throws, and it throws on
     * that first read, not when the device is built.
     */
    public val extendedAirQuality: ExtendedAirQuality by lazy {
       traitProvider.trait(ExtendedAirQuality) as ExtendedAirQuality
    }
    public val preFilterMonitoring: PreFilterMonitoring by lazy {
       traitProvider.trait(PreFilterMonitoring) as PreFilterMonitoring
    }
    public val max2FilterMonitoring: Max2FilterMonitoring by lazy {
       traitProvider.trait(Max2FilterMonitoring) as Max2FilterMonitoring
    }
    public val filterMonitoring: FilterMonitoring by lazy {
       traitProvider.trait(FilterMonitoring) as FilterMonitoring
    }
    public val speedMeasurement: SpeedMeasurement by lazy {
       traitProvider.trait(SpeedMeasurement) as SpeedMeasurement
    }
    public val leafWetnessMeasurement: LeafWetnessMeasurement by lazy {
       traitProvider.trait(LeafWetnessMeasurement) as LeafWetnessMeasurement
    }
    public val soilMoistureMeasurement: SoilMoistureMeasurement by lazy {
       traitProvider.trait(SoilMoistureMeasurement) as SoilMoistureMeasurement
    }
    public val smokeLevelConcentrationMeasurement: SmokeLevelConcentrationMeasurement by lazy {
       traitProvider.trait(SmokeLevelConcentrationMeasurement) as SmokeLevelConcentrationMeasurement
    }

        /**
         * Compares the eight traits in declaration order and returns false at the first mismatch.
         * Because each comparison reads the lazy properties on both sides, a comparison can
         * trigger provider lookups on either object.
         */
        override fun equals(other: Any?): Boolean {
      return when {
        this === other -> true
        other !is GoogleTraits -> false
            extendedAirQuality != other.extendedAirQuality -> false
    preFilterMonitoring != other.preFilterMonitoring -> false
    max2FilterMonitoring != other.max2FilterMonitoring -> false
    filterMonitoring != other.filterMonitoring -> false
    speedMeasurement != other.speedMeasurement -> false
    leafWetnessMeasurement != other.leafWetnessMeasurement -> false
    soilMoistureMeasurement != other.soilMoistureMeasurement -> false
    smokeLevelConcentrationMeasurement != other.smokeLevelConcentrationMeasurement -> false
        else -> true
      }
    }

    /**
     * Adds the hash of every trait, plus 1 after the second term. For example, trait hashes of 3,
     * 4 and six zeros give 3 + 4 + 1 = 8. Plain addition wraps on Int overflow without raising an
     * error.
     */
    override fun hashCode(): Int {
      var result = extendedAirQuality?.hashCode() ?: 0
        result += preFilterMonitoring?.hashCode() ?: 0
    result += 1
    result += max2FilterMonitoring?.hashCode() ?: 0
    result += filterMonitoring?.hashCode() ?: 0
    result += speedMeasurement?.hashCode() ?: 0
    result += leafWetnessMeasurement?.hashCode() ?: 0
    result += soilMoistureMeasurement?.hashCode() ?: 0
    result += smokeLevelConcentrationMeasurement?.hashCode() ?: 0
        return result
    }

    /**
     * Each entry is written as name=value followed by a comma, including the last one, so the
     * result ends with ",)". Reading the values forces any trait lookups that have not yet run.
     */
    override fun toString(): String {
      val result = StringBuilder("GoogleTraits(")
            result.append("extendedAirQuality=${extendedAirQuality},")
    result.append("preFilterMonitoring=${preFilterMonitoring},")
    result.append("max2FilterMonitoring=${max2FilterMonitoring},")
    result.append("filterMonitoring=${filterMonitoring},")
    result.append("speedMeasurement=${speedMeasurement},")
    result.append("leafWetnessMeasurement=${leafWetnessMeasurement},")
    result.append("soilMoistureMeasurement=${soilMoistureMeasurement},")
    result.append("smokeLevelConcentrationMeasurement=${smokeLevelConcentrationMeasurement},")
        result.append(")")
      return result.toString()
    }
  }

    /**
     * Standard traits scoped to [GoogleAlarmDevice].
     * See [GoogleAlarmDevice.standardTraits].
     */
    public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Uses the same lazy lookup-and-cast pattern as GoogleTraits, over the 13 traits that are not
     * in that group. Together the two groups cover all 21 traits that Factory lists.
     */
    public val smokeCoAlarm: SmokeCoAlarm by lazy {
       traitProvider.trait(SmokeCoAlarm) as SmokeCoAlarm
    }
    public val carbonMonoxideConcentrationMeasurement: CarbonMonoxideConcentrationMeasurement by lazy {
       traitProvider.trait(CarbonMonoxideConcentrationMeasurement) as CarbonMonoxideConcentrationMeasurement
    }
    public val airQuality: AirQuality by lazy {
       traitProvider.trait(AirQuality) as AirQuality
    }
    public val hepaFilterMonitoring: HepaFilterMonitoring by lazy {
       traitProvider.trait(HepaFilterMonitoring) as HepaFilterMonitoring
    }
    public val pressureMeasurement: PressureMeasurement by lazy {
       traitProvider.trait(PressureMeasurement) as PressureMeasurement
    }
    public val flowMeasurement: FlowMeasurement by lazy {
       traitProvider.trait(FlowMeasurement) as FlowMeasurement
    }
    public val illuminanceMeasurement: IlluminanceMeasurement by lazy {
       traitProvider.trait(IlluminanceMeasurement) as IlluminanceMeasurement
    }
    public val carbonDioxideConcentrationMeasurement: CarbonDioxideConcentrationMeasurement by lazy {
       traitProvider.trait(CarbonDioxideConcentrationMeasurement) as CarbonDioxideConcentrationMeasurement
    }
    public val pumpConfigurationAndControl: PumpConfigurationAndControl by lazy {
       traitProvider.trait(PumpConfigurationAndControl) as PumpConfigurationAndControl
    }
    public val totalVolatileOrganicCompoundsConcentrationMeasurement: TotalVolatileOrganicCompoundsConcentrationMeasurement by lazy {
       traitProvider.trait(TotalVolatileOrganicCompoundsConcentrationMeasurement) as TotalVolatileOrganicCompoundsConcentrationMeasurement
    }
    public val booleanState: BooleanState by lazy {
       traitProvider.trait(BooleanState) as BooleanState
    }
    public val pm25ConcentrationMeasurement: Pm25ConcentrationMeasurement by lazy {
       traitProvider.trait(Pm25ConcentrationMeasurement) as Pm25ConcentrationMeasurement
    }
    public val pm10ConcentrationMeasurement: Pm10ConcentrationMeasurement by lazy {
       traitProvider.trait(Pm10ConcentrationMeasurement) as Pm10ConcentrationMeasurement
    }

        /**
         * Compares the 13 traits in declaration order and returns false at the first mismatch. As
         * in GoogleTraits, the comparison reads the lazy properties on both objects and can
         * trigger their lookups.
         */
        override fun equals(other: Any?): Boolean {
      return when {
        this === other -> true
        other !is StandardTraits -> false
            smokeCoAlarm != other.smokeCoAlarm -> false
    carbonMonoxideConcentrationMeasurement != other.carbonMonoxideConcentrationMeasurement -> false
    airQuality != other.airQuality -> false
    hepaFilterMonitoring != other.hepaFilterMonitoring -> false
    pressureMeasurement != other.pressureMeasurement -> false
    flowMeasurement != other.flowMeasurement -> false
    illuminanceMeasurement != other.illuminanceMeasurement -> false
    carbonDioxideConcentrationMeasurement != other.carbonDioxideConcentrationMeasurement -> false
    pumpConfigurationAndControl != other.pumpConfigurationAndControl -> false
    totalVolatileOrganicCompoundsConcentrationMeasurement != other.totalVolatileOrganicCompoundsConcentrationMeasurement -> false
    booleanState != other.booleanState -> false
    pm25ConcentrationMeasurement != other.pm25ConcentrationMeasurement -> false
    pm10ConcentrationMeasurement != other.pm10ConcentrationMeasurement -> false
        else -> true
      }
    }

    /**
     * Sums the hash of each trait and adds 1 after the second term, matching GoogleTraits. Because
     * addition does not depend on order, two groups whose trait hashes are the same values in a
     * different arrangement get the same hash.
     */
    override fun hashCode(): Int {
      var result = smokeCoAlarm?.hashCode() ?: 0
        result += carbonMonoxideConcentrationMeasurement?.hashCode() ?: 0
    result += 1
    result += airQuality?.hashCode() ?: 0
    result += hepaFilterMonitoring?.hashCode() ?: 0
    result += pressureMeasurement?.hashCode() ?: 0
    result += flowMeasurement?.hashCode() ?: 0
    result += illuminanceMeasurement?.hashCode() ?: 0
    result += carbonDioxideConcentrationMeasurement?.hashCode() ?: 0
    result += pumpConfigurationAndControl?.hashCode() ?: 0
    result += totalVolatileOrganicCompoundsConcentrationMeasurement?.hashCode() ?: 0
    result += booleanState?.hashCode() ?: 0
    result += pm25ConcentrationMeasurement?.hashCode() ?: 0
    result += pm10ConcentrationMeasurement?.hashCode() ?: 0
        return result
    }

    /**
     * Uses the same name=value layout as GoogleTraits, ending in ",)". Building the string reads
     * every property, so all 13 trait lookups run if they have not already.
     */
    override fun toString(): String {
      val result = StringBuilder("StandardTraits(")
            result.append("smokeCoAlarm=${smokeCoAlarm},")
    result.append("carbonMonoxideConcentrationMeasurement=${carbonMonoxideConcentrationMeasurement},")
    result.append("airQuality=${airQuality},")
    result.append("hepaFilterMonitoring=${hepaFilterMonitoring},")
    result.append("pressureMeasurement=${pressureMeasurement},")
    result.append("flowMeasurement=${flowMeasurement},")
    result.append("illuminanceMeasurement=${illuminanceMeasurement},")
    result.append("carbonDioxideConcentrationMeasurement=${carbonDioxideConcentrationMeasurement},")
    result.append("pumpConfigurationAndControl=${pumpConfigurationAndControl},")
    result.append("totalVolatileOrganicCompoundsConcentrationMeasurement=${totalVolatileOrganicCompoundsConcentrationMeasurement},")
    result.append("booleanState=${booleanState},")
    result.append("pm25ConcentrationMeasurement=${pm25ConcentrationMeasurement},")
    result.append("pm10ConcentrationMeasurement=${pm10ConcentrationMeasurement},")
        result.append(")")
      return result.toString()
    }
  }
}
