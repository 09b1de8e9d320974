/*
 * Describes the LaundryWasherMode cluster (id 0x51) to the serialization and automation layers: a
 * mode-change command with its request and response, the mode option and mode tag structs, the
 * mode tag enum and the cluster's attribute set. Each struct has an enum of Field entries whose
 * tags drive getFieldValueById, a StructDescriptor that rebuilds instances from a field map, and a
 * reader and writer in its Adapter. Command and attribute adapters wrap or unwrap the payload with
 * a cluster-scoped id before touching any field. The nested structs are read and written as bare
 * field sets inside those payloads. Attribute decoding builds attributeList from the fields
 * actually present instead of reading it.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.fieldSelect
import com.google.home.automation.TypedExpression
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload
import com.google.home.Descriptor

/**
 * Indicates the operating modes for a laundry washing machine.
 *
 * This object represents the Matter LaundryWasherMode cluster (0x51).
 */
public object LaundryWasherModeTrait {
  /**
   * Cluster id shared by every ScopedCommandId below and by the attribute adapter's wrapPayload
   * and unwrapPayload calls, so changing it changes what all of them write and expect.
   */
  public val id: ClusterId = ClusterId(id = 0x51u, name = "LaundryWasherMode")

  /**
   * Ties the request and response classes to their scoped ids; the fields map and the two lookup
   * functions expose only the request's fields, never the response's.
   */
  public object ChangeToModeCommand : CommandDescriptor {
    override val commandName: String = "ChangeToModeCommand"

    // Request id 0x0 scoped to this cluster; Request.Adapter both writes and expects this id, so
    // its read and write stay in step only while they share it.
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)

    // Response id 0x01, used the same way by Response.Adapter and kept distinct from requestId.
    public val responseId: ScopedCommandId = ScopedCommandId(id, 0x01u)

    /**
     * This command is used to change device modes.
     *
     * @property newMode Indicates the requested new value of the CurrentMode attribute.
     */
    public class Request(
      public val newMode: UByte = 0u,
    ) : ClusterStruct {
      // Returns the single descriptor held in the CommandFields companion, so every Request
      // reports the same field map and the same toStruct factory.
      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      // Maps a wire tag to a property value: tag 0 gives newMode, and any other tag gives null
      // rather than throwing.
      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.newMode.tag -> newMode
          else -> null
        }
      }

      // Value equality on newMode alone, which matches hashCode, so equal requests always hash
      // alike.
      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Request) {
          return false
        }
        if (this.newMode != other.newMode) {
          return false
        }
        return true
      }

      // Same 31-multiplier scheme as the other structs here; for newMode = 3 the result is 31 * 1
      // + 3 = 34.
      override fun hashCode(): Int {
        var result: Int = 1
        result = 31 * result + newMode.hashCode()
        return result
      }

      override fun toString(): String {
        return "ChangeToModeCommand.Request(newMode=$newMode)"
      }

      public companion object Adapter : StructAdapter<Request> {
        /**
         * unwrapPayload with requestId must run before readPayload, which then reads from the
         * unwrapped content; the shadowing val replaces the outer reader for the rest of the
         * method. newMode uses the plain indexed get, unlike the getOptional calls used for
         * optional fields.
         */
        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(requestId)
          val reader = reader.readPayload()
          return Request(
            newMode =
              reader.getUbyte()[CommandFields.newMode.tag, "NewMode"],
          )
        }

        /**
         * Writes the wrapper first and then the single field at tag 0, mirroring read.
         */
        public override fun write(writer: ClusterPayloadWriter, value: Request): Unit {
          writer.wrapPayload(requestId)
          writer.getUbyte().write(CommandFields.newMode.tag, value.newMode)
        }
      }

      // Field metadata for the request: one entry, newMode at tag 0, typed UByte, not a list and
      // with no nested descriptor.
      public enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        newMode(
          fieldName = "newMode",
          tag = 0u,
          typeName = "UByte",
          typeEnum = Type.UByte,
          isList = false,
          descriptor = NoOpDescriptor,
          isNullable = false,
        ),
        ;

        public companion object {
          /**
           * Built once from the enum entries and keyed by tag; toStruct, by contrast, looks values
           * up by Field entry, not by tag.
           */
          public val structDescriptor: StructDescriptor = object : StructDescriptor {
            override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

            // The cast is to a non-null UByte, so a map without newMode makes the cast throw
            // instead of falling back to the constructor default of 0.
            override fun toStruct(fields: Map<Field, Any>): ClusterStruct = Request(
              newMode =
                fields[CommandFields.newMode] as UByte,
            )
          }
        }
      }
    }

    /**
     * This command is the response to a ChangeToModeCommand.
     *
     * @property status Indicates the result of the requested mode change.
     * @property statusText Optional details about the result.
     */
    public class Response(
      public val status: UByte = 0u,
      public val statusText: String? = null,
    ) : ClusterStruct {
      /**
       * Shares one descriptor across all Response instances, as Request does.
       */
      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      /**
       * Tag 0 gives status and tag 1 gives statusText, which may be null; any other tag gives
       * null.
       */
      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.status.tag -> status
          CommandFields.statusText.tag -> statusText
          else -> null
        }
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Response) {
          return false
        }
        if (this.status != other.status) {
          return false
        }
        if (this.statusText != other.statusText) {
          return false
        }
        return true
      }

      /**
       * A null statusText contributes 0, so Response(status = 0, statusText = null) hashes to 31 *
       * (31 * 1 + 0) + 0 = 961.
       */
      override fun hashCode(): Int {
        var result: Int = 1
        result = 31 * result + status.hashCode()
        result = 31 * result + (statusText?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        return "ChangeToModeCommand.Response(status=$status, statusText=$statusText)"
      }

      public companion object Adapter : StructAdapter<Response> {
        /**
         * status is read with the plain get, while statusText goes through getOptionalNullable and
         * then orNull, so a missing tag 1 and an explicit null both end up as a null statusText.
         */
        override fun read(reader: ClusterPayloadReader): Response {
          reader.unwrapPayload(responseId)
          val reader = reader.readPayload()
          return Response(
            status = reader.getUbyte()[CommandFields.status.tag, "Status"],
            statusText =
              reader.getString()
                .getOptionalNullable(CommandFields.statusText.tag, "StatusText")
                .orNull,
          )
        }

        /**
         * Writes the wrapper, then status, then statusText; statusText is passed as it is even
         * when null, so how a null is encoded is left to the writer.
         */
        public override fun write(writer: ClusterPayloadWriter, value: Response): Unit {
          writer.wrapPayload(responseId)
          writer.getUbyte().write(CommandFields.status.tag, value.status)
          writer.getString().write(CommandFields.statusText.tag, value.statusText)
        }
      }

      /**
       * Response field metadata: status at tag 0 and statusText at tag 1.
       */
      public enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        status(
          fieldName = "status",
          tag = 0u,
          typeName = "UByte",
          typeEnum = Type.UByte,
          isList = false,
          descriptor = NoOpDescriptor,
          isNullable = false,
        ),
        statusText(
          fieldName = "statusText",
          tag = 1u,
          typeName = "String",
          typeEnum = Type.String,
          isList = false,
          descriptor = NoOpDescriptor,
          isNullable = false,
        ),
        ;

        public companion object {
          public val structDescriptor: StructDescriptor = object : StructDescriptor {
            override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

            // status is cast to a non-null UByte and throws if the entry is absent, while
            // statusText is cast to String?, so a missing entry becomes null.
            override fun toStruct(fields: Map<Field, Any>): ClusterStruct = Response(
              status = fields[CommandFields.status] as UByte,
              statusText = fields[CommandFields.statusText] as String?,
            )
          }
        }
      }
    }

    // Searches only the request's fields, by tag here and by enum constant name in the next
    // function; with one entry, only tag 0 or the name "newMode" can match.
    override fun getCommandRequestFieldById(tagId: UInt): Field? =
      Request.CommandFields.values().firstOrNull { it.tag == tagId }

    override fun getCommandRequestFieldByName(name: String): Field? =
      Request.CommandFields.values().firstOrNull { it.name == name }

    // String form of requestId; its exact format comes from ScopedCommandId.toString.
    override val commandId: String = requestId.toString()

    // Tag-to-field map for the request, filled in enum order; if two entries shared a tag, the
    // later one would replace the earlier.
    override val fields: Map<UInt, Field> =
      mutableMapOf<UInt, Field>().also { rawMap ->
        Request.CommandFields.values().forEach { rawMap.put(it.tag, it) }
      }
  }

  /**
   * Indicates a description of a mode option.
   *
   * @property label Human-readable label for the option.
   * @property mode The mode value of the option.
   * @property modeTags List of mode tag values classifying the mode.
   */
  public class ModeOptionStruct(
    public val label: String = "",
    public val mode: UByte = 0u,
    public val modeTags: List<ModeTagStruct> = listOf(),
  ) : ClusterStruct {
    /**
     * Points at the companion, which is both the adapter and the descriptor for this struct.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * Tags 0, 1 and 2 map to label, mode and modeTags; any other tag gives null.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.label.tag -> label
        StructFields.mode.tag -> mode
        StructFields.modeTags.tag -> modeTags
        else -> null
      }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ModeOptionStruct) {
        return false
      }
      if (this.label != other.label) {
        return false
      }
      if (this.mode != other.mode) {
        return false
      }
      if (this.modeTags != other.modeTags) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result: Int = 1
      result = 31 * result + label.hashCode()
      result = 31 * result + mode.hashCode()
      result = 31 * result + modeTags.hashCode()
      return result
    }

    override fun toString(): String {
      return "ModeOptionStruct(label=${label}, mode=${mode}, modeTags=${modeTags})"
    }

    /**
     * Acts as StructAdapter and StructDescriptor at once, so the same object reads, writes and
     * rebuilds this struct from a field map.
     */
    public companion object Adapter : StructAdapter<ModeOptionStruct>, StructDescriptor {
      /**
       * Automation accessors: on an expression of this struct type, each property builds a
       * fieldSelect expression for its field, typed with that field's value type.
       */
      public val TypedExpression<out ModeOptionStruct>.label: TypedExpression<String>
        get() = fieldSelect(this, StructFields.label)

      public val TypedExpression<out ModeOptionStruct>.mode: TypedExpression<UByte>
        get() = fieldSelect(this, StructFields.mode)

      public val TypedExpression<out ModeOptionStruct>.modeTags: TypedExpression<List<ModeTagStruct>>
        get() = fieldSelect(this, StructFields.modeTags)

      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      /**
       * readPayload is given tag 2 mapped to ModeTagStruct.Adapter so the nested list entries can
       * be decoded, and RawFieldReader gets a factory and class for the element type. Unlike the
       * command and attribute adapters, no id is unwrapped here.
       */
      override fun read(reader: ClusterPayloadReader): ModeOptionStruct {
        val reader = reader.readPayload(mapOf(
          2u to ModeTagStruct.Adapter
        ))
        return ModeOptionStruct(
          label = reader.getString()[StructFields.label.tag, "Label"],
          mode = reader.getUbyte()[StructFields.mode.tag, "Mode"],
          modeTags =
            reader.RawFieldReader({ ModeTagStruct() }, ModeTagStruct::class)
              .getList(StructFields.modeTags.tag, "ModeTags"),
        )
      }

      /**
       * Writes the three fields in tag order with no wrapper; modeTags goes through a struct
       * writer built on ModeTagStruct.Adapter, so each element is written by that adapter.
       */
      public override fun write(writer: ClusterPayloadWriter, value: ModeOptionStruct): Unit {
        writer.getString().write(StructFields.label.tag, value.label)
        writer.getUbyte().write(StructFields.mode.tag, value.mode)
        writer.struct(ModeTagStruct.Adapter)
          .writeList(StructFields.modeTags.tag, value.modeTags)
      }

      /**
       * All three casts are to non-null types, so a map lacking any of them throws; the list cast
       * is unchecked, so element types are not verified here.
       */
      public override fun toStruct(fields: Map<Field, Any>): ClusterStruct = ModeOptionStruct(
        label = fields[StructFields.label] as String,
        mode = fields[StructFields.mode] as UByte,
        modeTags = fields[StructFields.modeTags] as List<ModeTagStruct>,
      )
    }

    public enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      label(
        fieldName = "label",
        tag = 0u,
        typeName = "String",
        typeEnum = Type.String,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      mode(
        fieldName = "mode",
        tag = 1u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      /**
       * The only list field and the only one with a nested descriptor; isList and descriptor tell
       * generic code to treat tag 2 as a list of ModeTagStruct.
       */
      modeTags(
        fieldName = "modeTags",
        tag = 2u,
        typeName = "ModeTagStruct",
        typeEnum = Type.Struct,
        isList = true,
        descriptor = ModeTagStruct.Adapter,
        isNullable = false,
      ),
      ;
    }
  }

  /**
   * A tag classifying a mode.
   *
   * @property mfgCode When present, indicates that the entry is manufacturer specific.
   * @property value Indicates the value of the tag.
   */
  public class ModeTagStruct(
    public val mfgCode: OptionalValue<UShort> = OptionalValue.absent(),
    public val value: UShort = 0u,
  ) : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * Tag 0 returns the OptionalValue wrapper itself, not the inner UShort, so callers see absence
     * explicitly.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.mfgCode.tag -> mfgCode
        StructFields.value.tag -> value
        else -> null
      }
    }

    /**
     * mfgCode is compared with OptionalValue's own equals, so whether two absent values match is
     * decided by that class.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ModeTagStruct) {
        return false
      }
      if (this.mfgCode != other.mfgCode) {
        return false
      }
      return this.value == other.value
    }

    override fun hashCode(): Int {
      var result: Int = 1
      result = 31 * result + mfgCode.hashCode()
      result = 31 * result + value.hashCode()
      return result
    }

    override fun toString(): String {
      return "ModeTagStruct(mfgCode=${mfgCode}, value=${value})"
    }

    public companion object Adapter : StructAdapter<ModeTagStruct>, StructDescriptor {
      public val TypedExpression<out ModeTagStruct>.mfgCode: TypedExpression<OptionalValue<UShort>>
        get() = fieldSelect(this, StructFields.mfgCode)

      public val TypedExpression<out ModeTagStruct>.`value`: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.value)

      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      /**
       * mfgCode uses getOptional and keeps the OptionalValue, so an absent tag 0 stays distinct
       * from a present one; value at tag 1 uses the plain get.
       */
      override fun read(reader: ClusterPayloadReader): ModeTagStruct {
        val reader = reader.readPayload()
        return ModeTagStruct(
          mfgCode = reader.getUshort().getOptional(StructFields.mfgCode.tag, "MfgCode"),
          value = reader.getUshort()[StructFields.value.tag, "Value"],
        )
      }

      /**
       * Passes the OptionalValue for mfgCode straight to the writer, which receives the presence
       * information along with the value.
       */
      public override fun write(writer: ClusterPayloadWriter, value: ModeTagStruct): Unit {
        writer.getUshort().write(StructFields.mfgCode.tag, value.mfgCode)
        writer.getUshort().write(StructFields.value.tag, value.value)
      }

      /**
       * The mfgCode cast is unchecked on its UShort type argument, and a missing entry makes
       * either cast throw.
       */
      public override fun toStruct(fields: Map<Field, Any>): ClusterStruct = ModeTagStruct(
        mfgCode = fields[StructFields.mfgCode] as OptionalValue<UShort>,
        value = fields[StructFields.value] as UShort,
      )
    }

    public enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /**
       * Marked non-nullable because optionality is carried by OptionalValue rather than by null.
       */
      mfgCode(
        fieldName = "mfgCode",
        tag = 0u,
        typeName = "UShort",
        typeEnum = Type.UShort,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      `value`(
        fieldName = "value",
        tag = 1u,
        typeName = "UShort",
        typeEnum = Type.UShort,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      ;
    }
  }

  /**
   * Mode tags of the LaundryWasherMode cluster.
   *
   * UnknownValue stands for a tag value that is not one of the listed entries.
   */
  public enum class ModeTag(
    public override val `value`: ULong,
    public override val traitId: String = ClusterId(0x51u).traitId,
    public override val typeName: String = "ModeTag",
  ) : ClusterEnum {
    Auto(`value` = 0uL),
    Quick(`value` = 1uL),
    Quiet(`value` = 2uL),
    LowNoise(`value` = 3uL),
    LowEnergy(`value` = 4uL),
    Vacation(`value` = 5uL),
    Min(`value` = 6uL),
    Max(`value` = 7uL),
    Night(`value` = 8uL),
    Day(`value` = 9uL),
    /**
     * Listed values jump from 9 to 16384; no entry exists for values 10 through 16383.
     */
    Normal(`value` = 16384uL),
    Delicate(`value` = 16385uL),
    Heavy(`value` = 16386uL),
    Whites(`value` = 16387uL),
    /**
     * ULong.MAX_VALUE keeps this sentinel above every listed value and above any value a
     * ModeTagStruct can carry, since its value field is a UShort with a maximum of 65535.
     */
    UnknownValue(`value` = ULong.MAX_VALUE),
    ;

    /**
     * Joins the converted type name, an underscore and the enum constant's name; for Quick the
     * result ends in "_Quick".
     */
    public fun toDescription(): String = "${"ModeTag".upperCamelToSnakeUpper()}_$this"

    public companion object {
      /**
       * Built from all entries, UnknownValue included.
       */
      public val adapter: EnumAdapter<ModeTag> = EnumAdapter(values())

      /**
       * Named "ModeTag", with values mapping each entry's numeric value to its entry.
       */
      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ModeTag"

        override val values: Map<ULong, EnumEntry> = ModeTag.entries.toEnumDescriptor()
      }
    }
  }

  /**
   * Attributes for the LaundryWasherMode cluster.
   */
  public interface Attributes  : ClusterStruct {
    /**
     * Indicates a list of supported modes and their mode values.
     */
    public val supportedModes: List<ModeOptionStruct>?

    /**
     * Indicates the mode to which the server is currently configured.
     */
    public val currentMode: UByte?

    /**
     * Indicates a list of the command IDs for the commands that the server generates.
     */
    public val generatedCommandList: List<UInt>

    /**
     * Indicates a list of the command IDs for the commands that the server accepts.
     */
    public val acceptedCommandList: List<UInt>

    /**
     * Indicates a list of the attributes that the server supports.
     */
    public val attributeList: List<UInt>

    /**
     * Indicates a bitmap of the features supported by this cluster.
     */
    public val featureMap: UInt

    /**
     * Indicates the revision of the cluster definition.
     */
    public val clusterRevision: UShort

    /**
     * The descriptor and the tags used below come from LaundryWasherMode.Attribute, not from a
     * field enum defined in this object.
     */
    override val descriptor: StructDescriptor
      get() = LaundryWasherMode.Attribute.structDescriptor

    /**
     * Dispatches on those attribute tags; supportedModes and currentMode may return null.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        LaundryWasherMode.Attribute.supportedModes.tag -> supportedModes
        LaundryWasherMode.Attribute.currentMode.tag -> currentMode
        LaundryWasherMode.Attribute.generatedCommandList.tag -> generatedCommandList
        LaundryWasherMode.Attribute.acceptedCommandList.tag -> acceptedCommandList
        LaundryWasherMode.Attribute.attributeList.tag -> attributeList
        LaundryWasherMode.Attribute.featureMap.tag -> featureMap
        LaundryWasherMode.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }
    }

    public companion object Adapter : StructAdapter<Attributes> {
      /**
       * Unwraps with the cluster id before reading, and registers ModeOptionStruct.Adapter for tag
       * 0 so the supported-modes list can be decoded.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Extract fields from container.
        reader.unwrapPayload(id)
        val reader = reader.readPayload(mapOf(
          0u to ModeOptionStruct.Adapter
        ))
        // Collects the tags of the attributes found in the payload.
        val attributeList = mutableListOf<UInt>()
        // getOptionalNullableList keeps three cases apart: tag missing, present but null, and
        // present with a list; only the last adds 0 to attributeList.
        val supportedModes =
          reader.RawFieldReader({ ModeOptionStruct() }, ModeOptionStruct::class)
            .getOptionalNullableList(0u, "SupportedModes")
        if (supportedModes.isPresent && supportedModes.value != null) {
          attributeList.add(0u)
        }
        val currentMode =
          reader.getUbyte()
            .getOptionalNullable(1u, "CurrentMode")
        // currentMode works the same way: a payload with currentMode 2 and no tag 0 yields
        // attributeList [1, 65528, 65529, 65531, 65532, 65533].
        if (currentMode.isPresent && currentMode.value != null) {
          attributeList.add(1u)
        }
        // The global attributes are read without the optional wrappers, and their tags are
        // recorded unconditionally.
        val generatedCommandList =
          reader.getUint()
            .getList(65528u, "GeneratedCommandList")
        attributeList.add(65528u)
        val acceptedCommandList =
          reader.getUint()
            .getList(65529u, "AcceptedCommandList")
        attributeList.add(65529u)
        // 65531 is recorded without reading anything, because the list being built stands in for
        // the payload's own attributeList, which this method never reads.
        attributeList.add(65531u)
        val featureMap =
          reader.getUint()[65532u, "FeatureMap"]
        attributeList.add(65532u)
        val clusterRevision =
          reader.getUshort()[65533u, "ClusterRevision"]
        attributeList.add(65533u)

        // Construct container using extracted fields.
        return AttributesImpl(
          supportedModes = supportedModes.orNull,
          currentMode = currentMode.orNull,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = attributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      /**
       * Global attributes are always written; the two cluster attributes are written unless
       * strictOperationValidation is on and their tag is missing from value.attributeList.
       */
      public override fun write(writer: ClusterPayloadWriter, value: Attributes): Unit {
        // Write common container header bytes.
        writer.wrapPayload(id)

        // Write attribute data fields.
        if (
          !writer.strictOperationValidation ||
            value.attributeList.contains(0u)
        ) {
          // With strict validation off, this runs whatever attributeList says, writing
          // supportedModes even when it is null.
          writer.struct(ModeOptionStruct.Adapter)
            .writeList(0u, value.supportedModes)
        }
        if (
          !writer.strictOperationValidation ||
            value.attributeList.contains(1u)
        ) {
          // Same rule for currentMode at tag 1, which is also written as null when unset and
          // validation is off.
          writer.getUbyte().write(1u, value.currentMode)
        }
        writer.getUint()
          .writeList(65528u, value.generatedCommandList)
        writer.getUint()
          .writeList(65529u, value.acceptedCommandList)
        // Writes the caller's attributeList as given; it is not recomputed from which values are
        // null.
        writer.getUint().writeList(65531u, value.attributeList)
        writer.getUint().write(65532u, value.featureMap)
        writer.getUshort()
          .write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * Base implementation of the Attributes interface with default values for all properties.
   */
  public open class AttributesImpl(
    override val supportedModes: List<ModeOptionStruct>? = null,
    override val currentMode: UByte? = null,
    override val generatedCommandList: List<UInt> = listOf(),
    override val acceptedCommandList: List<UInt> = listOf(),
    override val attributeList: List<UInt> =
      listOf(0u, 1u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * The default attributeList names all seven tags even though supportedModes and currentMode
     * default to null, so under strict validation the writer still emits tags 0 and 1. This
     * constructor takes every property from any Attributes implementation and shares its lists by
     * reference.
     */
    public constructor(other: Attributes) : this(
      other.supportedModes,
      other.currentMode,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    /**
     * Each parameter defaults to the current value, so copy(currentMode = 3u) changes only
     * currentMode; attributeList is not adjusted to match.
     */
    public fun copy(
      supportedModes: List<ModeOptionStruct>? = this.supportedModes,
      currentMode: UByte? = this.currentMode,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl = AttributesImpl(
      supportedModes,
      currentMode,
      generatedCommandList,
      acceptedCommandList,
      attributeList,
      featureMap,
      clusterRevision,
    )

    /**
     * Accepts any Attributes implementation as other, not only AttributesImpl, and compares all
     * seven properties in turn.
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
     * Nullable properties contribute 0 when null, in line with equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
      var result: Int = 1
      result = 31 * result + (supportedModes?.hashCode() ?: 0)
      result = 31 * result + (currentMode?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    public override fun toString(): String {
      return "LaundryWasherMode(supportedModes=${supportedModes}, currentMode=${currentMode}, generatedCommandList=${generatedCommandList}, acceptedCommandList=${acceptedCommandList}, attributeList=${attributeList}, featureMap=${featureMap}, clusterRevision=${clusterRevision})"
    }

    /**
     * Exposes Attributes.Adapter under a lowercase name, so AttributesImpl.adapter and
     * Attributes.Adapter are the same object.
     */
    public companion object {
      /**
       * Gets the serialization adapter for the attributes.
       */
      public val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
