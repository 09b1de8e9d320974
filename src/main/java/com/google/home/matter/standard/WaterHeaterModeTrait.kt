/*
 * Defines the serialization model for the cluster with id 0x009E: a single mode-change command
 * with its request and response, a snapshot of the cluster's attributes, the mode option and mode
 * tag structs, a one-flag feature bitmap and a mode-tag enum. Each struct pairs a value class with
 * a companion adapter that reads and writes numbered payload tags, plus a descriptor whose
 * toStruct rebuilds the value from a Field-keyed map. Command payloads and the attribute snapshot
 * are wrapped and unwrapped under their scoped ids, while nested structs read and write bare
 * fields inside the enclosing payload. Reading attributes rebuilds attributeList from the tags
 * actually present, and writing under strict validation consults that list to decide whether
 * optional attributes are emitted.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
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
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.toBitmapDescriptor
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload

object WaterHeaterModeTrait {

  /**
   * Scope for both command ids and for wrapping the attribute payload; Feature and ModeTag build
   * their own ClusterId(0x009E) instead of reusing this value, so the number must be changed in
   * all three places together.
   */
  val id = ClusterId(0x009E, "WaterHeaterMode")

  object ChangeToModeCommand : CommandDescriptor {

    // The request is command 0x00 within this cluster, and commandId is the string form of this
    // scoped id.
    override val requestId = ScopedCommandId(id, 0x00u)

    override val commandId = requestId.toString()
    override val commandName = "ChangeToModeCommand"
    // Built only from the request's fields, keyed by tag, so the response's status and statusText
    // tags are not reachable through this map or the two lookup methods below.
    override val fields: Map<UInt, Field> =
      Request.CommandFields.values().associateBy { it.tag }
    // Used only by the Response adapter to wrap and unwrap its payload, keeping responses
    // distinguishable from requests with id 0x00.
    val responseId = ScopedCommandId(id, 0x01u)

    // Linear search over the single request field; any tag other than 0 gives null.
    override fun getCommandRequestFieldById(tagId: UInt): Field? =
      Request.CommandFields.values().firstOrNull { it.tag == tagId }

    // Compares against the enum constant name, which for the only entry is "newMode"; the match is
    // case-sensitive, so "NewMode" gives null.
    override fun getCommandRequestFieldByName(name: String): Field? =
      Request.CommandFields.values().firstOrNull { it.name == name }

    class Request(val newMode: UByte = 0u) : ClusterStruct {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false

        if (newMode != other.newMode) return false

        return true
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      /**
       * Tag 0 returns newMode; every other tag returns null rather than throwing.
       */
      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.newMode.tag -> newMode
          else -> null
        }
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + newMode.hashCode()
        return result
      }

      override fun toString() = "ChangeToModeCommand.Request(newMode=$newMode)"

      companion object Adapter : StructAdapter<Request> {
        /**
         * The cluster and request-id wrapper must be stripped before readPayload can see tag 0;
         * NewMode is read with get, so a payload without tag 0 does not produce a default Request.
         */
        override fun read(reader: ClusterPayloadReader): Request {
          unwrapPayload(reader, requestId)
          val payload = reader.readPayload()

          return Request(payload.ubyte.get(0u, "NewMode"))
        }

        /**
         * Mirrors read: wrap under requestId first, then write newMode at tag 0.
         */
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          wrapPayload(writer, requestId)

          writer.ubyte.write(0u, value.newMode)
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
        // **NewMode** field
        newMode("newMode", 0u, "UByte", Type.UByte, false, NoOpDescriptor, false);

        companion object {
          val structDescriptor =
            object : StructDescriptor {
              override val fields = CommandFields.entries.toDescriptorMap()

              // The map must hold a UByte under the newMode key; a missing key yields null and the
              // cast to non-null UByte throws.
              override fun toStruct(fields: Map<Field, Any?>) =
                Request(newMode = fields[newMode] as UByte)
            }
        }
      }
    }

    // statusText defaults to null, and null is also what read produces when the text is absent.
    class Response(val status: UByte = 0u, val statusText: String? = null) : ClusterStruct {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false

        if (status != other.status) return false
        if (statusText != other.statusText) return false

        return true
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.status.tag -> status
          CommandFields.statusText.tag -> statusText
          else -> null
        }
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + status.hashCode()
        // A null statusText contributes 0, so Response(status = 2u) and Response(status = 2u,
        // statusText = null) hash the same.
        result = 31 * result + (statusText?.hashCode() ?: 0)
        return result
      }

      override fun toString() =
        "ChangeToModeCommand.Response(status=$status, statusText=$statusText)"

      companion object Adapter : StructAdapter<Response> {
        override fun read(reader: ClusterPayloadReader): Response {
          // Unwraps with responseId, not requestId, so a request payload fed to this adapter is
          // not read as a response.
          unwrapPayload(reader, responseId)
          val payload = reader.readPayload()

          // Status is required; StatusText goes through getOptionalNullable and getOrNull, so an
          // absent tag and an explicit null both end up as null.
          return Response(
            status = payload.ubyte.get(0u, "Status"),
            statusText = payload.string.getOptionalNullable(1u, "StatusText").getOrNull(),
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Response) {
          wrapPayload(writer, responseId)

          writer.ubyte.write(0u, value.status)
          writer.string.write(1u, value.statusText)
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
        // **Status** field
        status("status", 0u, "UByte", Type.UByte, false, NoOpDescriptor, false),

        // **StatusText** field
        statusText("statusText", 1u, "String", Type.String, false, NoOpDescriptor, false);

        companion object {
          val structDescriptor =
            object : StructDescriptor {
              override val fields = CommandFields.entries.toDescriptorMap()

              // status must be present as a UByte, while a missing statusText casts cleanly to
              // null.
              override fun toStruct(fields: Map<Field, Any?>) =
                Response(
                  status = fields[status] as UByte,
                  statusText = fields[statusText] as String?,
                )
            }
        }
      }
    }
  }

  /**
   * Snapshot of every attribute of the cluster; the two mode attributes are nullable, the five
   * global attributes are not.
   */
  interface Attributes : ClusterStruct {
    val supportedModes: List<ModeOptionStruct>?
    val currentMode: UByte?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    /**
     * Tags of the attributes present; the adapter rebuilds it on read instead of decoding it, and
     * uses it on write to gate the optional attributes.
     */
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort

    override val descriptor: StructDescriptor
      get() = WaterHeaterMode.Attribute.structDescriptor

    /**
     * Maps each attribute tag to its property; unknown tags give null.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        WaterHeaterMode.Attribute.supportedModes.tag -> supportedModes
        WaterHeaterMode.Attribute.currentMode.tag -> currentMode
        WaterHeaterMode.Attribute.generatedCommandList.tag -> generatedCommandList
        WaterHeaterMode.Attribute.acceptedCommandList.tag -> acceptedCommandList
        WaterHeaterMode.Attribute.attributeList.tag -> attributeList
        WaterHeaterMode.Attribute.featureMap.tag -> featureMap
        WaterHeaterMode.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }
    }

    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // The whole snapshot is wrapped under the cluster id, not under a command id.
        unwrapPayload(reader, id)
        // Registering ModeOptionStruct.Adapter for tag 0 lets readPayload decode the elements of
        // the SupportedModes list.
        val payload =
          reader.readPayload(
            mapOf(
              (0u to ModeOptionStruct.Adapter),
            )
          )

        // Tags of the attributes present in the payload
        val attributes = mutableListOf<UInt>()
        val _supportedModes =
          payload
            .RawFieldReader({ ModeOptionStruct() }, ModeOptionStruct::class)
            .getOptionalNullableList(0u, "SupportedModes")
        // Tag 0 is recorded only when the attribute is both present and non-null, so an explicit
        // null SupportedModes leaves 0 out of attributeList.
        if (_supportedModes.isPresent && _supportedModes.value != null) attributes.add(0u)
        val supportedModes = _supportedModes.getOrNull()
        val _currentMode = payload.ubyte.getOptionalNullable(1u, "CurrentMode")
        // Same rule for CurrentMode: present with a value adds tag 1, absent or null does not.
        if (_currentMode.isPresent && _currentMode.value != null) attributes.add(1u)
        val currentMode = _currentMode.getOrNull()
        // The global list attributes are read with required getters, so each one's tag is added
        // only after its read succeeds.
        val generatedCommandList =
          payload.uint.getList(65528u, "GeneratedCommandList").also {
            attributes.add(65528u)
          }
        val acceptedCommandList =
          payload.uint.getList(65529u, "AcceptedCommandList").also {
            attributes.add(65529u)
          }
        // Tag 65531 is added without reading anything, because attributeList is derived here
        // rather than taken from the payload. Example: a payload with CurrentMode but no
        // SupportedModes yields [1, 65528, 65529, 65531, 65532, 65533].
        attributes.add(65531u)
        val featureMap =
          payload.bitmap(Feature.adapter).get(65532u, "FeatureMap").also {
            attributes.add(65532u)
          }
        val clusterRevision =
          payload.ushort.get(65533u, "ClusterRevision").also {
            attributes.add(65533u)
          }

        // Argument order must match the AttributesImpl constructor, with the derived list passed
        // as attributeList.
        return AttributesImpl(
          supportedModes,
          currentMode,
          generatedCommandList,
          acceptedCommandList,
          attributes,
          featureMap,
          clusterRevision,
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        wrapPayload(writer, id)

        // Under strict validation, optional attributes are written only when listed
        if (
          !writer.strictOperationValidation || value.attributeList.contains(0u)
        )
          // Writes the nullable SupportedModes list at tag 0 using ModeOptionStruct.Adapter for
          // each element.
          writer.struct(ModeOptionStruct.Adapter).writeList(
            0u,
            value.supportedModes,
          )
        if (
          !writer.strictOperationValidation || value.attributeList.contains(1u)
        )
          // With strict validation off, CurrentMode is written at tag 1 even when attributeList
          // omits 1u.
          writer.ubyte.write(1u, value.currentMode)
        // From here on, the global attributes are written unconditionally, whatever attributeList
        // says.
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        // Writes the caller's attributeList as given; unlike read, nothing is recomputed, so it
        // can disagree with which optional attributes were actually written.
        writer.uint.writeList(65531u, value.attributeList)
        writer.bitmap(Feature.adapter).write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * mfgCode is an OptionalValue, so absent is different from zero; value is required.
   */
  class ModeTagStruct(val mfgCode: OptionalValue<UShort> = OptionalValue.absent(), val value: UShort = 0u) : ClusterStruct {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ModeTagStruct) return false

      if (mfgCode != other.mfgCode) return false
      if (value != other.value) return false

      return true
    }

    /**
     * The companion object acts as the descriptor, unlike the command structs, which use a
     * separate object in their field enum.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.mfgCode.tag -> mfgCode
        StructFields.value.tag -> value
        else -> null
      }
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + mfgCode.hashCode()
      result = 31 * result + value.hashCode()
      return result
    }

    override fun toString() = "ModeTagStruct(mfgCode=$mfgCode, value=$value)"

    /**
     * One object serves as adapter, descriptor and holder of expression extensions, so fields,
     * toStruct and read and write must agree on the same tags.
     */
    companion object Adapter : StructAdapter<ModeTagStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      /**
       * Lets automation expressions select the mfgCode field from a ModeTagStruct-typed expression
       * through fieldSelect.
       */
      val TypedExpression<out ModeTagStruct>.mfgCode: TypedExpression<OptionalValue<UShort>>
        get() = fieldSelect(this, StructFields.mfgCode)

      val TypedExpression<out ModeTagStruct>.value: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.value)

      /**
       * mfgCode must be supplied as an OptionalValue, not a bare UShort, or the cast fails.
       */
      override fun toStruct(fields: Map<Field, Any?>) =
        ModeTagStruct(
          mfgCode = fields[StructFields.mfgCode] as OptionalValue<UShort>,
          value = fields[StructFields.value] as UShort,
        )

      /**
       * No unwrapPayload here: this struct is only read as a list element inside ModeOptionStruct.
       */
      override fun read(reader: ClusterPayloadReader): ModeTagStruct {
        val payload = reader.readPayload()

        return ModeTagStruct(
          mfgCode = payload.ushort.getOptional(0u, "MfgCode"),
          value = payload.ushort.get(1u, "Value"),
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: ModeTagStruct) {
        // Passes the OptionalValue itself, leaving the writer to handle the absent case.
        writer.ushort.write(0u, value.mfgCode)
        writer.ushort.write(1u, value.value)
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
      // **MfgCode** field (optional)
      mfgCode("mfgCode", 0u, "UShort", Type.UShort, false, NoOpDescriptor, false),

      // **Value** field
      `value`("value", 1u, "UShort", Type.UShort, false, NoOpDescriptor, false)
    }
  }

  /**
   * The default attributeList names all seven tags, so a default instance written under strict
   * validation still emits both optional attributes (as null).
   */
  open class AttributesImpl(
    override val supportedModes: List<ModeOptionStruct>? = null,
    override val currentMode: UByte? = null,
    override val generatedCommandList: List<UInt> = listOf(),
    override val acceptedCommandList: List<UInt> = listOf(),
    override val attributeList: List<UInt> = listOf(0u, 1u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    companion object {
      /**
       * Exposes the same adapter under the name used for the implementation type.
       */
      val adapter = Attributes.Adapter
    }

    /**
     * Builds an instance field by field from any Attributes implementation.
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
     * Each argument defaults to the current value, so copy(currentMode = 3u) changes only
     * currentMode and keeps attributeList as it was.
     */
    fun copy(
      supportedModes: List<ModeOptionStruct>? = this.supportedModes,
      currentMode: UByte? = this.currentMode,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: Feature = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(
        supportedModes,
        currentMode,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )

    /**
     * Accepts any Attributes implementation and compares all seven properties, so the concrete
     * class does not matter.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false

      if (supportedModes != other.supportedModes) return false
      if (currentMode != other.currentMode) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false

      return true
    }

    /**
     * Uses the same properties as equals, with nulls counting as 0, so equal snapshots hash alike.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (supportedModes?.hashCode() ?: 0)
      result = 31 * result + (currentMode?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString() =
      "WaterHeaterMode(supportedModes=$supportedModes, currentMode=$currentMode, " +
        "generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"
  }

  /**
   * label, mode and modeTags are all required on read; the defaults only serve direct construction
   * and the RawFieldReader factory.
   */
  class ModeOptionStruct(val label: String = "", val mode: UByte = 0u, val modeTags: List<ModeTagStruct> = listOf()) : ClusterStruct {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ModeOptionStruct) return false

      if (label != other.label) return false
      if (mode != other.mode) return false
      if (modeTags != other.modeTags) return false

      return true
    }

    override val descriptor: StructDescriptor
      get() = Adapter

    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.label.tag -> label
        StructFields.mode.tag -> mode
        StructFields.modeTags.tag -> modeTags
        else -> null
      }
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + label.hashCode()
      result = 31 * result + mode.hashCode()
      result = 31 * result + modeTags.hashCode()
      return result
    }

    override fun toString() = "ModeOptionStruct(label=$label, mode=$mode, modeTags=$modeTags)"

    companion object Adapter : StructAdapter<ModeOptionStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      val TypedExpression<out ModeOptionStruct>.label: TypedExpression<String>
        get() = fieldSelect(this, StructFields.label)

      val TypedExpression<out ModeOptionStruct>.mode: TypedExpression<UByte>
        get() = fieldSelect(this, StructFields.mode)

      val TypedExpression<out ModeOptionStruct>.modeTags: TypedExpression<List<ModeTagStruct>>
        get() = fieldSelect(this, StructFields.modeTags)

      /**
       * All three fields must be present with the right types; modeTags must be a List, which can
       * be empty.
       */
      override fun toStruct(fields: Map<Field, Any?>) =
        ModeOptionStruct(
          label = fields[StructFields.label] as String,
          mode = fields[StructFields.mode] as UByte,
          modeTags = fields[StructFields.modeTags] as List<ModeTagStruct>,
        )

      /**
       * Registers ModeTagStruct.Adapter for tag 2 so the nested tag list can be decoded.
       */
      override fun read(reader: ClusterPayloadReader): ModeOptionStruct {
        val payload =
          reader.readPayload(
            mapOf(
              (StructFields.modeTags.tag to ModeTagStruct.Adapter),
            )
          )

        // Field tags come from StructFields here, while write uses the literals 0, 1 and 2; the
        // two must stay equal.
        return ModeOptionStruct(
          label = payload.string.get(StructFields.label.tag, "Label"),
          mode = payload.ubyte.get(StructFields.mode.tag, "Mode"),
          modeTags =
            payload
              .RawFieldReader({ ModeTagStruct() }, ModeTagStruct::class)
              .getList(StructFields.modeTags.tag, "ModeTags"),
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: ModeOptionStruct) {
        writer.string.write(0u, value.label)
        writer.ubyte.write(1u, value.mode)
        // Writes each mode tag with the ModeTagStruct adapter; an empty list is still written at
        // tag 2.
        writer.struct(ModeTagStruct.Adapter).writeList(2u, value.modeTags)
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
      // **Label** field
      label("label", 0u, "String", Type.String, false, NoOpDescriptor, false),

      // **Mode** field
      mode("mode", 1u, "UByte", Type.UByte, false, NoOpDescriptor, false),

      // **ModeTags** field
      modeTags("modeTags", 2u, "ModeTagStruct", Type.Struct, true, ModeTagStruct.Adapter, false)
    }
  }

  /**
   * Feature bitmap with the single onOff flag, defaulting to false.
   */
  data class Feature(
    val onOff: Boolean = false,
  ) : ClusterBitmap(ClusterId(0x009E).traitId, "Feature")
    {
      companion object {

        val bitmapDescriptor =
          object : BitmapDescriptor {
            override val name = "Feature"
            override val values = MaskFlags.entries.toBitmapDescriptor()
          }

        val adapter =
          object : BitmapAdapter<Feature> {
            // Sets the OnOff mask bit from onOff. Example: Feature(onOff = true) sets mask 1, so
            // toRaw returns 1; false returns 0.
            override fun toRaw(value: Feature): Bitmap {
              return MutableBitmap().apply {
                set(
                  MaskFlags.OnOff.value,
                  value.onOff
                )
              }
            }

            // Reads back only the OnOff mask; other bits in the raw bitmap are ignored.
            override fun toRuntime(value: Bitmap): Feature {
              return Feature(
                onOff = value.get(MaskFlags.OnOff.value)
              )
            }
          }
      }

      /**
       * Private, so mask values reach callers only through bitmapDescriptor and the adapter.
       */
      private enum class MaskFlags(override val value: ULong) : ClusterBitmapFlag {
        OnOff(1uL)
      }

      /**
       * Goes through the adapter and Bitmap.toRaw, so the raw value always matches the encoding
       * used for payloads.
       */
      override fun toRaw(): ULong {
        return Bitmap.toRaw(adapter.toRaw(this))
      }
    }

  /**
   * ModeTag values are not contiguous: 0x0000 to 0x0009, then 0x4000 to 0x4002.
   */
  enum class ModeTag(
    override val value: ULong,
    override val traitId: String = ClusterId(0x009E).traitId,
    override val typeName: String = "ModeTag",
  ) : ClusterEnum {
    Auto(0x0000uL),
    Quick(0x0001uL),
    Quiet(0x0002uL),
    LowNoise(0x0003uL),
    LowEnergy(0x0004uL),
    Vacation(0x0005uL),
    Min(0x0006uL),
    Max(0x0007uL),
    Night(0x0008uL),
    Day(0x0009uL),
    Off(0x4000uL),
    Manual(0x4001uL),
    Timed(0x4002uL),
    /**
     * UnknownValue uses ULong.MAX_VALUE, which lies outside both value ranges.
     */
    UnknownValue(ULong.MAX_VALUE);

    /**
     * Joins the snake-upper form of "ModeTag" from upperCamelToSnakeUpper, an underscore and the
     * unchanged constant name, so Quick ends in "_Quick".
     */
    fun toDescription() = "${"ModeTag".upperCamelToSnakeUpper()}_$this"

    companion object {
      /**
       * The enum adapter is built from all entries, UnknownValue included.
       */
      val adapter = EnumAdapter<ModeTag>(entries.toTypedArray())

      val enumDescriptor =
        object : EnumDescriptor {
          override val name = "ModeTag"
          // Descriptor values come from the same entries as the adapter, so both cover the same
          // set of constants.
          override val values = ModeTag.entries.toEnumDescriptor()
        }
    }
  }
}
