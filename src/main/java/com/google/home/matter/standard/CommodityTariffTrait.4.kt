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
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toDescriptorMap

class CommodityTariffTrait {
  /**
   * The cluster-specific attributes are all nullable, while the global lists, featureMap and
   * clusterRevision are always present.
   */
  open class AttributesImpl(
    override val tariffInfo: TariffInformationStruct?,
    override val tariffUnit: TariffUnitEnum?,
    override val startDate: UInt?,
    override val dayEntries: List<DayEntryStruct>?,
    override val dayPatterns: List<DayPatternStruct>?,
    override val calendarPeriods: List<CalendarPeriodStruct>?,
    override val individualDays: List<DayStruct>?,
    override val currentDay: DayStruct?,
    override val nextDay: DayStruct?,
    override val currentDayEntry: DayEntryStruct?,
    override val currentDayEntryDate: UInt?,
    override val nextDayEntry: DayEntryStruct?,
    override val nextDayEntryDate: UInt?,
    override val tariffComponents: List<TariffComponentStruct>?,
    override val tariffPeriods: List<TariffPeriodStruct>?,
    override val currentTariffComponents: List<TariffComponentStruct>?,
    override val nextTariffComponents: List<TariffComponentStruct>?,
    override val defaultRandomizationOffset: Short?,
    override val defaultRandomizationType: DayEntryRandomizationTypeEnum?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: Feature,
    override val clusterRevision: UShort,
  ) : Attributes {
    companion object {
      /**
       * This is an alias for Attributes.Adapter, so both names serialize the same way.
       */
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  class AuxiliaryLoadSwitchSettingsStruct
  /**
   * The constructor is internal, so outside code gets instances from read or toStruct. The
   * defaults are number 0 and Off.
   */
  internal constructor(
    val number: UByte = 0u,
    val requiredState: AuxiliaryLoadSettingEnum = AuxiliaryLoadSettingEnum.Off,
  ) : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = Adapter

    // An unrecognised tag yields null instead of throwing, so callers must treat null as "no such
    // field".
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.number.tag -> number
        StructFields.requiredState.tag -> requiredState
        else -> null
      }

    // Equality covers both fields, the same pair hashCode combines, so equal structs always hash
    // alike.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AuxiliaryLoadSwitchSettingsStruct) return false
      if (number != other.number) return false
      return requiredState == other.requiredState
    }

    // Same result as Objects.hash(number, requiredState).
    override fun hashCode(): Int = (number.hashCode() + 31) * 31 + requiredState.hashCode()

    override fun toString(): String =
      StructStringFormat.format(
        requiredState,
        number.toString(),
        57.toByte(),
        "AuxiliaryLoadSwitchSettingsStruct(number=",
        ", requiredState=",
      )

    companion object Adapter : StructAdapter<AuxiliaryLoadSwitchSettingsStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)

      override fun write(writer: ClusterPayloadWriter, value: AuxiliaryLoadSwitchSettingsStruct) {
        // The tags 0 and 1 written here must match StructFields tags and the tags used in read, or
        // a written struct will not read back.
        writer.ubyte.write(0u, value.number)
        writer.enum(AuxiliaryLoadSettingEnum.Adapter).write(1u, value.requiredState)
      }

      override fun read(reader: ClusterPayloadReader): AuxiliaryLoadSwitchSettingsStruct {
        val payload = reader.readPayload()
        return AuxiliaryLoadSwitchSettingsStruct(
          payload.ubyte.get(0u, "Number"),
          payload.enum(AuxiliaryLoadSettingEnum.Adapter).get(1u, "RequiredState"),
        )
      }

      // A missing or wrongly typed entry fails at the cast with an exception rather than falling
      // back to the constructor defaults.
      override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
        AuxiliaryLoadSwitchSettingsStruct(
          fields[StructFields.number] as UByte,
          fields[StructFields.requiredState] as AuxiliaryLoadSettingEnum,
        )

      val TypedExpression<out AuxiliaryLoadSwitchSettingsStruct>.number: TypedExpression<UByte>
        get() = fieldSelect(this, StructFields.number)

      val TypedExpression<out AuxiliaryLoadSwitchSettingsStruct>.requiredState:
        TypedExpression<AuxiliaryLoadSettingEnum>
        get() = fieldSelect(this, StructFields.requiredState)
    }

    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : com.google.home.Field {
      /**
       * The tag values here are the wire tags. Renumbering them breaks compatibility with existing
       * payloads.
       */
      number(
        fieldName = "number",
        tag = 0u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      requiredState(
        fieldName = "requiredState",
        tag = 1u,
        typeName = "AuxiliaryLoadSettingEnum",
        typeEnum = Type.Enum,
        isList = false,
        descriptor = AuxiliaryLoadSettingEnum.EnumDescriptor,
        isNullable = false,
      ),
    }
  }

  enum class AuxiliaryLoadSettingEnum(override val value: ULong) : ClusterEnum {
    Off(0u),
    On(1u),
    None(2u),
    /**
     * UnknownValue sits at ULong.MAX_VALUE, far from the defined values 0 to 2, so it cannot
     * collide with any of them.
     */
    UnknownValue(ULong.MAX_VALUE),
    ;

    /**
     * Both enums in this trait carry the same ClusterId, 1792, so they resolve to one trait id.
     */
    override val traitId: String = ClusterId(1792u).traitId

    override val typeName: String = "AuxiliaryLoadSettingEnum"

    fun toDescription(): String =
      EnumDescriptionFormat.format(this, "AuxiliaryLoadSettingEnum".upperCamelToSnakeUpper())

    companion object {
      // The adapter is built from every entry, UnknownValue included.
      val Adapter: EnumAdapter<AuxiliaryLoadSettingEnum> = EnumAdapter(values())

      val EnumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "AuxiliaryLoadSettingEnum"
          override val values: Map<ULong, EnumEntry> =
            com.google.home.toEnumDescriptor(AuxiliaryLoadSettingEnum.entries)
        }
    }
  }

  enum class BlockModeEnum(override val value: ULong) : ClusterEnum {
    NoBlock(0u),
    Combined(1u),
    Individual(2u),
    UnknownValue(ULong.MAX_VALUE),
    ;

    override val traitId: String = ClusterId(1792u).traitId

    override val typeName: String = "BlockModeEnum"

    fun toDescription(): String =
      EnumDescriptionFormat.format(this, "BlockModeEnum".upperCamelToSnakeUpper())

    companion object {
      val Adapter: EnumAdapter<BlockModeEnum> = EnumAdapter(values())

      val EnumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "BlockModeEnum"
          override val values: Map<ULong, EnumEntry> =
            com.google.home.toEnumDescriptor(BlockModeEnum.entries)
        }
    }
  }
}
