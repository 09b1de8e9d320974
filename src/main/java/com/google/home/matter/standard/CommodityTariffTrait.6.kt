package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.toDescriptorMap

public class CommodityTariffTrait internal constructor() {
  /**
   * Two required fields and three optional ones. With no arguments, the id and start time are 0
   * and every optional field is absent.
   */
  public class DayEntryStruct(
    public val dayEntryId: UInt = 0u,
    public val startTime: UShort = 0u,
    public val duration: OptionalValue<UShort> = OptionalValue.Companion.absent(),
    public val randomizationOffset: OptionalValue<Short> = OptionalValue.Companion.absent(),
    public val randomizationType: OptionalValue<DayEntryRandomizationTypeEnum> = OptionalValue.Companion.absent(),
  ) : ClusterStruct {
  
    /**
     * Every instance shares the companion Adapter as its descriptor, whose field map comes from
     * StructFields.entries.
     */
    override val descriptor: StructDescriptor
      get() = Adapter
  
    /**
     * Optional fields are returned as their OptionalValue wrapper, not unwrapped. Any tag outside
     * 0..4 gives null.
     */
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.dayEntryId.tag -> dayEntryId
      StructFields.startTime.tag -> startTime
      StructFields.duration.tag -> duration
      StructFields.randomizationOffset.tag -> randomizationOffset
      StructFields.randomizationType.tag -> randomizationType
      else -> null
    }
  
    /**
     * Covers the same five fields that equals compares. A field added to one must be added to the
     * other, or equal structs can hash differently.
     */
    override fun hashCode(): Int {
      var result = 31 + dayEntryId.hashCode()
      result = 31 * result + startTime.hashCode()
      result = 31 * result + duration.hashCode()
      result = 31 * result + randomizationOffset.hashCode()
      result = 31 * result + randomizationType.hashCode()
      return result
    }
  
    /**
     * Despite the Hex names, these are plain decimal renderings of the unsigned values.
     */
    override fun toString(): String {
      val dayEntryIdHex = dayEntryId.toString()
      val startTimeHex = startTime.toString()
      return "DayEntryStruct(dayEntryId=$dayEntryIdHex, startTime=$startTimeHex, duration=${duration}, randomizationOffset=${randomizationOffset}, randomizationType=${randomizationType})"
    }
  
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DayEntryStruct) return false
  
      if (dayEntryId != other.dayEntryId) return false
      if (startTime != other.startTime) return false
      if (duration != other.duration) return false
      if (randomizationOffset != other.randomizationOffset) return false
      if (randomizationType != other.randomizationType) return false
  
      return true
    }
  
    companion object Adapter : StructAdapter<DayEntryStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
  
      /**
       * dayEntryId and startTime are read with get and are required. The last three use
       * getOptional, so their tags may be missing.
       */
      override fun read(reader: ClusterPayloadReader): DayEntryStruct {
        val payload = reader.readPayload()
        return DayEntryStruct(
          dayEntryId = payload.uint.get(StructFields.dayEntryId.tag, "DayEntryId"),
          startTime = payload.ushort.get(StructFields.startTime.tag, "StartTime"),
          duration = payload.ushort.getOptional(StructFields.duration.tag, "Duration"),
          randomizationOffset = payload.short.getOptional(StructFields.randomizationOffset.tag, "RandomizationOffset"),
          randomizationType = payload.enum(DayEntryRandomizationTypeEnum.adapter).getOptional(StructFields.randomizationType.tag, "RandomizationType")
          )
      }
  
      override fun write(writer: ClusterPayloadWriter, value: DayEntryStruct) {
        // Fields are written in the order of their tags.
        writer.uint.write(StructFields.dayEntryId.tag, value.dayEntryId)
        writer.ushort.write(StructFields.startTime.tag, value.startTime)
        // Optional fields are passed still wrapped, so the writer decides how an absent value is
        // encoded.
        writer.ushort.write(StructFields.duration.tag, value.duration)
        writer.short.write(StructFields.randomizationOffset.tag, value.randomizationOffset)
        writer.enum(DayEntryRandomizationTypeEnum.adapter).write(StructFields.randomizationType.tag, value.randomizationType)
      }
  
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        val dayEntryId = fields[StructFields.dayEntryId] as UInt
        val startTime = fields[StructFields.startTime] as UShort
        val duration = fields[StructFields.duration] as OptionalValue<UShort>
        // These casts are unchecked. A missing entry or one of the wrong type throws, and optional
        // fields must hold an OptionalValue, never null.
        val randomizationOffset = fields[StructFields.randomizationOffset] as OptionalValue<Short>
        val randomizationType = fields[StructFields.randomizationType] as OptionalValue<DayEntryRandomizationTypeEnum>
  
        return DayEntryStruct(dayEntryId = dayEntryId, startTime = startTime, duration = duration, randomizationOffset = randomizationOffset, randomizationType = randomizationType)
      }
  
      // Custom extensions for DayEntryStruct
      public fun TypedExpression<out DayEntryStruct>.getDayEntryId(): TypedExpression<UInt> = fieldSelect(StructFields.dayEntryId)
      public fun TypedExpression<out DayEntryStruct>.getStartTime(): TypedExpression<UShort> = fieldSelect(StructFields.startTime)
      public fun TypedExpression<out DayEntryStruct>.getDuration(): TypedExpression<OptionalValue<UShort>> = fieldSelect(StructFields.duration)
      public fun TypedExpression<out DayEntryStruct>.getRandomizationOffset(): TypedExpression<OptionalValue<Short>> = fieldSelect(StructFields.randomizationOffset)
      public fun TypedExpression<out DayEntryStruct>.getRandomizationType(): TypedExpression<OptionalValue<DayEntryRandomizationTypeEnum>> = fieldSelect(StructFields.randomizationType)
      // End of custom extensions for DayEntryStruct
    }
  
    /**
     * Tags 0..4 here are the tags read and write use, so changing one changes the wire format.
     * isNullable is false for all fields because absence of the last three is carried by
     * OptionalValue, not by null.
     */
    internal enum class StructFields(override val fieldName: String, override val tag: UInt, override val typeName: String, override val typeEnum: Type, override val isList: Boolean, override val descriptor: Descriptor, val isNullable: Boolean) : Field {
      dayEntryId("dayEntryId", tag = 0u, "UInt", Type.UInt, isList = false, NoOpDescriptor, isNullable = false),
      startTime("startTime", tag = 1u, "UShort", Type.UShort, isList = false, NoOpDescriptor, isNullable = false),
      duration("duration", tag = 2u, "UShort", Type.UShort, isList = false, NoOpDescriptor, isNullable = false),
      randomizationOffset("randomizationOffset", tag = 3u, "Short", Type.Short, isList = false, NoOpDescriptor, isNullable = false),
      randomizationType("randomizationType", tag = 4u, "DayEntryRandomizationTypeEnum", Type.Enum, isList = false, DayEntryRandomizationTypeEnum.enumDescriptor, isNullable = false)
    }
  }
}
