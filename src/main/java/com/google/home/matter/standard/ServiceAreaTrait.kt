/*
 * Defines the ServiceArea trait's data model and wire codecs: its enums, its feature bitmap, two
 * request/response command pairs, nested area, map and progress structs, and the trait's attribute
 * set. Each struct's companion Adapter writes fields to a ClusterPayloadWriter under fixed numeric
 * tags and reads them back from a ClusterPayloadReader by the same tags, so write and read for a
 * type must stay in step. Command payloads and the attribute set are wrapped and unwrapped with a
 * scoped id. Nested structs are written bare inside their parent. Field enums give each struct a
 * tag-keyed descriptor, and toStruct and the TypedExpression selectors use it to build or address
 * values by field instead of by constructor.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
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
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload
import com.google.home.toBitmapDescriptor
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

object ServiceAreaTrait {
  /**
   * The commands and the attribute payload wrapper use this id. The enums and Feature build their
   * own ClusterId(0x150) for traitId, so both places must hold the same number.
   */
  val id: ClusterId = ClusterId(0x150, "ServiceArea")

  /**
   * Status of one area, carried in ProgressStruct at tag 1. Each entry keeps its wire code in
   * value, and traitId and typeName default to the same strings for every entry.
   */
  enum class OperationalStatusEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(0x150).traitId,
    override val typeName: String = "OperationalStatusEnum",
  ) : ClusterEnum {
    // Codes 0 through 3 are the listed states. UnknownValue sits at ULong.MAX_VALUE, far outside
    // that range, so it does not collide with a listed code.
    Pending(0x0u),
    Operating(0x1u),
    Skipped(0x2u),
    Completed(0x3u),
    UnknownValue(ULong.MAX_VALUE),
    ;

    // Builds the text from the type name passed through upperCamelToSnakeUpper, then an
    // underscore, then the entry's own name unchanged. Pending and Completed therefore differ only
    // in that last part.
    fun toDescription(): String = "${"OperationalStatusEnum".upperCamelToSnakeUpper()}_$name"

    companion object {
      /**
       * values() passes every entry, UnknownValue included, to the adapter, so an entry added
       * above reaches the adapter with no other change.
       */
      val adapter: EnumAdapter<OperationalStatusEnum> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "OperationalStatusEnum"
          // The map is keyed by ULong codes that toEnumDescriptor derives from entries, so it
          // follows the entry list above.
          override val values: Map<ULong, EnumEntry> = OperationalStatusEnum.entries.toEnumDescriptor()
        }
    }
  }

  /**
   * The three feature flags, all off by default. Each boolean maps to one MaskFlags bit through
   * the adapter below.
   */
  data class Feature(
    val selectWhileRunning: Boolean = false,
    val progressReporting: Boolean = false,
    val maps: Boolean = false,
  ) : ClusterBitmap(ClusterId(0x150).traitId, "Feature") {

    override fun toString(): String {
      return "Feature(selectWhileRunning=$selectWhileRunning, progressReporting=$progressReporting, maps=$maps)"
    }

    companion object {
      val adapter: BitmapAdapter<Feature> =
        object : BitmapAdapter<Feature> {
          // Sets one bit per boolean using the private MaskFlags masks. With selectWhileRunning
          // and maps true and progressReporting false, masks 1 and 4 are set and mask 2 stays
          // clear.
          override fun toRaw(value: Feature): Bitmap {
            return MutableBitmap().apply {
              set(MaskFlags.SelectWhileRunning.value, value.selectWhileRunning)
              set(MaskFlags.ProgressReporting.value, value.progressReporting)
              set(MaskFlags.Maps.value, value.maps)
            }
          }

          // Reverse of toRaw: each boolean comes from testing its own mask. Bits other than 1, 2
          // and 4 in the incoming bitmap have no field here and are not kept in the result.
          override fun toRuntime(value: Bitmap): Feature {
            return Feature(
              selectWhileRunning = value[MaskFlags.SelectWhileRunning.value],
              progressReporting = value[MaskFlags.ProgressReporting.value],
              maps = value[MaskFlags.Maps.value],
            )
          }
        }

      val bitmapDescriptor: BitmapDescriptor =
        object : BitmapDescriptor {
          override val name: String = "Feature"
          override val values: Map<ULong, EnumEntry> = MaskFlags.entries.toBitmapDescriptor()
        }
    }

    /**
     * Goes through the adapter and then Bitmap.toRaw, so the number matches the bits adapter.toRaw
     * sets. With only progressReporting on, only the mask 2 bit is set.
     */
    override fun toRaw(): ULong {
      return Bitmap.toRaw(adapter.toRaw(this))
    }

    /**
     * Each mask is a separate power of two, so the flags never share a bit. A new flag needs an
     * unused bit and matching lines in toRaw, toRuntime and the constructor.
     */
    private enum class MaskFlags(override val value: ULong) : ClusterBitmapFlag {
      SelectWhileRunning(1u),
      ProgressReporting(2u),
      Maps(4u),
    }
  }

  /**
   * SelectAreas command: request id 0 and response id 1, both scoped to ServiceAreaTrait.id.
   * fields and the two lookups describe the request only, and the response has its own
   * CommandFields.
   */
  object SelectAreasCommand : CommandDescriptor {
    override val requestId: ScopedCommandId = ScopedCommandId(ServiceAreaTrait.id, 0u)
    override val commandId: String = requestId.toString()
    override val commandName: String = "SelectAreasCommand"
    /**
     * associateBy keys the map by tag, so if two request fields ever shared a tag only the last
     * would remain.
     */
    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }
    val responseId: ScopedCommandId = ScopedCommandId(ServiceAreaTrait.id, 1u)

    override fun getCommandRequestFieldById(tagId: UInt): Field? =
      Request.CommandFields.values().firstOrNull { it.tag == tagId }

    /**
     * Matches the enum constant name, not fieldName. Both are "newAreas" here, so the two agree,
     * but renaming the constant would change what this finds.
     */
    override fun getCommandRequestFieldByName(name: String): Field? =
      Request.CommandFields.values().firstOrNull { it.name == name }

    /**
     * Carries the area ids to select. An empty list is the default.
     */
    class Request(val newAreas: List<UInt> = emptyList()) : ClusterStruct {

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false
        // Equality and hashCode use only newAreas, compared as lists, so both the order and any
        // repeated ids count.
        return newAreas == other.newAreas
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + newAreas.hashCode()
        return result
      }

      /**
       * Pairs each name with its value, giving for example SelectAreasCommand.Request(newAreas=[1,
       * 2]).
       */
      override fun toString(): String {
        val names = listOf("newAreas")
        val values = listOf(newAreas)
        return names
          .zip(values) { name, value -> "$name=$value" }
          .joinToString(prefix = "SelectAreasCommand.Request(", postfix = ")")
      }

      /**
       * Only tag 0 maps to a value, and every other tag yields null.
       */
      override fun getFieldValueById(tagId: UInt): Any? =
        when (tagId) {
          CommandFields.newAreas.tag -> newAreas
          else -> null
        }

      /**
       * The nested structs below use their own companion as the descriptor. Command structs
       * instead point to the separate StructDescriptor kept in CommandFields.
       */
      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      companion object Adapter : StructAdapter<Request> {
        /**
         * Wraps the payload with the request id before writing the list at tag 0. read unwraps
         * with the same id, so both must name this command's requestId.
         */
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          wrapPayload(writer, SelectAreasCommand.requestId)
          writer.uint.writeList(0u, value.newAreas)
        }

        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(SelectAreasCommand.requestId)
          // The list is taken from tag 0, the tag write uses, with the label passed alongside.
          val payload = reader.readPayload()
          return Request(payload.uint.getList(0u, "NewAreas"))
        }
      }

      /**
       * Field metadata for the request: name, tag, type name, Type, list flag, descriptor and
       * nullability, with one entry per constructor parameter.
       */
      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
      ) : Field {
        /**
         * Tag 0 here must match the tag in write, read and getFieldValueById. isList is true
         * because the value is a List<UInt>.
         */
        newAreas("newAreas", 0x0u, "UInt", Type.UInt, true, NoOpDescriptor, false);

        companion object {
          val StructDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
                // The value is looked up by field and cast. If the map has no newAreas entry, the
                // null fails the cast to a non-null list, so callers must supply it.
                return Request(fields[CommandFields.newAreas] as List<UInt>)
              }
            }
        }
      }
    }

    /**
     * Reply to SelectAreas: a status and a text, defaulting to Success and an empty string.
     */
    class Response(
      val status: SelectAreasStatus = SelectAreasStatus.Success,
      val statusText: String = "",
    ) : ClusterStruct {

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false
        if (status != other.status) return false
        return statusText == other.statusText
      }

      /**
       * Starts at 1 and folds each field in with multiplier 31 in declaration order, so reordering
       * these lines changes every hash.
       */
      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + status.hashCode()
        result = 31 * result + statusText.hashCode()
        return result
      }

      override fun toString(): String {
        val names = listOf("status", "statusText")
        val values = listOf(status, statusText)
        return names
          .zip(values) { name, value -> "$name=$value" }
          .joinToString(prefix = "SelectAreasCommand.Response(", postfix = ")")
      }

      override fun getFieldValueById(tagId: UInt): Any? =
        when (tagId) {
          CommandFields.status.tag -> status
          CommandFields.statusText.tag -> statusText
          else -> null
        }

      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      companion object Adapter : StructAdapter<Response> {
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          // Uses responseId, not requestId, and read below unwraps with the same responseId.
          wrapPayload(writer, SelectAreasCommand.responseId)
          // The status enum goes at tag 0 and the text at tag 1. read must use the same tags and
          // the same SelectAreasStatus.adapter.
          writer.enum(SelectAreasStatus.adapter).write(0u, value.status)
          writer.string.write(1u, value.statusText)
        }

        override fun read(reader: ClusterPayloadReader): Response {
          reader.unwrapPayload(SelectAreasCommand.responseId)
          // Tags 0 and 1 mirror write, and the status enum is decoded through
          // SelectAreasStatus.adapter.
          val payload = reader.readPayload()
          return Response(
            payload.enum(SelectAreasStatus.adapter).get(0u, "Status"),
            payload.string.get(1u, "StatusText"),
          )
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
        /**
         * Tags 0 and 1 are the ones the Adapter writes and reads and that getFieldValueById
         * answers to.
         */
        status("status", 0x0u, "SelectAreasStatus", Type.Enum, false, NoOpDescriptor, false),
        statusText("statusText", 0x1u, "String", Type.String, false, NoOpDescriptor, false);

        companion object {
          val StructDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
                // Both entries must be present. An absent one leaves null, which fails the cast to
                // the non-null SelectAreasStatus or String.
                return Response(
                  fields[CommandFields.status] as SelectAreasStatus,
                  fields[CommandFields.statusText] as String,
                )
              }
            }
        }
      }
    }
  }

  /**
   * SkipArea command: same structure as SelectAreasCommand, but with request id 2 and response id
   * 3, and a request that names one area instead of a list.
   */
  object SkipAreaCommand : CommandDescriptor {
    override val requestId: ScopedCommandId = ScopedCommandId(ServiceAreaTrait.id, 2u)
    override val commandId: String = requestId.toString()
    override val commandName: String = "SkipAreaCommand"
    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }
    val responseId: ScopedCommandId = ScopedCommandId(ServiceAreaTrait.id, 3u)

    override fun getCommandRequestFieldById(tagId: UInt): Field? =
      Request.CommandFields.values().firstOrNull { it.tag == tagId }

    override fun getCommandRequestFieldByName(name: String): Field? =
      Request.CommandFields.values().firstOrNull { it.name == name }

    class Request(val skippedArea: UInt = 0u) : ClusterStruct {

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false
        return skippedArea == other.skippedArea
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + skippedArea.hashCode()
        return result
      }

      override fun toString(): String {
        val names = listOf("skippedArea")
        val values = listOf(skippedArea)
        return names
          .zip(values) { name, value -> "$name=$value" }
          .joinToString(prefix = "SkipAreaCommand.Request(", postfix = ")")
      }

      override fun getFieldValueById(tagId: UInt): Any? =
        when (tagId) {
          CommandFields.skippedArea.tag -> skippedArea
          else -> null
        }

      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      companion object Adapter : StructAdapter<Request> {
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          // Writes the single area id at tag 0 as a plain uint, not a list, after wrapping with
          // SkipAreaCommand.requestId.
          wrapPayload(writer, SkipAreaCommand.requestId)
          writer.uint.write(0u, value.skippedArea)
        }

        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(SkipAreaCommand.requestId)
          val payload = reader.readPayload()
          // Reads a single uint at tag 0 with get, matching the non-null skippedArea.
          return Request(payload.uint.get(0u, "SkippedArea"))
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
        /**
         * isList is false here, unlike the list field of SelectAreas' request.
         */
        skippedArea("skippedArea", 0x0u, "UInt", Type.UInt, false, NoOpDescriptor, false);

        companion object {
          val StructDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
                // An absent skippedArea entry makes this cast fail, since UInt is non-null.
                return Request(fields[CommandFields.skippedArea] as UInt)
              }
            }
        }
      }
    }

    /**
     * Reply to SkipArea, using its own status enum, SkipAreaStatus, with Success as the default.
     */
    class Response(
      val status: SkipAreaStatus = SkipAreaStatus.Success,
      val statusText: String = "",
    ) : ClusterStruct {

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false
        if (status != other.status) return false
        return statusText == other.statusText
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + status.hashCode()
        result = 31 * result + statusText.hashCode()
        return result
      }

      override fun toString(): String {
        val names = listOf("status", "statusText")
        val values = listOf(status, statusText)
        return names
          .zip(values) { name, value -> "$name=$value" }
          .joinToString(prefix = "SkipAreaCommand.Response(", postfix = ")")
      }

      override fun getFieldValueById(tagId: UInt): Any? =
        when (tagId) {
          CommandFields.status.tag -> status
          CommandFields.statusText.tag -> statusText
          else -> null
        }

      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      companion object Adapter : StructAdapter<Response> {
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          // Same tag layout as SelectAreas' response, with status at 0 and text at 1, but through
          // SkipAreaStatus.adapter and wrapped with SkipAreaCommand.responseId.
          wrapPayload(writer, SkipAreaCommand.responseId)
          writer.enum(SkipAreaStatus.adapter).write(0u, value.status)
          writer.string.write(1u, value.statusText)
        }

        override fun read(reader: ClusterPayloadReader): Response {
          reader.unwrapPayload(SkipAreaCommand.responseId)
          val payload = reader.readPayload()
          // Reads back with the same adapter and tags write used.
          return Response(
            payload.enum(SkipAreaStatus.adapter).get(0u, "Status"),
            payload.string.get(1u, "StatusText"),
          )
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
        status("status", 0x0u, "SkipAreaStatus", Type.Enum, false, NoOpDescriptor, false),
        statusText("statusText", 0x1u, "String", Type.String, false, NoOpDescriptor, false);

        companion object {
          val StructDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
                // Both casts are to non-null types, so both fields must be in the map.
                return Response(
                  fields[CommandFields.status] as SkipAreaStatus,
                  fields[CommandFields.statusText] as String,
                )
              }
            }
        }
      }
    }
  }

  /**
   * One area: its id, an optional map id and location details. It is written without any wrapper
   * id and appears nested, for example in the supportedAreas list at tag 0.
   */
  class AreaStruct(
    val areaId: UInt = 0u,
    val mapId: UInt? = null,
    val areaInfo: AreaInfoStruct = AreaInfoStruct(),
  ) : ClusterStruct {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AreaStruct) return false
      // Fields are compared in declaration order. Two null mapIds count as equal.
      if (areaId != other.areaId) return false
      if (mapId != other.mapId) return false
      return areaInfo == other.areaInfo
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + areaId.hashCode()
      // A null mapId contributes 0, so the hash stays defined when mapId is null.
      result = 31 * result + (mapId?.hashCode() ?: 0)
      result = 31 * result + areaInfo.hashCode()
      return result
    }

    override fun toString(): String {
      val names = listOf("areaId", "mapId", "areaInfo")
      val values = listOf(areaId, mapId, areaInfo)
      return names
        .zip(values) { name, value -> "$name=$value" }
        .joinToString(prefix = "AreaStruct(", postfix = ")")
    }

    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.areaId.tag -> areaId
        StructFields.mapId.tag -> mapId
        StructFields.areaInfo.tag -> areaInfo
        else -> null
      }

    /**
     * The companion both adapts and describes, so descriptor returns it directly.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    companion object Adapter : StructAdapter<AreaStruct>, StructDescriptor {
      /**
       * These extension properties live in the companion, so they can be used only where
       * AreaStruct.Adapter is in scope. Each one builds an expression selecting one field through
       * fieldSelect and its StructFields entry.
       */
      val TypedExpression<out AreaStruct>.areaId: TypedExpression<UInt>
        get() = fieldSelect(this, StructFields.areaId)

      val TypedExpression<out AreaStruct>.mapId: TypedExpression<UInt?>
        get() = fieldSelect(this, StructFields.mapId)

      val TypedExpression<out AreaStruct>.areaInfo: TypedExpression<AreaInfoStruct>
        get() = fieldSelect(this, StructFields.areaInfo)

      /**
       * Tag order is 0, 1, 2. mapId may be null and is passed to the writer as is. areaInfo is
       * written as a nested struct through AreaInfoStruct.Adapter.
       */
      override fun write(writer: ClusterPayloadWriter, value: AreaStruct) {
        writer.uint.write(0u, value.areaId)
        writer.uint.write(1u, value.mapId)
        writer.struct(AreaInfoStruct.Adapter).write(2u, value.areaInfo)
      }

      override fun read(reader: ClusterPayloadReader): AreaStruct {
        // AreaInfoStruct.Adapter is registered for tag 2 so the nested struct there can be
        // decoded. The RawFieldReader below then takes that field out, given a
        // default-constructing lambda and the class.
        val payload = reader.readPayload(mapOf(2u to AreaInfoStruct.Adapter))
        return AreaStruct(
          payload.uint.get(0u, "AreaId"),
          payload.uint.getNullable(1u, "MapId"),
          payload.RawFieldReader({ AreaInfoStruct() }, AreaInfoStruct::class).get(2u, "AreaInfo"),
        )
      }

      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
        // mapId is cast to UInt?, so an absent entry gives null there. Absent areaId or areaInfo
        // entries fail their non-null casts.
        return AreaStruct(
          fields[StructFields.areaId] as UInt,
          fields[StructFields.mapId] as UInt?,
          fields[StructFields.areaInfo] as AreaInfoStruct,
        )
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
      areaId("areaId", 0x0u, "UInt", Type.UInt, false, NoOpDescriptor, false),
      /**
       * isNullable is true only for mapId, matching the getNullable call in read and the UInt?
       * constructor parameter.
       */
      mapId("mapId", 0x1u, "UInt", Type.UInt, false, NoOpDescriptor, true),
      /**
       * areaInfo's descriptor is AreaInfoStruct.Adapter, so a walk over descriptors can reach the
       * nested struct's fields.
       */
      areaInfo("areaInfo", 0x2u, "AreaInfoStruct", Type.Struct, false, AreaInfoStruct.Adapter, false),
    }
  }

  /** The fields shall provide the location of areas. */
  class AreaInfoStruct(
    /** This field shall indicate the location info specific to the area. */
    val locationInfo: LocationDescriptorStruct? = null,
    /** This field shall indicate details of special areas using a known landmark. */
    val landmarkInfo: LandmarkInfoStruct? = null,
  ) : ClusterStruct {

    /**
     * Both members are nullable structs. Two nulls compare equal, and a null hashes as 0.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AreaInfoStruct) return false
      if (locationInfo != other.locationInfo) return false
      return landmarkInfo == other.landmarkInfo
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (locationInfo?.hashCode() ?: 0)
      result = 31 * result + (landmarkInfo?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      val names = listOf("locationInfo", "landmarkInfo")
      val values = listOf(locationInfo, landmarkInfo)
      return names
        .zip(values) { name, value -> "$name=$value" }
        .joinToString(prefix = "AreaInfoStruct(", postfix = ")")
    }

    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.locationInfo.tag -> locationInfo
        StructFields.landmarkInfo.tag -> landmarkInfo
        else -> null
      }

    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * The selectors below return nullable expressions because both members may be null.
     */
    companion object Adapter : StructAdapter<AreaInfoStruct>, StructDescriptor {
      val TypedExpression<out AreaInfoStruct>.locationInfo: TypedExpression<LocationDescriptorStruct?>
        get() = fieldSelect(this, StructFields.locationInfo)

      val TypedExpression<out AreaInfoStruct>.landmarkInfo: TypedExpression<LandmarkInfoStruct?>
        get() = fieldSelect(this, StructFields.landmarkInfo)

      /**
       * Either member may be null and is handed to its nested writer as is. Tags 0 and 1 must
       * match read and StructFields.
       */
      override fun write(writer: ClusterPayloadWriter, value: AreaInfoStruct) {
        writer.struct(LocationDescriptorStruct.Adapter).write(0u, value.locationInfo)
        writer.struct(LandmarkInfoStruct.Adapter).write(1u, value.landmarkInfo)
      }

      override fun read(reader: ClusterPayloadReader): AreaInfoStruct {
        // Registers both nested adapters before reading so each nested struct can be decoded. Each
        // is then taken out with getNullable, matching the nullable constructor parameters.
        val payload =
          reader.readPayload(
            mapOf(
              0u to LocationDescriptorStruct.Adapter,
              1u to LandmarkInfoStruct.Adapter,
            )
          )
        return AreaInfoStruct(
          payload
            .RawFieldReader({ LocationDescriptorStruct() }, LocationDescriptorStruct::class)
            .getNullable(0u, "LocationInfo"),
          payload
            .RawFieldReader({ LandmarkInfoStruct() }, LandmarkInfoStruct::class)
            .getNullable(1u, "LandmarkInfo"),
        )
      }

      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
        // Both casts are to nullable types, so an empty map yields an AreaInfoStruct with both
        // members null.
        return AreaInfoStruct(
          fields[StructFields.locationInfo] as LocationDescriptorStruct?,
          fields[StructFields.landmarkInfo] as LandmarkInfoStruct?,
        )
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
      /**
       * Both entries are nullable structs whose descriptor is the nested type's Adapter.
       */
      locationInfo(
        "locationInfo",
        0x0u,
        "LocationDescriptorStruct",
        Type.Struct,
        false,
        LocationDescriptorStruct.Adapter,
        true,
      ),
      landmarkInfo(
        "landmarkInfo",
        0x1u,
        "LandmarkInfoStruct",
        Type.Struct,
        false,
        LandmarkInfoStruct.Adapter,
        true,
      ),
    }
  }

  /** Defines the location for the area. */
  class LocationDescriptorStruct(
    val locationName: String = "",
    val floorNumber: Short? = null,
    val areaType: UByte? = null,
  ) : ClusterStruct {

    /**
     * All three fields take part, and null floorNumber and areaType values compare equal to each
     * other.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LocationDescriptorStruct) return false
      if (locationName != other.locationName) return false
      if (floorNumber != other.floorNumber) return false
      return areaType == other.areaType
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + locationName.hashCode()
      result = 31 * result + (floorNumber?.hashCode() ?: 0)
      result = 31 * result + (areaType?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      val names = listOf("locationName", "floorNumber", "areaType")
      val values = listOf(locationName, floorNumber, areaType)
      return names
        .zip(values) { name, value -> "$name=$value" }
        .joinToString(prefix = "LocationDescriptorStruct(", postfix = ")")
    }

    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.locationName.tag -> locationName
        StructFields.floorNumber.tag -> floorNumber
        StructFields.areaType.tag -> areaType
        else -> null
      }

    override val descriptor: StructDescriptor
      get() = Adapter

    companion object Adapter : StructAdapter<LocationDescriptorStruct>, StructDescriptor {
      val TypedExpression<out LocationDescriptorStruct>.locationName: TypedExpression<String>
        get() = fieldSelect(this, StructFields.locationName)

      val TypedExpression<out LocationDescriptorStruct>.floorNumber: TypedExpression<Short?>
        get() = fieldSelect(this, StructFields.floorNumber)

      val TypedExpression<out LocationDescriptorStruct>.areaType: TypedExpression<UByte?>
        get() = fieldSelect(this, StructFields.areaType)

      /**
       * locationName is always written as a string. floorNumber (a signed Short) and areaType (a
       * UByte) may be null. read mirrors this with get for tag 0 and getNullable for tags 1 and 2.
       */
      override fun write(writer: ClusterPayloadWriter, value: LocationDescriptorStruct) {
        writer.string.write(0u, value.locationName)
        writer.short.write(1u, value.floorNumber)
        writer.ubyte.write(2u, value.areaType)
      }

      override fun read(reader: ClusterPayloadReader): LocationDescriptorStruct {
        val payload = reader.readPayload()
        return LocationDescriptorStruct(
          payload.string.get(0u, "LocationName"),
          payload.short.getNullable(1u, "FloorNumber"),
          payload.ubyte.getNullable(2u, "AreaType"),
        )
      }

      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
        // A map holding only locationName "Kitchen" gives floorNumber and areaType null. Without
        // locationName, the String cast fails.
        return LocationDescriptorStruct(
          fields[StructFields.locationName] as String,
          fields[StructFields.floorNumber] as Short?,
          fields[StructFields.areaType] as UByte?,
        )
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
      /**
       * Only locationName is non-nullable, matching the get call used for tag 0 in read.
       */
      locationName("locationName", 0x0u, "String", Type.String, false, NoOpDescriptor, false),
      floorNumber("floorNumber", 0x1u, "Short", Type.Short, false, NoOpDescriptor, true),
      areaType("areaType", 0x2u, "UByte", Type.UByte, false, NoOpDescriptor, true),
    }
  }

  /**
   * A landmark given by a required landmarkTag byte and an optional relativePositionTag byte,
   * defaulting to 0 and null.
   */
  class LandmarkInfoStruct(
    val landmarkTag: UByte = 0u,
    val relativePositionTag: UByte? = null,
  ) : ClusterStruct {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LandmarkInfoStruct) return false
      if (landmarkTag != other.landmarkTag) return false
      return relativePositionTag == other.relativePositionTag
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + landmarkTag.hashCode()
      result = 31 * result + (relativePositionTag?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      val names = listOf("landmarkTag", "relativePositionTag")
      val values = listOf(landmarkTag, relativePositionTag)
      return names
        .zip(values) { name, value -> "$name=$value" }
        .joinToString(prefix = "LandmarkInfoStruct(", postfix = ")")
    }

    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.landmarkTag.tag -> landmarkTag
        StructFields.relativePositionTag.tag -> relativePositionTag
        else -> null
      }

    override val descriptor: StructDescriptor
      get() = Adapter

    companion object Adapter : StructAdapter<LandmarkInfoStruct>, StructDescriptor {
      val TypedExpression<out LandmarkInfoStruct>.landmarkTag: TypedExpression<UByte>
        get() = fieldSelect(this, StructFields.landmarkTag)

      val TypedExpression<out LandmarkInfoStruct>.relativePositionTag: TypedExpression<UByte?>
        get() = fieldSelect(this, StructFields.relativePositionTag)

      /**
       * Same tags read uses: tag 0 is required and tag 1 may be null.
       */
      override fun write(writer: ClusterPayloadWriter, value: LandmarkInfoStruct) {
        writer.ubyte.write(0u, value.landmarkTag)
        writer.ubyte.write(1u, value.relativePositionTag)
      }

      override fun read(reader: ClusterPayloadReader): LandmarkInfoStruct {
        val payload = reader.readPayload()
        return LandmarkInfoStruct(
          payload.ubyte.get(0u, "LandmarkTag"),
          payload.ubyte.getNullable(1u, "RelativePositionTag"),
        )
      }

      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
        // landmarkTag must be present for its non-null cast. relativePositionTag may be absent and
        // becomes null.
        return LandmarkInfoStruct(
          fields[StructFields.landmarkTag] as UByte,
          fields[StructFields.relativePositionTag] as UByte?,
        )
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
      landmarkTag("landmarkTag", 0x0u, "UByte", Type.UByte, false, NoOpDescriptor, false),
      relativePositionTag("relativePositionTag", 0x1u, "UByte", Type.UByte, false, NoOpDescriptor, true),
    }
  }

  /**
   * A map with an id and a name, both required, defaulting to 0 and an empty string.
   */
  class MapStruct(
    val mapId: UInt = 0u,
    val name: String = "",
  ) : ClusterStruct {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MapStruct) return false
      if (mapId != other.mapId) return false
      return name == other.name
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + mapId.hashCode()
      result = 31 * result + name.hashCode()
      return result
    }

    override fun toString(): String {
      val names = listOf("mapId", "name")
      val values = listOf(mapId, name)
      return names
        .zip(values) { name, value -> "$name=$value" }
        .joinToString(prefix = "MapStruct(", postfix = ")")
    }

    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.mapId.tag -> mapId
        // The field enum spells this entry Name while the property is name, so lookups go through
        // StructFields.Name.
        StructFields.Name.tag -> name
        else -> null
      }

    override val descriptor: StructDescriptor
      get() = Adapter

    companion object Adapter : StructAdapter<MapStruct>, StructDescriptor {
      val TypedExpression<out MapStruct>.mapId: TypedExpression<UInt>
        get() = fieldSelect(this, StructFields.mapId)

      /**
       * The selector property is called name but selects StructFields.Name.
       */
      val TypedExpression<out MapStruct>.name: TypedExpression<String>
        get() = fieldSelect(this, StructFields.Name)

      /**
       * Both tags are written every time, and read uses get for both with no nullable path.
       */
      override fun write(writer: ClusterPayloadWriter, value: MapStruct) {
        writer.uint.write(0u, value.mapId)
        writer.string.write(1u, value.name)
      }

      override fun read(reader: ClusterPayloadReader): MapStruct {
        val payload = reader.readPayload()
        return MapStruct(
          payload.uint.get(0u, "MapId"),
          payload.string.get(1u, "Name"),
        )
      }

      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
        return MapStruct(
          fields[StructFields.mapId] as UInt,
          fields[StructFields.Name] as String,
        )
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
      mapId("mapId", 0x0u, "UInt", Type.UInt, false, NoOpDescriptor, false),
      /**
       * fieldName here is "Name", so any lookup by field name must use that spelling.
       */
      Name("Name", 0x1u, "String", Type.String, false, NoOpDescriptor, false),
    }
  }

  /**
   * Progress for one area. The two times are OptionalValue<UInt?>, so each can be absent, present
   * as null, or present with a number.
   */
  class ProgressStruct(
    /** This field is the area identifier for the progress. */
    val areaId: UInt = 0u,
    /** This field shall provide the status of the area. */
    val status: OperationalStatusEnum = OperationalStatusEnum.Pending,
    /** This field is the total progressive operational time for the area. */
    val totalOperationalTime: OptionalValue<UInt?> = OptionalValue.absent(),
    /** This field is remaining estimated time for the area. */
    val estimatedTime: OptionalValue<UInt?> = OptionalValue.absent(),
  ) : ClusterStruct {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ProgressStruct) return false
      if (areaId != other.areaId) return false
      if (status != other.status) return false
      if (totalOperationalTime != other.totalOperationalTime) return false
      return estimatedTime == other.estimatedTime
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + areaId.hashCode()
      result = 31 * result + status.hashCode()
      // The OptionalValue wrappers are themselves non-null, so their own hashCode is used directly
      // with no null fallback.
      result = 31 * result + totalOperationalTime.hashCode()
      result = 31 * result + estimatedTime.hashCode()
      return result
    }

    override fun toString(): String {
      val names = listOf("areaId", "status", "totalOperationalTime", "estimatedTime")
      val values = listOf(areaId, status, totalOperationalTime, estimatedTime)
      return names
        .zip(values) { name, value -> "$name=$value" }
        .joinToString(prefix = "ProgressStruct(", postfix = ")")
    }

    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.areaId.tag -> areaId
        StructFields.status.tag -> status
        StructFields.totalOperationalTime.tag -> totalOperationalTime
        StructFields.estimatedTime.tag -> estimatedTime
        else -> null
      }

    override val descriptor: StructDescriptor
      get() = Adapter

    companion object Adapter : StructAdapter<ProgressStruct>, StructDescriptor {
      val TypedExpression<out ProgressStruct>.areaId: TypedExpression<UInt>
        get() = fieldSelect(this, StructFields.areaId)

      val TypedExpression<out ProgressStruct>.status: TypedExpression<OperationalStatusEnum>
        get() = fieldSelect(this, StructFields.status)

      val TypedExpression<out ProgressStruct>.totalOperationalTime: TypedExpression<OptionalValue<UInt?>>
        get() = fieldSelect(this, StructFields.totalOperationalTime)

      val TypedExpression<out ProgressStruct>.estimatedTime: TypedExpression<OptionalValue<UInt?>>
        get() = fieldSelect(this, StructFields.estimatedTime)

      /**
       * Tags 2 and 3 receive the OptionalValue itself, so the writer gets the absent or null state
       * along with any number. read uses getOptionalNullable on the same tags.
       */
      override fun write(writer: ClusterPayloadWriter, value: ProgressStruct) {
        writer.uint.write(0u, value.areaId)
        writer.enum(OperationalStatusEnum.adapter).write(1u, value.status)
        writer.uint.write(2u, value.totalOperationalTime)
        writer.uint.write(3u, value.estimatedTime)
      }

      override fun read(reader: ClusterPayloadReader): ProgressStruct {
        val payload = reader.readPayload()
        // status comes through OperationalStatusEnum.adapter at tag 1. The times at tags 2 and 3
        // come back as OptionalValue, which keeps absence apart from null.
        return ProgressStruct(
          payload.uint.get(0u, "AreaId"),
          payload.enum(OperationalStatusEnum.adapter).get(1u, "Status"),
          payload.uint.getOptionalNullable(2u, "TotalOperationalTime"),
          payload.uint.getOptionalNullable(3u, "EstimatedTime"),
        )
      }

      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
        // The time casts are to OptionalValue<UInt?>, a non-null type, so those entries must be in
        // the map even when their content is absent. The generic argument is not checked at run
        // time.
        return ProgressStruct(
          fields[StructFields.areaId] as UInt,
          fields[StructFields.status] as OperationalStatusEnum,
          fields[StructFields.totalOperationalTime] as OptionalValue<UInt?>,
          fields[StructFields.estimatedTime] as OptionalValue<UInt?>,
        )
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
      areaId("areaId", 0x0u, "UInt", Type.UInt, false, NoOpDescriptor, false),
      /**
       * Unlike the command status fields, this status carries OperationalStatusEnum.enumDescriptor
       * as its descriptor.
       */
      status(
        "status",
        0x1u,
        "OperationalStatusEnum",
        Type.Enum,
        false,
        OperationalStatusEnum.enumDescriptor,
        false,
      ),
      /**
       * Both time fields are marked nullable and not lists, matching the UInt? inside their
       * OptionalValue.
       */
      totalOperationalTime("totalOperationalTime", 0x2u, "UInt", Type.UInt, false, NoOpDescriptor, true),
      estimatedTime("estimatedTime", 0x3u, "UInt", Type.UInt, false, NoOpDescriptor, true),
    }
  }

  /**
   * Status codes returned in SelectAreasCommand.Response, in the same shape as
   * OperationalStatusEnum: codes 0 to 3 plus UnknownValue at ULong.MAX_VALUE.
   */
  enum class SelectAreasStatus(
    override val value: ULong,
    override val traitId: String = ClusterId(0x150).traitId,
    override val typeName: String = "SelectAreasStatus",
  ) : ClusterEnum {
    Success(0x0u),
    UnsupportedArea(0x1u),
    InvalidInMode(0x2u),
    InvalidSet(0x3u),
    UnknownValue(ULong.MAX_VALUE),
    ;

    fun toDescription(): String = "${"SelectAreasStatus".upperCamelToSnakeUpper()}_$name"

    companion object {
      /**
       * SelectAreasCommand.Response uses this adapter at tag 0 for both write and read.
       */
      val adapter: EnumAdapter<SelectAreasStatus> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "SelectAreasStatus"
          override val values: Map<ULong, EnumEntry> = SelectAreasStatus.entries.toEnumDescriptor()
        }
    }
  }

  /**
   * Status codes returned in SkipAreaCommand.Response. Its SkipAreaStatus.adapter is what that
   * response writes and reads at tag 0.
   */
  enum class SkipAreaStatus(
    override val value: ULong,
    override val traitId: String = ClusterId(0x150).traitId,
    override val typeName: String = "SkipAreaStatus",
  ) : ClusterEnum {
    Success(0x0u),
    InvalidAreaList(0x1u),
    InvalidInMode(0x2u),
    InvalidSkippedArea(0x3u),
    UnknownValue(ULong.MAX_VALUE),
    ;

    fun toDescription(): String = "${"SkipAreaStatus".upperCamelToSnakeUpper()}_$name"

    companion object {
      val adapter: EnumAdapter<SkipAreaStatus> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "SkipAreaStatus"
          override val values: Map<ULong, EnumEntry> = SkipAreaStatus.entries.toEnumDescriptor()
        }
    }
  }

  /**
   * The trait's attribute set as read-only properties. The six trait attributes are nullable. The
   * five at tags 65528 and above are not, and Adapter.read always fills them.
   */
  interface Attributes : ClusterStruct {
    val supportedAreas: List<AreaStruct>?
    val supportedMaps: List<MapStruct>?
    val selectedAreas: List<UInt>?
    val currentArea: UInt?
    val estimatedEndTime: UInt?
    val progress: List<ProgressStruct>?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort

    /**
     * Tags come from ServiceArea.Attribute. An unknown tag returns null, and so does a listed
     * attribute whose value is null.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        ServiceArea.Attribute.supportedAreas.tag -> supportedAreas
        ServiceArea.Attribute.supportedMaps.tag -> supportedMaps
        ServiceArea.Attribute.selectedAreas.tag -> selectedAreas
        ServiceArea.Attribute.currentArea.tag -> currentArea
        ServiceArea.Attribute.estimatedEndTime.tag -> estimatedEndTime
        ServiceArea.Attribute.progress.tag -> progress
        ServiceArea.Attribute.generatedCommandList.tag -> generatedCommandList
        ServiceArea.Attribute.acceptedCommandList.tag -> acceptedCommandList
        ServiceArea.Attribute.attributeList.tag -> attributeList
        ServiceArea.Attribute.featureMap.tag -> featureMap
        ServiceArea.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }

    /**
     * The descriptor comes from ServiceArea.Attribute.structDescriptor, not from a companion here.
     */
    override val descriptor: StructDescriptor
      get() = ServiceArea.Attribute.structDescriptor

    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Unwraps with the trait id rather than a command id, matching write below.
        reader.unwrapPayload(ServiceAreaTrait.id)

        // Tags 0, 1 and 5 hold lists of nested structs, so their adapters are registered up front.
        // Tags 2 to 4 are plain uints and need none.
        val payload =
          reader.readPayload(
            mapOf(
              0u to AreaStruct.Adapter,
              1u to MapStruct.Adapter,
              5u to ProgressStruct.Adapter,
            )
          )

        // Ids of the attributes found in the payload.
        val presentAttributes = ArrayList<UInt>()

        // Each optional attribute is read as an OptionalValue and unwrapped with getOrNull. The
        // also block records its tag in presentAttributes along the way.
        val supportedAreas =
          payload
            .RawFieldReader({ AreaStruct() }, AreaStruct::class)
            .getOptionalNullableList(0u, "SupportedAreas")
            .also { if (it.isPresent && it.value != null) presentAttributes.add(0u) }
            .getOrNull()

        val supportedMaps =
          payload
            .RawFieldReader({ MapStruct() }, MapStruct::class)
            .getOptionalNullableList(1u, "SupportedMaps")
            .also { if (it.isPresent && it.value != null) presentAttributes.add(1u) }
            .getOrNull()

        val selectedAreas =
          payload.uint
            .getOptionalNullableList(2u, "SelectedAreas")
            .also { if (it.isPresent && it.value != null) presentAttributes.add(2u) }
            .getOrNull()

        // Scalars are recorded whenever present, even if null. So currentArea present as null adds
        // 3, while selectedAreas present as null does not add 2, because list attributes also need
        // a non-null value.
        val currentArea =
          payload.uint
            .getOptionalNullable(3u, "CurrentArea")
            .also { if (it.isPresent) presentAttributes.add(3u) }
            .getOrNull()

        val estimatedEndTime =
          payload.uint
            .getOptionalNullable(4u, "EstimatedEndTime")
            .also { if (it.isPresent) presentAttributes.add(4u) }
            .getOrNull()

        val progress =
          payload
            .RawFieldReader({ ProgressStruct() }, ProgressStruct::class)
            .getOptionalNullableList(5u, "Progress")
            .also { if (it.isPresent && it.value != null) presentAttributes.add(5u) }
            .getOrNull()

        // The global attributes use getList and get rather than optional readers. Their tags are
        // added unconditionally, in ascending order, after the trait ones.
        val generatedCommandList = payload.uint.getList(65528u, "GeneratedCommandList")
        presentAttributes.add(65528u)

        val acceptedCommandList = payload.uint.getList(65529u, "AcceptedCommandList")
        presentAttributes.add(65529u)

        // 65531 is recorded as present even though nothing is read at that tag. attributeList is
        // rebuilt from these checks, not taken from the payload.
        presentAttributes.add(65531u)

        val featureMap = payload.bitmap(Feature.adapter).get(65532u, "FeatureMap")
        presentAttributes.add(65532u)

        val clusterRevision = payload.ushort.get(65533u, "ClusterRevision")
        presentAttributes.add(65533u)

        // For example, a payload with only supportedAreas and estimatedEndTime among the trait
        // attributes yields attributeList [0, 4, 65528, 65529, 65531, 65532, 65533].
        return AttributesImpl(
          supportedAreas = supportedAreas,
          supportedMaps = supportedMaps,
          selectedAreas = selectedAreas,
          currentArea = currentArea,
          estimatedEndTime = estimatedEndTime,
          progress = progress,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = presentAttributes,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        // Wraps with the trait id so that read's unwrapPayload matches.
        wrapPayload(writer, ServiceAreaTrait.id)

        // With strictOperationValidation off, every trait attribute is written, null or not. With
        // it on, only tags in value.attributeList are written. For example, strict mode with
        // attributeList [2, 65528, …] writes selectedAreas but none of tags 0, 1 or 3 to 5.
        if (!writer.strictOperationValidation || value.attributeList.contains(0u)) {
          writer.struct(AreaStruct.Adapter).writeList(0u, value.supportedAreas)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(1u)) {
          writer.struct(MapStruct.Adapter).writeList(1u, value.supportedMaps)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(2u)) {
          writer.uint.writeList(2u, value.selectedAreas)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(3u)) {
          writer.uint.write(3u, value.currentArea)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(4u)) {
          writer.uint.write(4u, value.estimatedEndTime)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(5u)) {
          writer.struct(ProgressStruct.Adapter).writeList(5u, value.progress)
        }
        // The five global attributes are written whatever the strict mode or attributeList,
        // matching read, which takes them with non-optional getters.
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        writer.uint.writeList(65531u, value.attributeList)
        writer.bitmap(Feature.adapter).write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * Holder for Attributes with every value defaulting to null, empty or zero. The default
   * attributeList names all eleven tags, not only the ones with values.
   */
  open class AttributesImpl(
    override val supportedAreas: List<AreaStruct>? = null,
    override val supportedMaps: List<MapStruct>? = null,
    override val selectedAreas: List<UInt>? = null,
    override val currentArea: UInt? = null,
    override val estimatedEndTime: UInt? = null,
    override val progress: List<ProgressStruct>? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> =
      listOf(0u, 1u, 2u, 3u, 4u, 5u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {

    /**
     * Takes each property from any Attributes, so a read result or another implementation can
     * become an AttributesImpl.
     */
    constructor(
      other: Attributes
    ) : this(
      other.supportedAreas,
      other.supportedMaps,
      other.selectedAreas,
      other.currentArea,
      other.estimatedEndTime,
      other.progress,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    /**
     * Each parameter defaults to the current value, so copy(currentArea = 7u) returns a new object
     * that differs only there. attributeList does not follow such changes, so callers must set it
     * themselves when a strict write needs the new tag.
     */
    fun copy(
      supportedAreas: List<AreaStruct>? = this.supportedAreas,
      supportedMaps: List<MapStruct>? = this.supportedMaps,
      selectedAreas: List<UInt>? = this.selectedAreas,
      currentArea: UInt? = this.currentArea,
      estimatedEndTime: UInt? = this.estimatedEndTime,
      progress: List<ProgressStruct>? = this.progress,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: Feature = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl {
      return AttributesImpl(
        supportedAreas,
        supportedMaps,
        selectedAreas,
        currentArea,
        estimatedEndTime,
        progress,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Accepts any Attributes, not only AttributesImpl, and compares through the interface
      // properties. hashCode folds in the same eleven values, so equal objects hash alike.
      if (other !is Attributes) return false
      if (supportedAreas != other.supportedAreas) return false
      if (supportedMaps != other.supportedMaps) return false
      if (selectedAreas != other.selectedAreas) return false
      if (currentArea != other.currentArea) return false
      if (estimatedEndTime != other.estimatedEndTime) return false
      if (progress != other.progress) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (supportedAreas?.hashCode() ?: 0)
      result = 31 * result + (supportedMaps?.hashCode() ?: 0)
      result = 31 * result + (selectedAreas?.hashCode() ?: 0)
      result = 31 * result + (currentArea?.hashCode() ?: 0)
      result = 31 * result + (estimatedEndTime?.hashCode() ?: 0)
      result = 31 * result + (progress?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String {
      val names =
        listOf(
          "supportedAreas",
          "supportedMaps",
          "selectedAreas",
          "currentArea",
          "estimatedEndTime",
          "progress",
          "generatedCommandList",
          "acceptedCommandList",
          "attributeList",
          "featureMap",
          "clusterRevision",
        )
      val values =
        listOf(
          supportedAreas,
          supportedMaps,
          selectedAreas,
          currentArea,
          estimatedEndTime,
          progress,
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      // The output is prefixed with ServiceArea( rather than the class name.
      return names
        .zip(values) { name, value -> "$name=$value" }
        .joinToString(prefix = "ServiceArea(", postfix = ")")
    }

    companion object {
      /**
       * Exposes the same Adapter object as Attributes.Adapter under AttributesImpl's name.
       */
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
