/*
 * Maps Matter cluster 84 (RvcRunMode) onto Kotlin types and converts them to and from cluster
 * payloads. Attribute reads go through Attributes.Adapter, which unwraps the payload by cluster
 * id, decodes the optional and global attributes, and builds an AttributesImpl whose attributeList
 * records the tags that were actually present. Under strict validation, writing checks that same
 * list to decide which optional tags to emit. ChangeToModeCommand pairs a Request and a Response,
 * each with an adapter scoped to its own command id and a field enum that descriptors use to
 * rebuild the struct from a field map. ModeOptionStruct nests a list of ModeTagStruct, and the
 * enums and the Feature bitmap carry adapters between raw numbers and Kotlin values.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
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
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toBitmapDescriptor
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload

@Suppress("ktlint:standard:property-naming")
object RvcRunModeTrait {
  /**
   * Cluster id 84 is reused as ClusterId(84U).traitId by the enums and the bitmap below, so all of
   * them report the same trait.
   */
  val id = ClusterId(84U, "RvcRunMode")

  /**
   * Read-only view of the cluster's attributes, so any implementation can be serialized, compared
   * and looked up by tag.
   */
  interface Attributes : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = RvcRunMode.Attribute.structDescriptor

    // Nullable because read leaves it null whenever tag 0 is absent or carries null.
    val supportedModes: List<ModeOptionStruct>?

    val currentMode: UByte?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val featureMap: RvcRunModeTrait.Feature

    val clusterRevision: UShort

    // Looks up an attribute by its numeric tag for generic descriptor-based access, returning null
    // for tags this cluster does not define.
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        RvcRunMode.Attribute.supportedModes.tag -> supportedModes
        RvcRunMode.Attribute.currentMode.tag -> currentMode
        RvcRunMode.Attribute.generatedCommandList.tag -> generatedCommandList
        RvcRunMode.Attribute.acceptedCommandList.tag -> acceptedCommandList
        RvcRunMode.Attribute.attributeList.tag -> attributeList
        RvcRunMode.Attribute.featureMap.tag -> featureMap
        RvcRunMode.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }
    }

    companion object Adapter : StructAdapter<Attributes> {
      /**
       * Decodes the cluster payload into AttributesImpl and rebuilds attributeList from what was
       * decoded rather than copying the incoming one.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Payloads are wrapped with the cluster id, so it must be unwrapped before any field is
        // read.
        reader.unwrapPayload(id)
        // Registers the adapter for tag 0 so the nested ModeOptionStruct entries can be decoded
        // inside the list.
        val payload =
          reader.readPayload(
            mapOf(0U to ModeOptionStruct.Adapter),
          )
        // Tags of the attributes actually present in the payload
        val existingAttributeList = mutableListOf<UInt>()
        var supportedModes: List<ModeOptionStruct>? = null

        payload
          .RawFieldReader<ModeOptionStruct>({ ModeOptionStruct() }, ModeOptionStruct::class)
          .getOptionalNullableList(0U, "SupportedModes")
          .let {
            // An attribute that is present but null is treated like an absent one: its tag stays
            // out of attributeList and the property stays null.
            if (it.isPresent && it.value != null) {
              existingAttributeList.add(0U)
              supportedModes = it.getOrNull()
            }
          }

        var currentMode: UByte? = null

        payload.ubyte.getOptionalNullable(1U, "CurrentMode").let {
          if (it.isPresent && it.value != null) {
            existingAttributeList.add(1U)
            currentMode = it.getOrNull()
          }
        }

        // The global attributes from here on are read as required, and their tags are always added
        // to attributeList.
        val generatedCommandList = payload.uint.getList(65528U, "GeneratedCommandList")
        existingAttributeList.add(65528U)
        val acceptedCommandList = payload.uint.getList(65529U, "AcceptedCommandList")
        existingAttributeList.add(65529U)

        // Tag 65531 (0xFFFB) is recorded without being read, because the list itself is
        // regenerated. For example, a payload holding supportedModes but a null currentMode yields
        // [0, 65528, 65529, 65531, 65532, 65533].
        existingAttributeList.add(65531U)

        val featureMap =
          payload.bitmap(Feature.adapter).get(65532U, "FeatureMap")
        existingAttributeList.add(65532U)

        val clusterRevision = payload.ushort.get(65533U, "ClusterRevision")
        existingAttributeList.add(65533U)

        return AttributesImpl(
          supportedModes = supportedModes,
          currentMode = currentMode,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = existingAttributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }
      /**
       * Writes the attributes back under the cluster id, emitting the global attributes
       * unconditionally.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)

        // With strict validation on, an optional attribute is written only if attributeList claims
        // it. An instance read with a null currentMode therefore lacks tag 1 and will not write
        // it.
        if (
          !writer.strictOperationValidation || value.attributeList.contains(0U)
        ) {
          writer.struct(ModeOptionStruct.Adapter).writeList(0U, value.supportedModes)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(1U)) {
          writer.ubyte.write(1U, value.currentMode)
        }

        value.generatedCommandList.let { writer.uint.writeList(65528U, it) }
        value.acceptedCommandList.let { writer.uint.writeList(65529U, it) }
        // The stored attributeList is written out as-is, so it must match the fields callers
        // expect to be present.
        value.attributeList.let { writer.uint.writeList(65531U, it) }
        writer.bitmap(Feature.adapter).write(65532U, value.featureMap)

        value.clusterRevision.let { writer.ushort.write(65533U, it) }
      }
    }
  }

  /**
   * Concrete holder of the attributes. Its default attributeList claims all seven tags, so a
   * default-built instance writes every optional field even under strict validation.
   */
  open class AttributesImpl(
    override val supportedModes: List<ModeOptionStruct>? = null,
    override val currentMode: UByte? = null,
    override val generatedCommandList: List<UInt> = listOf(),
    override val acceptedCommandList: List<UInt> = listOf(),
    override val attributeList: List<UInt> = listOf(0U, 1U, 65528U, 65529U, 65531U, 65532U, 65533U),
    override val featureMap: RvcRunModeTrait.Feature = RvcRunModeTrait.Feature(),
    override val clusterRevision: UShort = 0U,
  ) : Attributes {
    /**
     * Copies every property of any Attributes implementation into a new AttributesImpl.
     */
    constructor(other: Attributes) : this(
      other.supportedModes,
      other.currentMode,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    /**
     * Returns a new instance with the given properties replaced. attributeList is not recomputed,
     * so clearing an optional field here leaves its tag listed.
     */
    fun copy(
      supportedModes: List<ModeOptionStruct>? = this.supportedModes,
      currentMode: UByte? = this.currentMode,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: RvcRunModeTrait.Feature = this.featureMap,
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
     * Equal to any Attributes implementation whose seven properties all match, not only to another
     * AttributesImpl.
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
      return clusterRevision == other.clusterRevision
    }

    /**
     * Combines the same seven properties with the usual 31 multiplier, so hashes agree with
     * equals.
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

    /**
     * The capacity sums each label, value text and two characters per field for the separator,
     * sizing the buffer up front.
     */
    override fun toString(): String =
      buildString(
        capacity =
          "RvcRunMode(".length +
            "supportedModes=".length + supportedModes.toString().length + 2 +
            "currentMode=".length + currentMode.toString().length + 2 +
            "generatedCommandList=".length + generatedCommandList.toString().length + 2 +
            "acceptedCommandList=".length + acceptedCommandList.toString().length + 2 +
            "attributeList=".length + attributeList.toString().length + 2 +
            "featureMap=".length + featureMap.toString().length + 2 +
            "clusterRevision=".length + clusterRevision.toString().length + 2 +
            ")".length,
      ) {
        append("RvcRunMode(")
        append("supportedModes=")
        append(supportedModes)
        append(", currentMode=")
        append(currentMode)
        append(", generatedCommandList=")
        append(generatedCommandList)
        append(", acceptedCommandList=")
        append(acceptedCommandList)
        append(", attributeList=")
        append(attributeList)
        append(", featureMap=")
        append(featureMap)
        append(", clusterRevision=")
        append(clusterRevision)
        append(")")
      }

    companion object {
      val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /**
   * Describes the ChangeToMode command: request id 0 and response id 1, both scoped to this
   * cluster.
   */
  object ChangeToModeCommand : CommandDescriptor {
    override val requestId = ScopedCommandId(id, 0U)
    override val commandId: String = requestId.toString()
    override val commandName: String = "ChangeToModeCommand"
    /**
     * Matches on the enum constant name, which equals fieldName for every entry here.
     */
    override fun getCommandRequestFieldByName(name: String): Field? {
      return Request.CommandFields.entries.firstOrNull {
        it.name == name
      }
    }

    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      return Request.CommandFields.entries.firstOrNull { it.tag == tagId }
    }

    /**
     * Field map keyed by tag, built once from the request field enum.
     */
    override val fields =
      Request.CommandFields.entries.associateBy { it.tag }
    val responseId = ScopedCommandId(id, 1U)

    class Request(
      val newMode: UByte = 0U,
    ) : ClusterStruct {
      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      // Field metadata for the request, used by the descriptor to rebuild a Request from a field
      // map.
      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: com.google.home.Descriptor,
        val isNullable: Boolean,
      ) : Field {
        newMode(
          "newMode",
          0U,
          "UByte",
          Type.UByte,
          false,
          NoOpDescriptor,
          false,
        ),
        ;

        companion object {
          /**
           * toStruct casts fields[newMode] to UByte, so a map lacking that entry throws instead of
           * falling back to the constructor default.
           */
          val structDescriptor = object : StructDescriptor {
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              return Request(
                fields[newMode] as UByte,
              )
            }

            override val fields = CommandFields.entries.toDescriptorMap()
          }
        }
      }

      companion object Adapter : StructAdapter<Request> {
        /**
         * The request is unwrapped with requestId, so it only accepts payloads wrapped for command
         * 0 of this cluster. NewMode is required.
         */
        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(requestId)
          val payload = reader.readPayload()

          return Request(
            payload.ubyte.get(0U, "NewMode"),
          )
        }
        /**
         * Mirrors read by wrapping with requestId before writing tag 0.
         */
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.wrapPayload(requestId)

          writer.ubyte.write(0U, value.newMode)
        }
      }

      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.newMode.tag -> newMode
          else -> null
        }
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false
        return newMode == other.newMode
      }

      // Starts from 1 and folds in newMode with the 31 multiplier, consistent with equals on
      // newMode alone.
      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + newMode.hashCode()
        return result
      }

      override fun toString(): String = buildString {
        append("ChangeToModeCommand.Request")
        append("(newMode=")
        append(newMode)
        append(')')
      }
    }

    /**
     * Result of the command: a numeric status and an optional text.
     */
    class Response(
      val status: UByte = 0U,
      val statusText: String? = null,
    ) : ClusterStruct {
      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: com.google.home.Descriptor,
        val isNullable: Boolean,
      ) : Field {
        status(
          "status",
          0U,
          "UByte",
          Type.UByte,
          false,
          NoOpDescriptor,
          false,
        ),
        statusText(
          "statusText",
          1U,
          "String",
          Type.String,
          false,
          NoOpDescriptor,
          false,
        ),
        ;

        companion object {
          /**
           * Rebuilds a Response from a field map. A missing statusText becomes null, but a missing
           * status makes the cast throw.
           */
          val structDescriptor = object : StructDescriptor {
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              return Response(
                fields[status] as UByte,
                fields[statusText] as String?,
              )
            }

            override val fields = CommandFields.entries.toDescriptorMap()
          }
        }
      }

      companion object Adapter : StructAdapter<Response> {
        /**
         * Uses responseId (command 1) for unwrapping. Status is required, while statusText yields
         * null when it is absent or null.
         */
        override fun read(reader: ClusterPayloadReader): Response {
          reader.unwrapPayload(responseId)
          val payload = reader.readPayload()

          return Response(
            payload.ubyte.get(0U, "Status"),
            payload.string.getOptionalNullable(1U, "StatusText").getOrNull(),
          )
        }
        /**
         * Writes both tags under responseId, including statusText when it is null.
         */
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.wrapPayload(responseId)

          writer.ubyte.write(0U, value.status)
          writer.string.write(1U, value.statusText)
        }
      }

      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.status.tag -> status
          CommandFields.statusText.tag -> statusText
          else -> null
        }
      }

      /**
       * Two responses are equal only when both status and statusText match.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false
        if (status != other.status) return false
        if (statusText != other.statusText) return false
        return true
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + status.hashCode()
        result = 31 * result + (statusText?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String = buildString {
        append("ChangeToModeCommand.Response")
        append("(status=")
        append(status)
        append(", statusText=")
        append(statusText)
        append(')')
      }
    }
  }

  /**
   * Mode tag values come in two ranges, 0x0 to 0x9 and 0x4000 to 0x4002. UnknownValue uses the
   * all-ones ULong, which no other entry shares.
   */
  enum class ModeTag(
    override val value: ULong,
    override val traitId: String = ClusterId(84U).traitId,
    override val typeName: String = "ModeTag",
  ) : ClusterEnum {
    Auto(0x0UL),
    Quick(0x1UL),
    Quiet(0x2UL),
    LowNoise(0x3UL),
    LowEnergy(0x4UL),
    Vacation(0x5UL),
    Min(0x6UL),
    Max(0x7UL),
    Night(0x8UL),
    Day(0x9UL),
    Idle(0x4000UL),
    Cleaning(0x4001UL),
    Mapping(0x4002UL),
    UnknownValue(0xFFFFFFFFFFFFFFFFUL),
    ;

    /**
     * Prefixes the constant name with the type name passed through upperCamelToSnakeUpper.
     */
    fun toDescription(): String {
      return "${"ModeTag".upperCamelToSnakeUpper()}.$this"
    }

    companion object {
      /**
       * Exposes the tag names and values to descriptor-based code under the name "ModeTag".
       */
      val enumDescriptor = object : EnumDescriptor {
        override val name = "ModeTag"

        override val values = ModeTag.entries.toEnumDescriptor()
      }
      /**
       * Converts between raw numbers and entries, using the full set of constants.
       */
      val adapter = EnumAdapter<ModeTag>(ModeTag.values())
    }
  }

  /**
   * Typed view of the cluster's feature bitmap. Each boolean is tied to one mask in MaskFlags.
   */
  data class Feature(val directModeChange: Boolean = false) :
    ClusterBitmap(ClusterId(84U).traitId, "Feature") {
    /**
     * Private so callers only see the booleans. Adding a feature needs a flag here plus matching
     * lines in both adapter methods.
     */
    private enum class MaskFlags(override val value: ULong) : ClusterBitmapFlag {
      DirectModeChange(0x10000UL),
      ;
    }

    companion object {
      val bitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        override val values = MaskFlags.entries.toBitmapDescriptor()
      }
      val adapter = object : BitmapAdapter<Feature> {
        // Sets directModeChange from whether the 0x10000 mask is set in the raw bitmap. Other bits
        // are ignored.
        override fun toRuntime(value: Bitmap): Feature {
          return Feature(
            value[MaskFlags.DirectModeChange.value],
          )
        }
        // Builds a fresh bitmap with only the known flag set from the boolean, so unknown bits
        // from a decoded value are not carried back.
        override fun toRaw(value: Feature): Bitmap {
          return MutableBitmap().apply {
            this[MaskFlags.DirectModeChange.value] = value.directModeChange
          }
        }
      }
    }

    /**
     * Produces the numeric form by going through the adapter. For example, directModeChange = true
     * gives 0x10000 and false gives 0.
     */
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))

    override fun toString(): String = "Feature" +
      "(" +
      "directModeChange" +
      "=" +
      directModeChange +
      ")"
  }

  /**
   * One selectable run mode: a label, a numeric mode and the tags that classify it. This is the
   * element type of supportedModes.
   */
  class ModeOptionStruct(
    val label: String = "",
    val mode: UByte = 0U,
    val modeTags: List<ModeTagStruct> = listOf(),
  ) : ClusterStruct {
    /**
     * The companion serves as both adapter and descriptor, so the descriptor is the companion
     * itself.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * Field metadata for ModeOptionStruct. Only modeTags is a list, and it points at
     * ModeTagStruct.Adapter so nested entries can be described.
     */
    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: com.google.home.Descriptor,
      val isNullable: Boolean,
    ) : Field {
      label(
        "label",
        0U,
        "String",
        Type.String,
        false,
        NoOpDescriptor,
        false,
      ),
      mode(
        "mode",
        1U,
        "UByte",
        Type.UByte,
        false,
        NoOpDescriptor,
        false,
      ),
      modeTags(
        "modeTags",
        2U,
        "ModeTagStruct",
        Type.Struct,
        true,
        ModeTagStruct.Adapter,
        false,
      ),
      ;
    }

    companion object Adapter :
      StructAdapter<ModeOptionStruct>,
      StructDescriptor {
      override val fields = StructFields.entries.toDescriptorMap()
      /**
       * Nested struct, so there is no unwrapPayload here, unlike the top-level adapters. Label and
       * Mode are required, and tag 2 is registered so the ModeTagStruct list decodes.
       */
      override fun read(reader: ClusterPayloadReader): ModeOptionStruct {
        val payload = reader.readPayload(
          mapOf(
            2U to ModeTagStruct.Adapter,
          ),
        )

        return ModeOptionStruct(
          payload.string.get(0U, "Label"),
          payload.ubyte.get(1U, "Mode"),
          payload
            .RawFieldReader<ModeTagStruct>({ ModeTagStruct() }, ModeTagStruct::class)
            .getList(2U, "ModeTags"),
        )
      }
      /**
       * Unchecked casts: a missing or mistyped entry in the map throws rather than using the
       * constructor defaults.
       */
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        return ModeOptionStruct(
          fields[StructFields.label] as String,
          fields[StructFields.mode] as UByte,
          fields[StructFields.modeTags] as List<ModeTagStruct>,
        )
      }
      /**
       * Writes the three fields in tag order, mirroring read.
       */
      override fun write(writer: ClusterPayloadWriter, value: ModeOptionStruct) {
        writer.string.write(0U, value.label)
        writer.ubyte.write(1U, value.mode)
        writer.struct(ModeTagStruct.Adapter).writeList(2U, value.modeTags)
      }
      /**
       * Lets automation expressions select a field of a ModeOptionStruct value by wrapping it with
       * fieldSelect on the matching field entry.
       */
      val TypedExpression<out ModeOptionStruct>.label: TypedExpression<String>
        get() =
          fieldSelect(this, StructFields.label)
      val TypedExpression<out ModeOptionStruct>.mode: TypedExpression<UByte>
        get() =
          fieldSelect(this, StructFields.mode)
      val TypedExpression<out ModeOptionStruct>.modeTags: TypedExpression<List<ModeTagStruct>>
        get() =
          fieldSelect(this, StructFields.modeTags)
    }

    /**
     * Returns the field for a tag, or null for an unknown tag.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.label.tag -> label
        StructFields.mode.tag -> mode
        StructFields.modeTags.tag -> modeTags
        else -> null
      }
    }

    /**
     * Equal when label, mode and the full modeTags list match. The list comparison relies on
     * ModeTagStruct.equals.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ModeOptionStruct) return false
      if (label != other.label) return false
      if (mode != other.mode) return false
      if (modeTags != other.modeTags) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + label.hashCode()
      result = 31 * result + mode.hashCode()
      result = 31 * result + modeTags.hashCode()
      return result
    }

    /**
     * Fixed capacity is only an initial buffer size. Longer output still builds correctly.
     */
    override fun toString(): String = buildString(capacity = 164) {
      append("ModeOptionStruct(")
      append("label=")
      append(label)
      append(", mode=")
      append(mode)
      append(", modeTags=")
      append(modeTags)
      append(")")
    }
  }

  /**
   * Status codes returned in the command response fall between 0x41 and 0x48. UnknownValue is the
   * all-ones ULong.
   */
  enum class StatusCode(
    override val value: ULong,
    override val traitId: String = ClusterId(84U).traitId,
    override val typeName: String = "StatusCode",
  ) : ClusterEnum {
    Stuck(0x41UL),
    DustBinMissing(0x42UL),
    DustBinFull(0x43UL),
    WaterTankEmpty(0x44UL),
    WaterTankMissing(0x45UL),
    WaterTankLidOpen(0x46UL),
    MopCleaningPadMissing(0x47UL),
    BatteryLow(0x48UL),
    UnknownValue(0xFFFFFFFFFFFFFFFFUL),
    ;

    /**
     * Same scheme as ModeTag.toDescription, with "StatusCode" as the prefix source.
     */
    fun toDescription(): String {
      return "${"StatusCode".upperCamelToSnakeUpper()}.$this"
    }

    companion object {
      val enumDescriptor = object : EnumDescriptor {
        override val name = "StatusCode"

        override val values = StatusCode.entries.toEnumDescriptor()
      }
      /**
       * Adapter between raw numbers and StatusCode entries.
       */
      val adapter = EnumAdapter<StatusCode>(StatusCode.values())
    }
  }

  /**
   * A single mode tag. mfgCode is optional and absent by default, while value is always present.
   */
  class ModeTagStruct(
    val mfgCode: OptionalValue<UShort> = OptionalValue.absent(),
    val value: UShort = 0U,
  ) : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = Adapter

    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: com.google.home.Descriptor,
      val isNullable: Boolean,
    ) : Field {
      mfgCode(
        "mfgCode",
        0U,
        "UShort",
        Type.UShort,
        false,
        NoOpDescriptor,
        false,
      ),
      `value`(
        "value",
        1U,
        "UShort",
        Type.UShort,
        false,
        NoOpDescriptor,
        false,
      ),
      ;
    }

    /**
     * Acts as both adapter and descriptor, like ModeOptionStruct.Adapter.
     */
    companion object Adapter :
      StructAdapter<ModeTagStruct>,
      StructDescriptor {
      override val fields = StructFields.entries.toDescriptorMap()
      /**
       * Nested struct with no unwrapping. MfgCode is read as optional, so its absence gives an
       * absent OptionalValue, while Value is required.
       */
      override fun read(reader: ClusterPayloadReader): ModeTagStruct {
        val payload = reader.readPayload()

        return ModeTagStruct(
          payload.ushort.getOptional(0U, "MfgCode"),
          payload.ushort.get(1U, "Value"),
        )
      }
      /**
       * Expects mfgCode as an OptionalValue rather than a bare UShort. Either cast throws on a
       * missing or mistyped entry.
       */
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        return ModeTagStruct(
          fields[StructFields.mfgCode] as OptionalValue<UShort>,
          fields[StructFields.value] as UShort,
        )
      }
      /**
       * Passes the OptionalValue straight to the writer for tag 0, then writes the required value
       * at tag 1.
       */
      override fun write(writer: ClusterPayloadWriter, value: ModeTagStruct) {
        writer.ushort.write(0U, value.mfgCode)
        writer.ushort.write(1U, value.value)
      }
      /**
       * Automation accessor for mfgCode, typed as the OptionalValue wrapper.
       */
      val TypedExpression<out ModeTagStruct>.mfgCode: TypedExpression<OptionalValue<UShort>>
        get() =
          fieldSelect(this, StructFields.mfgCode)
      val TypedExpression<out ModeTagStruct>.value: TypedExpression<UShort>
        get() =
          fieldSelect(this, StructFields.value)
    }

    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.mfgCode.tag -> mfgCode
        StructFields.value.tag -> value
        else -> null
      }
    }

    /**
     * An absent mfgCode differs from any present one, so two tags with equal value but different
     * mfgCode presence are not equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ModeTagStruct) return false
      if (mfgCode != other.mfgCode) return false
      return value == other.value
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + mfgCode.hashCode()
      result = 31 * result + value.hashCode()
      return result
    }

    /**
     * Fixed initial capacity. The output is ModeTagStruct(mfgCode=..., value=...).
     */
    override fun toString(): String = buildString(capacity = 142) {
      append("ModeTagStruct(")
      append("mfgCode=")
      append(mfgCode)
      append(", value=")
      append(value)
      append(")")
    }
  }
}
