package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

class CommodityTariffTrait {

  // Enums

  enum class PowerThresholdSourceEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1792U).traitId,
    override val typeName: String = "PowerThresholdSourceEnum",
  ) : ClusterEnum {
    Contract(0x00UL),
    Regulator(0x01UL),
    Equipment(0x02UL),
    /**
     * Set to all 64 bits, so it cannot collide with the wire values 0, 1 and 2 used by the entries
     * above.
     */
    UnknownValue(0xFFFFFFFFFFFFFFFFUL);

    companion object {
      val adapter: EnumAdapter<PowerThresholdSourceEnum> = EnumAdapter(
        PowerThresholdSourceEnum.values(),
      )

      val enumDescriptor: EnumDescriptor = object : EnumDescriptor() {
        override val name: String = "PowerThresholdSourceEnum"
        override val values: Map<ULong, EnumEntry> =
          PowerThresholdSourceEnum.entries.toEnumDescriptor()
      }
    }

    /**
     * Joins the snake-case form of the type name and the entry name with an underscore, so every
     * entry of this enum shares one prefix.
     */
    fun toDescription(): String =
      "${"PowerThresholdSourceEnum".upperCamelToSnakeUpper()}_$this"
  }

  // Structs

  class PeakPeriodStruct(
    val severity: PeakPeriodSeverityEnum = PeakPeriodSeverityEnum.Unused,
    val peakPeriod: UShort = 0x0000U,
  ) : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = Adapter

    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.severity.tag -> severity
      StructFields.peakPeriod.tag -> peakPeriod
      else -> null
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PeakPeriodStruct) return false
      if (severity != other.severity) return false
      if (peakPeriod != other.peakPeriod) return false
      return true
    }

    /**
     * Hashes the same fields that equals compares, so equal structs always hash alike.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + severity.hashCode()
      result = 31 * result + peakPeriod.hashCode()
      return result
    }

    override fun toString(): String = buildString {
      append("PeakPeriodStruct(")
      append("severity=")
      append(severity)
      append(", ")
      append("peakPeriod=")
      append(peakPeriod)
      append(")")
    }

    /**
     * The companion is both the adapter and the descriptor, so all instances share one descriptor
     * object.
     */
    companion object Adapter :
      StructAdapter<PeakPeriodStruct>,
      StructDescriptor {
      override val fields: Map<UInt, com.google.home.Field> = toDescriptorMap(StructFields.entries)

      /**
       * The tag numbers read here must match the tags in StructFields and in write, or a field is
       * read into the wrong property.
       */
      override fun read(reader: ClusterPayloadReader): PeakPeriodStruct = reader.readPayload()
        .run {
          PeakPeriodStruct(
            severity = enum(PeakPeriodSeverityEnum.adapter).get(0u, "Severity"),
            peakPeriod = ushort.get(1u, "PeakPeriod"),
          )
        }

      /**
       * Every field must be in the map with its exact type; a missing key gives null, and the cast
       * to a non-null type then throws.
       */
      override fun toStruct(fields: Map<com.google.home.Field, Any>): ClusterStruct =
        PeakPeriodStruct(
          severity = fields[StructFields.severity] as PeakPeriodSeverityEnum,
          peakPeriod = fields[StructFields.peakPeriod] as UShort,
        )

      /**
       * Writes the same tags as read, so a written struct reads back equal to the original.
       */
      override fun write(writer: ClusterPayloadWriter, value: PeakPeriodStruct) {
        with(writer) {
          enum(PeakPeriodSeverityEnum.adapter).write(0u, value.severity)
          ushort.write(1u, value.peakPeriod)
        }
      }

      val TypedExpression<out PeakPeriodStruct>.severity:
        TypedExpression<PeakPeriodSeverityEnum> get() =
        fieldSelect(this, StructFields.severity)

      val TypedExpression<out PeakPeriodStruct>.peakPeriod: TypedExpression<UShort> get() =
        fieldSelect(this, StructFields.peakPeriod)
    }

    /**
     * Each tag must stay unique and match the numbers used in read and write, because the fields
     * map is keyed by tag.
     */
    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      severity(
        "severity",
        0u,
        "PeakPeriodSeverityEnum",
        Type.Enum,
        false,
        PeakPeriodSeverityEnum.enumDescriptor,
        false,
      ),
      peakPeriod(
        "peakPeriod",
        1u,
        "UShort",
        Type.UShort,
        false,
        NoOpDescriptor,
        false,
      ),
    }
  }

  class PowerThresholdStruct(
    val powerThreshold: OptionalValue<Long> = OptionalValue.absent(),
    val apparentPowerThreshold: OptionalValue<Long> = OptionalValue.absent(),
    val powerThresholdSource: PowerThresholdSourceEnum? = null,
  ) : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * A null powerThresholdSource and an unknown tag both return null, so null alone does not show
     * whether the tag exists.
     */
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.powerThreshold.tag -> powerThreshold
      StructFields.apparentPowerThreshold.tag -> apparentPowerThreshold
      StructFields.powerThresholdSource.tag -> powerThresholdSource
      else -> null
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PowerThresholdStruct) return false
      if (powerThreshold != other.powerThreshold) return false
      if (apparentPowerThreshold != other.apparentPowerThreshold) return false
      if (powerThresholdSource != other.powerThresholdSource) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + powerThreshold.hashCode()
      result = 31 * result + apparentPowerThreshold.hashCode()
      // A null source hashes as 0, while absent optionals still hash through their own hashCode.
      result = 31 * result + (powerThresholdSource?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = buildString {
      append("PowerThresholdStruct(")
      append("powerThreshold=")
      append(powerThreshold)
      append(", ")
      append("apparentPowerThreshold=")
      append(apparentPowerThreshold)
      append(", ")
      append("powerThresholdSource=")
      append(powerThresholdSource)
      append(")")
    }

    companion object Adapter :
      StructAdapter<PowerThresholdStruct>,
      StructDescriptor {
      override val fields: Map<UInt, com.google.home.Field> = toDescriptorMap(StructFields.entries)

      /**
       * The two thresholds may be missing from the payload and are read as optional; the source is
       * read as nullable instead, so it is always expected but may hold null.
       */
      override fun read(reader: ClusterPayloadReader): PowerThresholdStruct = reader.readPayload()
        .run {
          PowerThresholdStruct(
            powerThreshold = long.getOptional(0u, "PowerThreshold"),
            apparentPowerThreshold = long.getOptional(1u, "ApparentPowerThreshold"),
            powerThresholdSource = enum(PowerThresholdSourceEnum.adapter).getNullable(
              2u,
              "PowerThresholdSource",
            ),
          )
        }

      /**
       * The thresholds must arrive as OptionalValue wrappers, not raw Long values; only the source
       * may map to null.
       */
      override fun toStruct(fields: Map<com.google.home.Field, Any>): ClusterStruct =
        PowerThresholdStruct(
          powerThreshold = fields[StructFields.powerThreshold] as OptionalValue<Long>,
          apparentPowerThreshold = fields[StructFields.apparentPowerThreshold] as OptionalValue<
            Long,
          >,
          powerThresholdSource = fields[StructFields.powerThresholdSource] as
            PowerThresholdSourceEnum?,
        )

      override fun write(writer: ClusterPayloadWriter, value: PowerThresholdStruct) {
        with(writer) {
          long.write(0u, value.powerThreshold)
          long.write(1u, value.apparentPowerThreshold)
          enum(PowerThresholdSourceEnum.adapter).write(2u, value.powerThresholdSource)
        }
      }

      val TypedExpression<out PowerThresholdStruct>.powerThreshold:
        TypedExpression<OptionalValue<Long>> get() = fieldSelect(
        this,
        StructFields.powerThreshold,
      )

      val TypedExpression<out PowerThresholdStruct>.apparentPowerThreshold:
        TypedExpression<OptionalValue<Long>> get() = fieldSelect(
        this,
        StructFields.apparentPowerThreshold,
      )

      val TypedExpression<out PowerThresholdStruct>.powerThresholdSource:
        TypedExpression<PowerThresholdSourceEnum> get() = fieldSelect(
        this,
        StructFields.powerThresholdSource,
      )
    }

    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      powerThreshold(
        "powerThreshold",
        0u,
        "Long",
        Type.Long,
        false,
        NoOpDescriptor,
        false,
      ),
      apparentPowerThreshold(
        "apparentPowerThreshold",
        1u,
        "Long",
        Type.Long,
        false,
        NoOpDescriptor,
        false,
      ),
      /**
       * This is the only field here marked nullable, matching the getNullable read and the
       * nullable constructor parameter.
       */
      powerThresholdSource(
        "powerThresholdSource",
        2u,
        "PowerThresholdSourceEnum",
        Type.Enum,
        false,
        PowerThresholdSourceEnum.enumDescriptor,
        true,
      ),
    }
  }

  class TariffComponentStruct(
    private val tariffComponentId: UInt,
    private val price: OptionalValue<TariffPriceStruct>,
    private val friendlyCredit: OptionalValue<Boolean>,
    private val auxiliaryLoad: OptionalValue<AuxiliaryLoadSwitchSettingsStruct>,
    private val peakPeriod: OptionalValue<PeakPeriodStruct>,
    private val powerThreshold: OptionalValue<PowerThresholdStruct>,
    private val threshold: UInt?,
    private val label: OptionalValue<String>,
    private val predicted: OptionalValue<Boolean>,
  ) : ClusterStruct {
    /**
     * A null threshold and an unknown tag both return null here; the optional fields return an
     * OptionalValue wrapper rather than null.
     */
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.tariffComponentId.tag -> tariffComponentId
      StructFields.price.tag -> price
      StructFields.friendlyCredit.tag -> friendlyCredit
      StructFields.auxiliaryLoad.tag -> auxiliaryLoad
      StructFields.peakPeriod.tag -> peakPeriod
      StructFields.powerThreshold.tag -> powerThreshold
      StructFields.threshold.tag -> threshold
      StructFields.label.tag -> label
      StructFields.predicted.tag -> predicted
      else -> null
    }

    companion object Adapter :
      StructAdapter<TariffComponentStruct>,
      StructDescriptor {
      override val fields: Map<UInt, com.google.home.Field> = toDescriptorMap(StructFields.entries)
    }
  }
}
