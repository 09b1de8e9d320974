package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterBitmapFlag
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayload
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.StructAdapter
import com.google.home.toBitmapDescriptor
import com.google.home.toDescriptorMap

public class CommodityTariffTrait {
  /**
   * With every day false by default, the raw value is 0.
   */
  public data class DayPatternDayOfWeekBitmap(
    public val sunday: Boolean = false,
    public val monday: Boolean = false,
    public val tuesday: Boolean = false,
    public val wednesday: Boolean = false,
    public val thursday: Boolean = false,
    public val friday: Boolean = false,
    public val saturday: Boolean = false,
  ) : ClusterBitmap(ClusterId(0x0700u).traitId, "DayPatternDayOfWeekBitmap") {
    /**
     * Each day owns one bit, Sunday lowest, so Monday plus Friday gives raw 0x2 | 0x20 = 0x22.
     * These values must match the tags used in toRaw and toRuntime and in the descriptor.
     */
    private enum class MaskFlags(public override val value: ULong) : ClusterBitmapFlag { 
      Sunday(0x1uL),
      Monday(0x2uL),
      Tuesday(0x4uL),
      Wednesday(0x8uL),
      Thursday(0x10uL),
      Friday(0x20uL),
      Saturday(0x40uL);
    }

    /**
     * The bits are assembled by the Adapter, so this always agrees with what the Adapter writes.
     */
    public override fun toRaw(): ULong = Bitmap.toRaw(Adapter.toRaw(this))

    public companion object {
      public val Adapter: BitmapAdapter<DayPatternDayOfWeekBitmap> =
          object : BitmapAdapter<DayPatternDayOfWeekBitmap>() {
        public override fun toRaw(value: DayPatternDayOfWeekBitmap): Bitmap {
          val bitmap: MutableBitmap = MutableBitmap()
          bitmap.set(MaskFlags.Sunday.value, value.sunday)
          bitmap.set(MaskFlags.Monday.value, value.monday)
          bitmap.set(MaskFlags.Tuesday.value, value.tuesday)
          bitmap.set(MaskFlags.Wednesday.value, value.wednesday)
          bitmap.set(MaskFlags.Thursday.value, value.thursday)
          bitmap.set(MaskFlags.Friday.value, value.friday)
          bitmap.set(MaskFlags.Saturday.value, value.saturday)
          return bitmap
        }

        // Only the seven day bits are read, so any other bit set in the raw value is dropped and
        // does not survive a round trip.
        public override fun toRuntime(value: Bitmap): DayPatternDayOfWeekBitmap =
            DayPatternDayOfWeekBitmap(
          sunday = value.get(MaskFlags.Sunday.value),
          monday = value.get(MaskFlags.Monday.value),
          tuesday = value.get(MaskFlags.Tuesday.value),
          wednesday = value.get(MaskFlags.Wednesday.value),
          thursday = value.get(MaskFlags.Thursday.value),
          friday = value.get(MaskFlags.Friday.value),
          saturday = value.get(MaskFlags.Saturday.value),
        )
      }

      public val BitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor() {
        public override val name: String = "DayPatternDayOfWeekBitmap"

        public override val values: Map<ULong, EnumEntry> =
            toBitmapDescriptor(MaskFlags.entries)
      }
    }
  }

  /**
   * This is not a data class, so toString, hashCode and equals are written by hand and must list
   * every field.
   */
  public class DayPatternStruct(
    public val dayPatternId: UInt = 0u,
    public val daysOfWeek: DayPatternDayOfWeekBitmap = DayPatternDayOfWeekBitmap(),
    public val dayEntryIds: List<UInt> = emptyList(),
  ) : ClusterStruct {
    public override fun getDescriptor(): StructDescriptor = Adapter

    /**
     * Unknown tags yield null instead of throwing.
     */
    public override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.dayPatternId.tag -> dayPatternId
      StructFields.daysOfWeek.tag -> daysOfWeek
      StructFields.dayEntryIds.tag -> dayEntryIds
      else -> null
    }

    public override fun toString(): String =
        "DayPatternStruct(dayPatternId=$dayPatternId, daysOfWeek=$daysOfWeek, dayEntryIds=$dayEntryIds)"

    /**
     * This must combine exactly the fields that equals compares, so equal structs always hash
     * alike.
     */
    public override fun hashCode(): Int {
      var result: Int = 1
      result = 31 * result + dayPatternId.hashCode()
      result = 31 * result + daysOfWeek.hashCode()
      result = 31 * result + dayEntryIds.hashCode()
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DayPatternStruct) return false
      return dayPatternId == other.dayPatternId && daysOfWeek == other.daysOfWeek &&
          dayEntryIds == other.dayEntryIds
    }

    /**
     * The companion serves as both the serializer and the descriptor, which is why getDescriptor
     * returns it.
     */
    public companion object Adapter : StructAdapter<DayPatternStruct>, StructDescriptor {
      public override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)

      /**
       * Tags 0, 1 and 2 here and in write must equal the tags in StructFields, or fields land in
       * the wrong slot.
       */
      public override fun read(reader: ClusterPayloadReader): DayPatternStruct {
        val structReader: ClusterPayload = reader.readPayload()
        return DayPatternStruct(
          dayPatternId = structReader.uint.get(0u, "DayPatternId"),
          daysOfWeek = structReader.bitmap(DayPatternDayOfWeekBitmap.Adapter).get(1u, "DaysOfWeek"),
          dayEntryIds = structReader.uint.getList(2u, "DayEntryIds"),
        )
      }

      public override fun write(writer: ClusterPayloadWriter, value: DayPatternStruct) {
        writer.uint.write(0u, value.dayPatternId)
        writer.bitmap(DayPatternDayOfWeekBitmap.Adapter).write(1u, value.daysOfWeek)
        writer.uint.writeList(2u, value.dayEntryIds)
      }

      /**
       * A missing or null entry fails the cast for the scalar fields, so every field must be
       * present. The list cast checks only that the value is a List, not its element type.
       */
      public override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
          DayPatternStruct(dayPatternId = fields[StructFields.dayPatternId] as UInt, daysOfWeek =
          fields[StructFields.daysOfWeek] as DayPatternDayOfWeekBitmap, dayEntryIds =
          fields[StructFields.dayEntryIds] as List<UInt>)

      /**
       * These extensions let expressions select one field of a struct expression by its
       * StructFields entry.
       */
      public val TypedExpression<out DayPatternStruct>.dayPatternId:
          TypedExpression<UInt> get() = fieldSelect(this, StructFields.dayPatternId)

      public val TypedExpression<out DayPatternStruct>.daysOfWeek:
          TypedExpression<DayPatternDayOfWeekBitmap> get() = fieldSelect(this,
          StructFields.daysOfWeek)

      public val TypedExpression<out DayPatternStruct>.dayEntryIds:
          TypedExpression<List<UInt>> get() = fieldSelect(this, StructFields.dayEntryIds)
    }

    public enum class StructFields(
      public override val fieldName: String,
      public override val tag: UInt,
      public override val typeName: String,
      public override val typeEnum: Type,
      public override val isList: Boolean,
      public override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field { 
      dayPatternId(
        fieldName = "dayPatternId",
        tag = 0u,
        typeName = "UInt",
        typeEnum = Type.UInt,
        isList = false,
        isNullable = false,
        descriptor = NoOpDescriptor,
      ),
      daysOfWeek(
        fieldName = "daysOfWeek",
        tag = 1u,
        typeName = "DayPatternDayOfWeekBitmap",
        typeEnum = Type.Bitmap,
        isList = false,
        isNullable = false,
        descriptor = DayPatternDayOfWeekBitmap.BitmapDescriptor,
      ),
      /**
       * typeName names the element type; isList marks the field as a list of UInt.
       */
      dayEntryIds(
        fieldName = "dayEntryIds",
        tag = 2u,
        typeName = "UInt",
        typeEnum = Type.UInt,
        isList = true,
        isNullable = false,
        descriptor = NoOpDescriptor,
      );
    }
  }
}
