/*
 * Describes one Matter cluster trait to the home API. The Attribute enum maps each attribute to
 * its wire tag, Kotlin type, value descriptor and nullability, and the Command enum maps its two
 * commands to tags. The companion object is the single factory that every instance shares. It
 * hands MatterTraitFactory the trait id, the attribute adapter, a struct descriptor, enum and
 * bitmap adapters keyed by simple class name, a constructor reference and the command descriptors
 * keyed by request id. Decoded attribute values arrive as a map keyed by Attribute entries, and
 * structDescriptor.toStruct turns that map into an AttributesImpl; the companion also builds
 * automation commands, attribute references and expression selectors from the same entries.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.toDescriptorMap
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory

/**
 * Trait for Commodity Tariff cluster operations.
 */
public interface CommodityTariff : CommodityTariffTrait.Attributes, MatterTrait, CommodityTariffCommands {

  /** Returns whether this trait supports the given attribute. */
  public fun supports(attribute: Attribute): Boolean

  /** Returns whether this trait supports the given command. */
  public fun supports(command: Command): Boolean

  /**
   * Each instance returns the companion object, so all instances share one factory and every
   * lookup and builder it holds.
   */
  override val factory: TraitFactory<CommodityTariff>
    get() = Companion

  /** Enumerates the attributes of the CommodityTariff cluster. */
  public enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    /**
     * Tags 0x00 to 0x12 are the cluster's own attributes, and each is nullable, so toStruct casts
     * them to nullable types and a missing key yields null rather than an exception. For struct
     * and enum entries, typeName names the nested CommodityTariffTrait type that also supplies the
     * descriptor.
     */
    tariffInfo(
      fieldName = "tariffInfo",
      tag = 0x00u,
      typeName = "TariffInformationStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.TariffInformationStruct.Adapter,
      isNullable = true,
    ),

    /**
     * Enum-typed entries take enumDescriptor from the nested enum; the same enum's adapter appears
     * in the companion's enum map under the key "TariffUnitEnum", which equals this typeName.
     */
    tariffUnit(
      fieldName = "tariffUnit",
      tag = 0x01u,
      typeName = "TariffUnitEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = CommodityTariffTrait.TariffUnitEnum.enumDescriptor,
      isNullable = true,
    ),

    /**
     * Plain numeric entries such as this UInt use NoOpDescriptor because no nested type describes
     * them; toStruct reads the value back with a direct UInt? cast.
     */
    startDate(
      fieldName = "startDate",
      tag = 0x02u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),

    /**
     * toStruct casts this attribute to a list of DayEntryStruct, while currentDayEntry and
     * nextDayEntry share the same typeName and adapter but are read as single structs, so the
     * descriptor names the element type in each case.
     */
    dayEntries(
      fieldName = "dayEntries",
      tag = 0x03u,
      typeName = "DayEntryStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.DayEntryStruct.Adapter,
      isNullable = true,
    ),

    dayPatterns(
      fieldName = "dayPatterns",
      tag = 0x04u,
      typeName = "DayPatternStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.DayPatternStruct.Adapter,
      isNullable = true,
    ),

    /**
     * Like the other list-valued entries, this one is read in toStruct as
     * List<CalendarPeriodStruct>?, so a null here means the whole list is absent, not that it is
     * empty.
     */
    calendarPeriods(
      fieldName = "calendarPeriods",
      tag = 0x05u,
      typeName = "CalendarPeriodStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.CalendarPeriodStruct.Adapter,
      isNullable = true,
    ),

    /**
     * individualDays, currentDay and nextDay all use DayStruct.Adapter; individualDays is read as
     * a list and the other two as single values, and the three are told apart only by tags 0x06,
     * 0x07 and 0x08.
     */
    individualDays(
      fieldName = "individualDays",
      tag = 0x06u,
      typeName = "DayStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.DayStruct.Adapter,
      isNullable = true,
    ),

    currentDay(
      fieldName = "currentDay",
      tag = 0x07u,
      typeName = "DayStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.DayStruct.Adapter,
      isNullable = true,
    ),

    nextDay(
      fieldName = "nextDay",
      tag = 0x08u,
      typeName = "DayStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.DayStruct.Adapter,
      isNullable = true,
    ),

    currentDayEntry(
      fieldName = "currentDayEntry",
      tag = 0x09u,
      typeName = "DayEntryStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.DayEntryStruct.Adapter,
      isNullable = true,
    ),

    currentDayEntryDate(
      fieldName = "currentDayEntryDate",
      tag = 0x0Au,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),

    nextDayEntry(
      fieldName = "nextDayEntry",
      tag = 0x0Bu,
      typeName = "DayEntryStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.DayEntryStruct.Adapter,
      isNullable = true,
    ),

    nextDayEntryDate(
      fieldName = "nextDayEntryDate",
      tag = 0x0Cu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),

    /**
     * tariffComponents, currentTariffComponents and nextTariffComponents (tags 0x0D, 0x0F, 0x10)
     * all decode to List<TariffComponentStruct> with the same adapter, so only the tag separates
     * them on lookup.
     */
    tariffComponents(
      fieldName = "tariffComponents",
      tag = 0x0Du,
      typeName = "TariffComponentStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.TariffComponentStruct.Adapter,
      isNullable = true,
    ),

    tariffPeriods(
      fieldName = "tariffPeriods",
      tag = 0x0Eu,
      typeName = "TariffPeriodStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.TariffPeriodStruct.Adapter,
      isNullable = true,
    ),

    currentTariffComponents(
      fieldName = "currentTariffComponents",
      tag = 0x0Fu,
      typeName = "TariffComponentStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.TariffComponentStruct.Adapter,
      isNullable = true,
    ),

    nextTariffComponents(
      fieldName = "nextTariffComponents",
      tag = 0x10u,
      typeName = "TariffComponentStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CommodityTariffTrait.TariffComponentStruct.Adapter,
      isNullable = true,
    ),

    /**
     * Short is signed 16-bit, so this offset holds -32768 to 32767; a value boxed as any other
     * numeric type would fail the Short? cast in toStruct.
     */
    defaultRandomizationOffset(
      fieldName = "defaultRandomizationOffset",
      tag = 0x11u,
      typeName = "Short",
      typeEnum = Type.Short,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),

    defaultRandomizationType(
      fieldName = "defaultRandomizationType",
      tag = 0x12u,
      typeName = "DayEntryRandomizationTypeEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = CommodityTariffTrait.DayEntryRandomizationTypeEnum.enumDescriptor,
      isNullable = true,
    ),

    /**
     * Tags from 0xFFF8 up are the global attributes Matter defines on every cluster. These five
     * are not nullable, and toStruct casts them to non-null types, so a map missing any of them
     * makes the cast throw instead of yielding a struct.
     */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 0xFFF8u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 0xFFF9u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    attributeList(
      fieldName = "attributeList",
      tag = 0xFFFBu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    /**
     * This is the only bitmap entry; its descriptor and the Feature adapter in the companion's
     * bitmap map both come from the same nested Feature type.
     */
    featureMap(
      fieldName = "featureMap",
      tag = 0xFFFCu,
      typeName = "Feature",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = CommodityTariffTrait.Feature.bitmapDescriptor,
      isNullable = false,
    ),

    /**
     * The semicolon after this last constant ends the entry list so that the companion object can
     * follow inside the enum body.
     */
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 0xFFFDu,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    );

    /**
     * Holds the shared struct descriptor; placing it in the enum's companion lets toStruct name
     * the constants directly, as in fields[tariffInfo].
     */
    public companion object {
      /**
       * Created once, on first use of this companion, and passed to MatterTraitFactory by the
       * trait's companion as the descriptor for the whole attribute set.
       */
      public val structDescriptor: StructDescriptor = object : StructDescriptor {
        // Built by toDescriptorMap from entries, which lists all 24 constants in declaration
        // order.
        override val fields = toDescriptorMap(entries)

        // Keys are Attribute constants, not names or tags, so a caller holding a tag or a name
        // resolves it first through getAttributeById or getAttributeByName. The list casts are
        // unchecked because generics are erased: a list with the wrong element type passes here
        // and fails only when an element is read.
        override fun toStruct(fields: Map<Field, *>): ClusterStruct {
          // Each argument is one map lookup plus one cast; for example, a map holding only the
          // five global keys gives an AttributesImpl whose nineteen cluster attributes are all
          // null.
          return CommodityTariffTrait.AttributesImpl(
            tariffInfo = fields[tariffInfo] as CommodityTariffTrait.TariffInformationStruct?,
            tariffUnit = fields[tariffUnit] as CommodityTariffTrait.TariffUnitEnum?,
            startDate = fields[startDate] as UInt?,
            dayEntries = fields[dayEntries] as List<CommodityTariffTrait.DayEntryStruct>?,
            dayPatterns = fields[dayPatterns] as List<CommodityTariffTrait.DayPatternStruct>?,
            calendarPeriods = fields[calendarPeriods] as List<CommodityTariffTrait.CalendarPeriodStruct>?,
            individualDays = fields[individualDays] as List<CommodityTariffTrait.DayStruct>?,
            currentDay = fields[currentDay] as CommodityTariffTrait.DayStruct?,
            nextDay = fields[nextDay] as CommodityTariffTrait.DayStruct?,
            currentDayEntry = fields[currentDayEntry] as CommodityTariffTrait.DayEntryStruct?,
            currentDayEntryDate = fields[currentDayEntryDate] as UInt?,
            nextDayEntry = fields[nextDayEntry] as CommodityTariffTrait.DayEntryStruct?,
            nextDayEntryDate = fields[nextDayEntryDate] as UInt?,
            tariffComponents = fields[tariffComponents] as List<CommodityTariffTrait.TariffComponentStruct>?,
            tariffPeriods = fields[tariffPeriods] as List<CommodityTariffTrait.TariffPeriodStruct>?,
            currentTariffComponents = fields[currentTariffComponents] as List<CommodityTariffTrait.TariffComponentStruct>?,
            nextTariffComponents = fields[nextTariffComponents] as List<CommodityTariffTrait.TariffComponentStruct>?,
            defaultRandomizationOffset = fields[defaultRandomizationOffset] as Short?,
            defaultRandomizationType = fields[defaultRandomizationType] as CommodityTariffTrait.DayEntryRandomizationTypeEnum?,
            generatedCommandList = fields[generatedCommandList] as List<UInt>,
            acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
            attributeList = fields[attributeList] as List<UInt>,
            featureMap = fields[featureMap] as CommodityTariffTrait.Feature,
            clusterRevision = fields[clusterRevision] as UShort,
          )
        }
      }
    }
  }

  /** Enumerates the commands of the CommodityTariff cluster. */
  public enum class Command(public val tag: UInt) {
    /**
     * Tags 0x00 and 0x01 are the two command ids; the builders in the companion take requestId
     * from the command descriptors instead of using these tags.
     */
    GetTariffComponent(0x00u),
    GetDayEntry(0x01u),
    ;
  }

  /**
   * The factory arguments are positional: trait id, attribute adapter, structDescriptor, enum
   * adapters, bitmap adapters, the implementation constructor, an empty map, then command
   * descriptors. Adapter maps are keyed by simpleName, and !! never throws here because each key
   * is a named nested class with a non-null simple name; two types with the same simple name would
   * collide, and mapOf keeps the later one. Command keys are requestId.toString(), the same string
   * the builders below put into each Command.
   */
  public companion object :
    TraitFactory<CommodityTariff>(
      factory =
        MatterTraitFactory(
          CommodityTariffTrait.id,
          CommodityTariffTrait.Attributes.Adapter,
          Attribute.structDescriptor,
          mapOf(
              CommodityTariffTrait.AuxiliaryLoadSettingEnum::class.simpleName!! to
                CommodityTariffTrait.AuxiliaryLoadSettingEnum.adapter,
              CommodityTariffTrait.BlockModeEnum::class.simpleName!! to
                CommodityTariffTrait.BlockModeEnum.adapter,
              CommodityTariffTrait.DayEntryRandomizationTypeEnum::class.simpleName!! to
                CommodityTariffTrait.DayEntryRandomizationTypeEnum.adapter,
              CommodityTariffTrait.DayTypeEnum::class.simpleName!! to
                CommodityTariffTrait.DayTypeEnum.adapter,
              CommodityTariffTrait.PeakPeriodSeverityEnum::class.simpleName!! to
                CommodityTariffTrait.PeakPeriodSeverityEnum.adapter,
              CommodityTariffTrait.TariffPriceTypeEnum::class.simpleName!! to
                CommodityTariffTrait.TariffPriceTypeEnum.adapter,
              CommodityTariffTrait.TariffUnitEnum::class.simpleName!! to
                CommodityTariffTrait.TariffUnitEnum.adapter,
              CommodityTariffTrait.PowerThresholdSourceEnum::class.simpleName!! to
                CommodityTariffTrait.PowerThresholdSourceEnum.adapter,
            ),
          mapOf(
              CommodityTariffTrait.DayPatternDayOfWeekBitmap::class.simpleName!! to
                CommodityTariffTrait.DayPatternDayOfWeekBitmap.adapter,
              CommodityTariffTrait.Feature::class.simpleName!! to
                CommodityTariffTrait.Feature.adapter,
            ),
          ::CommodityTariffImpl,
          emptyMap(),
          mapOf(
              CommodityTariffTrait.GetTariffComponentCommand.requestId.toString() to
                CommodityTariffTrait.GetTariffComponentCommand,
              CommodityTariffTrait.GetDayEntryCommand.requestId.toString() to
                CommodityTariffTrait.GetDayEntryCommand,
            ),
        )
    ) {
    // Compares against the Kotlin constant name, which equals fieldName for every entry here; the
    // match is case-sensitive, so "tariffUnit" returns tariffUnit while "TariffUnit" returns null.
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }

    // Scans the 24 entries in order, and because tags are unique at most one matches: 0x0Du
    // returns tariffComponents, while 0xFFFAu, which no entry uses, returns null.
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }

    // Only builds an automation command and does not send it; the result carries this factory, the
    // command id string and a field map.
    public fun getTariffComponent(
      tariffComponentId: UInt
    ): com.google.home.automation.Command {
      // The id is requestId turned into a string, the same key the factory's command map uses, so
      // the two must stay in step.
      val commandId = CommodityTariffTrait.GetTariffComponentCommand.requestId.toString()

      // A new map on each call, so two built commands never share field storage.
      val fields = mutableMapOf<Field, Any?>()
      // The key is the request's tariffComponentId field constant; for getTariffComponent(5u) the
      // map ends with that field mapped to 5u as its only entry.
      fields[CommodityTariffTrait.GetTariffComponentCommand.Request.CommandFields.tariffComponentId] = tariffComponentId
      // Passing this binds the command to the CommodityTariff factory together with the id and
      // fields.
      return com.google.home.automation.Command(this, commandId, fields)
    }

    // Follows the same steps as getTariffComponent, using GetDayEntryCommand's request id and its
    // dayEntryId field.
    public fun getDayEntry(
      dayEntryId: UInt
    ): com.google.home.automation.Command {
      val commandId = CommodityTariffTrait.GetDayEntryCommand.requestId.toString()

      val fields = mutableMapOf<Field, Any?>()
      // For getDayEntry(3u) the single entry maps dayEntryId to 3u, and no other request field is
      // set.
      fields[CommodityTariffTrait.GetDayEntryCommand.Request.CommandFields.dayEntryId] = dayEntryId
      return com.google.home.automation.Command(this, commandId, fields)
    }

    // Each getter builds a new Attribute reference from the trait id and this entry's tag on every
    // read, with nothing cached, so two reads give distinct objects.
    public val tariffInfo: com.google.home.automation.Attribute<CommodityTariffTrait.TariffInformationStruct>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.tariffInfo.tag,
      )

    public val tariffUnit: com.google.home.automation.Attribute<CommodityTariffTrait.TariffUnitEnum>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.tariffUnit.tag,
      )

    // The type argument gives the value type seen by automations; for startDate it is UInt?, so
    // expressions built on it must allow null.
    public val startDate: com.google.home.automation.Attribute<UInt?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.startDate.tag,
      )

    // List-valued attributes carry a nullable List type argument here, matching the List<...>?
    // casts in toStruct.
    public val dayEntries: com.google.home.automation.Attribute<List<CommodityTariffTrait.DayEntryStruct>?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.dayEntries.tag,
      )

    public val dayPatterns: com.google.home.automation.Attribute<List<CommodityTariffTrait.DayPatternStruct>?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.dayPatterns.tag,
      )

    public val calendarPeriods: com.google.home.automation.Attribute<List<CommodityTariffTrait.CalendarPeriodStruct>?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.calendarPeriods.tag,
      )

    public val individualDays: com.google.home.automation.Attribute<List<CommodityTariffTrait.DayStruct>?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.individualDays.tag,
      )

    // currentDay and nextDay both refer to DayStruct values and differ only in tag, 0x07 against
    // 0x08.
    public val currentDay: com.google.home.automation.Attribute<CommodityTariffTrait.DayStruct>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.currentDay.tag,
      )

    public val nextDay: com.google.home.automation.Attribute<CommodityTariffTrait.DayStruct>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.nextDay.tag,
      )

    public val currentDayEntry: com.google.home.automation.Attribute<CommodityTariffTrait.DayEntryStruct>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.currentDayEntry.tag,
      )

    public val currentDayEntryDate: com.google.home.automation.Attribute<UInt?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.currentDayEntryDate.tag,
      )

    public val nextDayEntry: com.google.home.automation.Attribute<CommodityTariffTrait.DayEntryStruct>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.nextDayEntry.tag,
      )

    public val nextDayEntryDate: com.google.home.automation.Attribute<UInt?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.nextDayEntryDate.tag,
      )

    public val tariffComponents: com.google.home.automation.Attribute<List<CommodityTariffTrait.TariffComponentStruct>?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.tariffComponents.tag,
      )

    public val tariffPeriods: com.google.home.automation.Attribute<List<CommodityTariffTrait.TariffPeriodStruct>?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.tariffPeriods.tag,
      )

    public val currentTariffComponents: com.google.home.automation.Attribute<List<CommodityTariffTrait.TariffComponentStruct>?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.currentTariffComponents.tag,
      )

    public val nextTariffComponents: com.google.home.automation.Attribute<List<CommodityTariffTrait.TariffComponentStruct>?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.nextTariffComponents.tag,
      )

    public val defaultRandomizationOffset: com.google.home.automation.Attribute<Short?>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.defaultRandomizationOffset.tag,
      )

    public val defaultRandomizationType: com.google.home.automation.Attribute<CommodityTariffTrait.DayEntryRandomizationTypeEnum>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.defaultRandomizationType.tag,
      )

    // The global attributes use non-null type arguments, matching their isNullable = false entries
    // and the non-null casts in toStruct.
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.generatedCommandList.tag,
      )

    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.acceptedCommandList.tag,
      )

    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.attributeList.tag,
      )

    public val featureMap: com.google.home.automation.Attribute<CommodityTariffTrait.Feature>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.featureMap.tag,
      )

    // clusterRevision is UShort, 0 to 65535, matching its UShort cast in toStruct.
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() = com.google.home.automation.Attribute(
        traitId = CommodityTariffTrait.id.traitId,
        tag = Attribute.clusterRevision.tag,
      )

    // Declared as member extensions, these resolve where the companion is an implicit receiver,
    // for instance inside with(CommodityTariff) { ... }, and turn an expression over this trait
    // into a selection of one attribute.
    public val TypedExpression<out CommodityTariff>.tariffInfo: TypedExpression<CommodityTariffTrait.TariffInformationStruct>
      get() = fieldSelect(this, Attribute.tariffInfo)

    public val TypedExpression<out CommodityTariff>.tariffUnit: TypedExpression<CommodityTariffTrait.TariffUnitEnum>
      get() = fieldSelect(this, Attribute.tariffUnit)

    // fieldSelect gets the Attribute constant itself rather than its tag, so the enum entry stays
    // the single source for the field this selector refers to.
    public val TypedExpression<out CommodityTariff>.startDate: TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.startDate)

    public val TypedExpression<out CommodityTariff>.dayEntries: TypedExpression<List<CommodityTariffTrait.DayEntryStruct>?>
      get() = fieldSelect(this, Attribute.dayEntries)

    public val TypedExpression<out CommodityTariff>.dayPatterns: TypedExpression<List<CommodityTariffTrait.DayPatternStruct>?>
      get() = fieldSelect(this, Attribute.dayPatterns)

    public val TypedExpression<out CommodityTariff>.calendarPeriods: TypedExpression<List<CommodityTariffTrait.CalendarPeriodStruct>?>
      get() = fieldSelect(this, Attribute.calendarPeriods)

    public val TypedExpression<out CommodityTariff>.individualDays: TypedExpression<List<CommodityTariffTrait.DayStruct>?>
      get() = fieldSelect(this, Attribute.individualDays)

    public val TypedExpression<out CommodityTariff>.currentDay: TypedExpression<CommodityTariffTrait.DayStruct>
      get() = fieldSelect(this, Attribute.currentDay)

    public val TypedExpression<out CommodityTariff>.nextDay: TypedExpression<CommodityTariffTrait.DayStruct>
      get() = fieldSelect(this, Attribute.nextDay)

    public val TypedExpression<out CommodityTariff>.currentDayEntry: TypedExpression<CommodityTariffTrait.DayEntryStruct>
      get() = fieldSelect(this, Attribute.currentDayEntry)

    public val TypedExpression<out CommodityTariff>.currentDayEntryDate: TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.currentDayEntryDate)

    public val TypedExpression<out CommodityTariff>.nextDayEntry: TypedExpression<CommodityTariffTrait.DayEntryStruct>
      get() = fieldSelect(this, Attribute.nextDayEntry)

    public val TypedExpression<out CommodityTariff>.nextDayEntryDate: TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.nextDayEntryDate)

    public val TypedExpression<out CommodityTariff>.tariffComponents: TypedExpression<List<CommodityTariffTrait.TariffComponentStruct>?>
      get() = fieldSelect(this, Attribute.tariffComponents)

    public val TypedExpression<out CommodityTariff>.tariffPeriods: TypedExpression<List<CommodityTariffTrait.TariffPeriodStruct>?>
      get() = fieldSelect(this, Attribute.tariffPeriods)

    public val TypedExpression<out CommodityTariff>.currentTariffComponents: TypedExpression<List<CommodityTariffTrait.TariffComponentStruct>?>
      get() = fieldSelect(this, Attribute.currentTariffComponents)

    public val TypedExpression<out CommodityTariff>.nextTariffComponents: TypedExpression<List<CommodityTariffTrait.TariffComponentStruct>?>
      get() = fieldSelect(this, Attribute.nextTariffComponents)

    public val TypedExpression<out CommodityTariff>.defaultRandomizationOffset: TypedExpression<Short?>
      get() = fieldSelect(this, Attribute.defaultRandomizationOffset)

    // The selector's type parameter is written here by hand and is not derived from the enum, so
    // it has to be kept in line with typeName and the toStruct casts whenever an attribute
    // changes.
    public val TypedExpression<out CommodityTariff>.defaultRandomizationType: TypedExpression<CommodityTariffTrait.DayEntryRandomizationTypeEnum>
      get() = fieldSelect(this, Attribute.defaultRandomizationType)

    public val TypedExpression<out CommodityTariff>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    public val TypedExpression<out CommodityTariff>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    public val TypedExpression<out CommodityTariff>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    public val TypedExpression<out CommodityTariff>.featureMap: TypedExpression<CommodityTariffTrait.Feature>
      get() = fieldSelect(this, Attribute.featureMap)

    // The last selector; adding an attribute means adding an enum entry, a toStruct argument, an
    // Attribute getter and a selector like this one.
    public val TypedExpression<out CommodityTariff>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    // Returns a fixed name, so printing the factory shows the trait name instead of the default
    // object identity string.
    override fun toString() = "CommodityTariff"
  }
}
