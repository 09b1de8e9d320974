package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.StructDescriptor
import com.google.home.matter.serialization.OptionalValue
import kotlin.UInt

/**
 * The private constructor keeps this class from being built from outside; it only groups the
 * nested struct types.
 */
class CommodityTariffTrait private constructor() {
  /**
   * Every field has a default, so a struct can be built with no arguments; its id is then 0.
   */
  public class TariffComponentStruct(
    val tariffComponentId: UInt = 0u,
    val price: OptionalValue<TariffPriceStruct> = OptionalValue.absent(),
    val friendlyCredit: OptionalValue<Boolean> = OptionalValue.absent(),
    val auxiliaryLoad: OptionalValue<AuxiliaryLoadSwitchSettingsStruct> = OptionalValue.absent(),
    val peakPeriod: OptionalValue<PeakPeriodStruct> = OptionalValue.absent(),
    val powerThreshold: OptionalValue<PowerThresholdStruct> = OptionalValue.absent(),
    val threshold: UInt? = null,
    val label: OptionalValue<String> = OptionalValue.absent(),
    val predicted: OptionalValue<Boolean> = OptionalValue.absent(),
  ) : ClusterStruct {
    // Returns the value of the field whose tag matches, or null for an unknown tag.
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.tariffComponentId.tag -> tariffComponentId
      StructFields.price.tag -> price
      StructFields.friendlyCredit.tag -> friendlyCredit
      StructFields.auxiliaryLoad.tag -> auxiliaryLoad
      StructFields.peakPeriod.tag -> peakPeriod
      StructFields.powerThreshold.tag -> powerThreshold
      // Unlike the other optional fields, threshold is a nullable value rather than an
      // OptionalValue, so a null threshold and an unknown tag both yield null here.
      StructFields.threshold.tag -> threshold
      StructFields.label.tag -> label
      StructFields.predicted.tag -> predicted
      else -> null
    }

    override fun getDescriptor(): StructDescriptor = Adapter

    /**
     * Must compare exactly the fields hashCode combines, so equal structs always hash alike;
     * extend both together when adding a field.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TariffComponentStruct) return false
      if (tariffComponentId != other.tariffComponentId) return false
      if (price != other.price) return false
      if (friendlyCredit != other.friendlyCredit) return false
      if (auxiliaryLoad != other.auxiliaryLoad) return false
      if (peakPeriod != other.peakPeriod) return false
      if (powerThreshold != other.powerThreshold) return false
      if (threshold != other.threshold) return false
      if (label != other.label) return false
      if (predicted != other.predicted) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + tariffComponentId.hashCode()
      result = 31 * result + price.hashCode()
      result = 31 * result + friendlyCredit.hashCode()
      result = 31 * result + auxiliaryLoad.hashCode()
      result = 31 * result + peakPeriod.hashCode()
      result = 31 * result + powerThreshold.hashCode()
      // A null threshold contributes 0, matching equals, where two null thresholds count as equal.
      result = 31 * result + (threshold?.hashCode() ?: 0)
      result = 31 * result + label.hashCode()
      result = 31 * result + predicted.hashCode()
      return result
    }

    override fun toString(): String =
      "TariffComponentStruct(tariffComponentId=$tariffComponentId, price=$price, friendlyCredit=$friendlyCredit, auxiliaryLoad=$auxiliaryLoad, peakPeriod=$peakPeriod, powerThreshold=$powerThreshold, threshold=$threshold, label=$label, predicted=$predicted)"
  }
}
