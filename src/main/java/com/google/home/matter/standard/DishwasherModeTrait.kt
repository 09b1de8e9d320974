/*
 * Defines the Dishwasher Mode cluster (id 0x0059) as Kotlin types and converts them to and from
 * cluster payloads. Each struct pairs a value class with a companion Adapter. Its read method
 * opens the payload through ClusterPayloadReader and pulls fields by numeric tag, and its write
 * method emits the same tags through ClusterPayloadWriter. Where present, toStruct rebuilds an
 * instance from a field map keyed by the StructFields or CommandFields enums. Attributes nests
 * ModeOptionStruct lists, which nest ModeTagStruct lists, so each reader passes the child adapter
 * down as a tag-to-adapter schema. ChangeToModeCommand pairs a Request with a Response, and each
 * is wrapped under its own scoped command id.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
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
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

/**
 * Groups everything keyed to cluster id 0x0059. The Attributes adapter and ChangeToModeCommand
 * reuse id, so changing it moves every payload wrap and command id together.
 */
object DishwasherModeTrait {
  val id: ClusterId = ClusterId(0x0059u, "DishwasherMode")

  /**
   * Read-side view of the cluster's attributes. The two mode attributes are nullable because read
   * maps both an absent and a null value to null, while the five global attributes are always
   * filled.
   */
  interface Attributes : ClusterStruct {
    val supportedModes: List<ModeOptionStruct>?

    val currentMode: UByte?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    override val descriptor: StructDescriptor
      get() = DishwasherMode.Attribute.structDescriptor

    // Maps a numeric attribute tag to its value using the tags from DishwasherMode.Attribute. Any
    // unlisted tag yields null, which a caller cannot tell apart from a null supportedModes or
    // currentMode.
    override fun getFieldValueById(tagId: UInt): Any? {
      when (tagId) {
        DishwasherMode.Attribute.supportedModes.tag -> return supportedModes
        DishwasherMode.Attribute.currentMode.tag -> return currentMode
        DishwasherMode.Attribute.generatedCommandList.tag -> return generatedCommandList
        DishwasherMode.Attribute.acceptedCommandList.tag -> return acceptedCommandList
        DishwasherMode.Attribute.attributeList.tag -> return attributeList
        DishwasherMode.Attribute.featureMap.tag -> return featureMap
        DishwasherMode.Attribute.clusterRevision.tag -> return clusterRevision
      }
      return null
    }

    // Adapter is the companion, so Attributes.Adapter and AttributesImpl.adapter are the same
    // object. Read and write must keep the same tag numbers for each attribute.
    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Must come before readPayload; it is the counterpart of wrapPayload(id) in write.
        reader.unwrapPayload(id)

        // The schema maps tag 0x0000 to ModeOptionStruct.Adapter, so the supportedModes list is
        // decoded into structs rather than raw values.
        val payloadReader =
          reader.readPayload(
            mapOf<UInt, StructAdapter<out ClusterStruct>>(0x0000u to ModeOptionStruct.Adapter)
          )

        // RawFieldReader receives a factory for an empty ModeOptionStruct plus its class. The
        // result keeps presence and nullness apart, so the attribute list below can test both.
        val supportedModes =
          payloadReader
            .RawFieldReader({ ModeOptionStruct() }, ModeOptionStruct::class)
            .getOptionalNullableList(0x0000u, "SupportedModes")
        // currentMode uses the same presence-and-null reader, here for a single byte.
        val currentMode = payloadReader.ubyte.getOptionalNullable(0x0001u, "CurrentMode")
        // The global attributes use plain get and getList rather than optional variants, so these
        // tags are read as required.
        val generatedCommandList = payloadReader.uint.getList(0xFFF8u, "GeneratedCommandList")
        val acceptedCommandList = payloadReader.uint.getList(0xFFF9u, "AcceptedCommandList")
        val featureMap = payloadReader.uint.get(0xFFFCu, "FeatureMap")
        val clusterRevision = payloadReader.ushort.get(0xFFFDu, "ClusterRevision")

        // Optional attributes are listed only when present with a non-null value.
        val optionalAttributeList = buildList {
          // Example: supportedModes present and currentMode null yields [0x0000, 0xFFF8, 0xFFF9,
          // 0xFFFB, 0xFFFC, 0xFFFD]. With both absent, the list starts at 0xFFF8.
          if (supportedModes.isPresent && supportedModes.value != null) {
            add(0x0000u)
          }
          if (currentMode.isPresent && currentMode.value != null) {
            add(0x0001u)
          }
          add(0xFFF8u)
          add(0xFFF9u)
          // Tag 0xFFFB is never read from the payload but is always added. The returned attribute
          // list is therefore rebuilt from what was decoded rather than taken from the wire.
          add(0xFFFBu)
          add(0xFFFCu)
          add(0xFFFDu)
        }

        // getOrNull collapses absent and null into null, so the difference survives only in
        // attributeList.
        return AttributesImpl(
          supportedModes = supportedModes.getOrNull(),
          currentMode = currentMode.getOrNull(),
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = optionalAttributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      /**
       * Writes tags in the same order read expects, and wrapPayload(id) must come first.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        // With strict validation on, an optional attribute is written only if attributeList names
        // its tag; with it off, both are always written, even when null. Example: an instance read
        // from a payload lacking currentMode has no 0x0001 in attributeList, so a strict writer
        // skips tag 0x0001.
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0000u)) {
          writer.struct(ModeOptionStruct.Adapter).writeList(0x0000u, value.supportedModes)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0001u)) {
          writer.ubyte.write(0x0001u, value.currentMode)
        }
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        // attributeList is written as given, so a caller-built list controls both this tag and the
        // strict checks above.
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }

  /**
   * With its defaults, an instance has no modes and zero flags, yet its attributeList names all
   * seven tags. Strict writing therefore still includes both optional tags.
   */
  data class AttributesImpl(
    override val supportedModes: List<ModeOptionStruct>? = null,
    override val currentMode: UByte? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> =
      listOf(
        0x0000u,
        0x0001u,
        0xFFF8u,
        0xFFF9u,
        0xFFFBu,
        0xFFFCu,
        0xFFFDu,
      ),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    companion object {
      /**
       * Alias to Attributes.Adapter, so code holding the implementation type reaches the same
       * adapter.
       */
      val adapter = Attributes.Adapter
    }

    /**
     * A secondary constructor that allows the creation of this data class from another object that
     * implements the [Attributes] interface.
     */
    constructor(
      other: Attributes
    ) : this(
      other.supportedModes,
      other.currentMode,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    /**
     * Replaces data-class equality so that any Attributes implementation with equal fields
     * compares equal, not only AttributesImpl. The supportedModes lists compare element by element
     * through ModeOptionStruct.equals.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Attributes) {
        return false
      }

      if (supportedModes != other.supportedModes) {
        return false
      }

      if (currentMode != other.currentMode) {
        return false
      }

      if (generatedCommandList != other.generatedCommandList) {
        return false
      }

      if (acceptedCommandList != other.acceptedCommandList) {
        return false
      }

      if (attributeList != other.attributeList) {
        return false
      }

      if (featureMap != other.featureMap) {
        return false
      }

      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds each field with multiplier 31, starting at 1, like the other structs here; a null list
     * or mode contributes 0.
     */
    override fun hashCode(): Int {
      var result: Int = 1
      result = (result * 31) + (supportedModes?.hashCode() ?: 0)
      result = (result * 31) + (currentMode?.hashCode() ?: 0)
      result = (result * 31) + generatedCommandList.hashCode()
      result = (result * 31) + acceptedCommandList.hashCode()
      result = (result * 31) + attributeList.hashCode()
      result = (result * 31) + featureMap.hashCode()
      result = (result * 31) + clusterRevision.hashCode()
      return result
    }

    /**
     * Prints the cluster name rather than the class name and lists all seven fields in declaration
     * order.
     */
    override fun toString(): String {
      return "DishwasherMode(supportedModes=${supportedModes}, currentMode=${currentMode}, " +
        "generatedCommandList=${generatedCommandList}, acceptedCommandList=${acceptedCommandList}, " +
        "attributeList=${attributeList}, featureMap=${featureMap}, clusterRevision=${clusterRevision})"
    }
  }

  /**
   * Each entry carries only its numeric wire value. traitId and typeName default from the cluster
   * id and a fixed name.
   */
  enum class ModeTag(
    override val value: ULong,
    override val traitId: String = ClusterId(0x0059u).traitId,
    override val typeName: String = "ModeTag",
  ) : ClusterEnum {
    Auto(0x00u),
    Quick(0x01u),
    Quiet(0x02u),
    LowNoise(0x03u),
    LowEnergy(0x04u),
    Vacation(0x05u),
    Min(0x06u),
    Max(0x07u),
    Night(0x08u),
    Day(0x09u),
    /**
     * Values from 0x4000 up follow a separate numbering from the first ten, so lookups must go by
     * value, not ordinal.
     */
    Normal(0x4000u),
    Heavy(0x4001u),
    Light(0x4002u),
    /**
     * UnknownValue sits at ULong.MAX_VALUE, so it cannot collide with any listed value.
     */
    UnknownValue(ULong.MAX_VALUE);

    companion object {
      /**
       * Built from all entries, UnknownValue included, as a map keyed by ULong value.
       */
      val enumDescriptor =
        object : EnumDescriptor {
          override val name: String = "ModeTag"

          override val values: Map<ULong, EnumEntry> = toEnumDescriptor(ModeTag.entries)
        }

      /**
       * EnumAdapter receives the entries in declaration order.
       */
      val adapter = EnumAdapter(entries.toTypedArray())
    }

    /**
     * Joins the converted type name, an underscore and the entry's Kotlin name, so renaming an
     * entry changes its description.
     */
    fun toDescription(): String = "${"ModeTag".upperCamelToSnakeUpper()}_$name"
  }

  /**
   * mfgCode defaults to absent rather than null, and value defaults to 0.
   */
  class ModeTagStruct(
    val mfgCode: OptionalValue<UShort> = OptionalValue.absent(),
    val value: UShort = 0u,
  ) : ClusterStruct {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ModeTagStruct) {
        return false
      }

      if (mfgCode != other.mfgCode) {
        return false
      }

      if (value != other.value) {
        return false
      }

      return true
    }

    /**
     * Example: an mfgCode hash of h and a value of 3 give (31 + h) * 31 + 3.
     */
    override fun hashCode(): Int {
      var result: Int = 1
      result = (result * 31) + mfgCode.hashCode()
      result = (result * 31) + value.hashCode()
      return result
    }

    override fun toString(): String {
      return "ModeTagStruct(mfgCode=${mfgCode}, ${"value=${value}"})"
    }

    /**
     * The companion itself is the StructDescriptor, so every instance shares one descriptor.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    override fun getFieldValueById(tagId: UInt): Any? {
      when (tagId) {
        StructFields.mfgCode.tag -> return mfgCode
        StructFields.value.tag -> return value
      }
      return null
    }

    /**
     * Acts as adapter and descriptor at once. Because fields is built from StructFields, adding a
     * field needs an entry there plus matching read, write and toStruct code.
     */
    companion object Adapter : StructAdapter<ModeTagStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)

      /**
       * Extension properties for automation expressions. Each selects one field through its
       * StructFields entry and keeps that field's Kotlin type.
       */
      val TypedExpression<out ModeTagStruct>.mfgCode: TypedExpression<OptionalValue<UShort>>
        get() = fieldSelect(this, StructFields.mfgCode)

      val TypedExpression<out ModeTagStruct>.value: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.value)

      /**
       * No child schema is passed because both fields are scalars. MfgCode is read as optional and
       * Value as required.
       */
      override fun read(reader: ClusterPayloadReader): ModeTagStruct {
        val payloadReader = reader.readPayload()

        return ModeTagStruct(
          mfgCode = payloadReader.ushort.getOptional(0x0000u, "MfgCode"),
          value = payloadReader.ushort.get(0x0001u, "Value"),
        )
      }

      /**
       * Unchecked casts: the map must hold both keys with the right types. A missing key yields
       * null, and casting null to a non-null type throws.
       */
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        return ModeTagStruct(
          mfgCode = fields[StructFields.mfgCode] as OptionalValue<UShort>,
          value = fields[StructFields.value] as UShort,
        )
      }

      /**
       * Passes mfgCode as the OptionalValue itself, matching getOptional in read.
       */
      override fun write(writer: ClusterPayloadWriter, value: ModeTagStruct) {
        writer.ushort.write(0x0000u, value.mfgCode)
        writer.ushort.write(0x0001u, value.value)
      }
    }

    /**
     * Field metadata keyed by tag; here each constant's name equals its fieldName.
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
      mfgCode(
        fieldName = "mfgCode",
        tag = 0x0000u,
        typeName = "UShort",
        typeEnum = Type.UShort,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
        `value`(
        fieldName = "value",
        tag = 0x0001u,
        typeName = "UShort",
        typeEnum = Type.UShort,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
    }
  }

  /**
   * One selectable mode: a label, its numeric mode and the tags attached to it.
   */
  class ModeOptionStruct(
    val label: String = "",
    val mode: UByte = 0u,
    val modeTags: List<ModeTagStruct> = emptyList(),
  ) : ClusterStruct {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ModeOptionStruct) {
        return false
      }

      if (label != other.label) {
        return false
      }

      if (mode != other.mode) {
        return false
      }

      if (modeTags != other.modeTags) {
        return false
      }

      return true
    }

    override fun hashCode(): Int {
      var result: Int = 1
      result = (result * 31) + label.hashCode()
      result = (result * 31) + mode.hashCode()
      result = (result * 31) + modeTags.hashCode()
      return result
    }

    override fun toString(): String {
      return "ModeOptionStruct(label=${label}, ${"mode=${mode}"}, ${"modeTags=${modeTags}"})"
    }

    override val descriptor: StructDescriptor
      get() = Adapter

    override fun getFieldValueById(tagId: UInt): Any? {
      when (tagId) {
        StructFields.label.tag -> return label
        StructFields.mode.tag -> return mode
        StructFields.modeTags.tag -> return modeTags
      }
      return null
    }

    companion object Adapter : StructAdapter<ModeOptionStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)

      val TypedExpression<out ModeOptionStruct>.label: TypedExpression<String>
        get() = fieldSelect(this, StructFields.label)

      val TypedExpression<out ModeOptionStruct>.mode: TypedExpression<UByte>
        get() = fieldSelect(this, StructFields.mode)

      val TypedExpression<out ModeOptionStruct>.modeTags: TypedExpression<List<ModeTagStruct>>
        get() = fieldSelect(this, StructFields.modeTags)

      override fun read(reader: ClusterPayloadReader): ModeOptionStruct {
        // Tag 2 maps to ModeTagStruct.Adapter so the modeTags list decodes nested structs. It must
        // match the 0x0002 tag read below.
        val payloadSchema =
          mapOf<UInt, StructAdapter<out ClusterStruct>>(
            2u to ModeTagStruct.Adapter
          )

        val payloadReader = reader.readPayload(payloadSchema)

        // Unlike ModeTagStruct, none of these three fields is read as optional.
        return ModeOptionStruct(
          label = payloadReader.string.get(0x0000u, "Label"),
          mode = payloadReader.ubyte.get(0x0001u, "Mode"),
          modeTags =
            payloadReader
              .RawFieldReader({ ModeTagStruct() }, ModeTagStruct::class)
              .getList(0x0002u, "ModeTags"),
        )
      }

      /**
       * modeTags is cast to List<ModeTagStruct> without any element check, because generic types
       * are erased at runtime. A wrong element type surfaces only when an element is used.
       */
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        return ModeOptionStruct(
          label = fields[StructFields.label] as String,
          mode = fields[StructFields.mode] as UByte,
          modeTags = fields[StructFields.modeTags] as List<ModeTagStruct>,
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: ModeOptionStruct) {
        writer.string.write(0x0000u, value.label)
        writer.ubyte.write(0x0001u, value.mode)
        // Child structs are written through ModeTagStruct.Adapter, the same adapter read names in
        // its schema.
        writer.struct(ModeTagStruct.Adapter).writeList(0x0002u, value.modeTags)
      }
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
      label(
        fieldName = "label",
        tag = 0x0000u,
        typeName = "String",
        typeEnum = Type.String,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      mode(
        fieldName = "mode",
        tag = 0x0001u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      /**
       * The only struct-typed field. Its descriptor points at ModeTagStruct.Adapter, so the nested
       * tag fields can be looked up from here.
       */
      modeTags(
        fieldName = "modeTags",
        tag = 0x0002u,
        typeName = "ModeTagStruct",
        typeEnum = Type.Struct,
        isList = true,
        descriptor = ModeTagStruct.Adapter,
        isNullable = false,
      ),
    }
  }

  /**
   * Request and response share the cluster id: command 0x0000 is the request and 0x0001 the
   * response, and each adapter wraps its payload under its own id.
   */
  object ChangeToModeCommand : CommandDescriptor {
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0000u)

    val responseId: ScopedCommandId = ScopedCommandId(id, 0x0001u)

    /**
     * The string form of requestId, fixed when the object initializes.
     */
    override val commandId: String = requestId.toString()

    override val commandName: String = "ChangeToModeCommand"

    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      // Looks up by numeric tag and returns null for any tag other than newMode's 0x0000.
      return Request.CommandFields.entries.find { it.tag == tagId }
    }

    /**
     * Matches the enum constant name rather than fieldName. The two are equal for newMode, so
     * either spelling finds it.
     */
    override fun getCommandRequestFieldByName(name: String): Field? {
      return Request.CommandFields.entries.find { it.name == name }
    }

    /**
     * The same lookup as getCommandRequestFieldById, precomputed as a map. Only request fields are
     * exposed, none from Response.
     */
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.associateBy { it.tag }

    /**
     * newMode defaults to 0, and equals, hashCode and toString depend on it alone.
     */
    class Request(val newMode: UByte = 0u) : ClusterStruct {

      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Request) {
          return false
        }

        if (newMode != other.newMode) {
          return false
        }

        return true
      }

      /**
       * Example: a newMode of 5 gives 1 * 31 + 5 = 36.
       */
      override fun hashCode(): Int {
        var result: Int = 1
        result = (result * 31) + newMode.hashCode()
        return result
      }

      override fun toString(): String {
        return "ChangeToModeCommand.Request(newMode=${newMode})"
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      override fun getFieldValueById(tagId: UInt): Any? {
        when (tagId) {
          CommandFields.newMode.tag -> return newMode
        }
        return null
      }

      companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          // Unwraps with requestId, pairing with wrapPayload(requestId) in write; Response uses
          // responseId instead.
          reader.unwrapPayload(requestId)

          val payloadReader = reader.readPayload()

          return Request(newMode = payloadReader.ubyte.get(0x0000u, "NewMode"))
        }

        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.wrapPayload(requestId)
          writer.ubyte.write(0x0000u, value.newMode)
        }
      }

      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
      ) : Field {
        newMode(
          fieldName = "newMode",
          tag = 0x0000u,
          typeName = "UByte",
          typeEnum = Type.UByte,
          isList = false,
          descriptor = NoOpDescriptor,
          isNullable = false,
        );

        companion object {
          /**
           * Descriptor for request fields. Its toStruct casts newMode to UByte, which throws when
           * the map lacks that key.
           */
          val structDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = toDescriptorMap(Request.CommandFields.entries)

              override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return Request(
                  newMode = fields[Request.CommandFields.newMode] as UByte
                )
              }
            }
        }
      }
    }

    /**
     * status always holds a value, while statusText is null both when the field is absent and when
     * it is explicitly null.
     */
    class Response(val status: UByte = 0u, val statusText: String? = null) : ClusterStruct {

      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Response) {
          return false
        }

        if (status != other.status) {
          return false
        }

        if (statusText != other.statusText) {
          return false
        }

        return true
      }

      override fun hashCode(): Int {
        var result: Int = 1
        result = (result * 31) + status.hashCode()
        result = (result * 31) + (statusText?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        return "ChangeToModeCommand.Response(status=${status}, ${"statusText=${statusText}"})"
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      override fun getFieldValueById(tagId: UInt): Any? {
        when (tagId) {
          CommandFields.status.tag -> return status
          CommandFields.statusText.tag -> return statusText
        }
        return null
      }

      companion object Adapter : StructAdapter<Response> {
        override fun read(reader: ClusterPayloadReader): Response {
          reader.unwrapPayload(responseId)

          val payloadReader = reader.readPayload()

          // getOptionalNullable followed by getOrNull merges absent and null into one null.
          return Response(
            status = payloadReader.ubyte.get(0x0000u, "Status"),
            statusText = payloadReader.string.getOptionalNullable(0x0001u, "StatusText").getOrNull(),
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.wrapPayload(responseId)
          writer.ubyte.write(0x0000u, value.status)
          writer.string.write(0x0001u, value.statusText)
        }
      }

      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
      ) : Field {
        status(
          fieldName = "status",
          tag = 0x0000u,
          typeName = "UByte",
          typeEnum = Type.UByte,
          isList = false,
          descriptor = NoOpDescriptor,
          isNullable = false,
        ),
        statusText(
          fieldName = "statusText",
          tag = 0x0001u,
          typeName = "String",
          typeEnum = Type.String,
          isList = false,
          descriptor = NoOpDescriptor,
          isNullable = false,
        );

        companion object {
          val structDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = toDescriptorMap(Response.CommandFields.entries)

              // statusText is cast to String?, so a missing key gives null instead of throwing,
              // unlike status.
              override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return Response(
                  status = fields[Response.CommandFields.status] as UByte,
                  statusText = fields[Response.CommandFields.statusText] as String?,
                )
              }
            }
        }
      }
    }
  }
}
