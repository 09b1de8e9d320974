/*
 * Models one camera AV stream management cluster as Kotlin types and converts them to and from
 * cluster payloads. Two setting enums and three value structs (resolution, sensor parameters,
 * viewport) act as attribute values. Each struct's companion Adapter serves as both its serializer
 * and its StructDescriptor, and a StructFields enum ties field names to wire tags. The Attributes
 * adapter unwraps a payload for `id`, reads each attribute by tag and rebuilds attributeList from
 * what was present. Edits run through AttributesImpl.mutate, which copies into a
 * MutableAttributes, applies setters and freezes the result, while MutableAttributes' own adapter
 * writes only the fields that were set.
 */
package com.google.home.google

import com.google.home.matter.standard.EnumDescriptionFormat
import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.HomeException
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.CanMutate
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

/**
 * Trait for the Camera AV Stream Management cluster.
 */
public object CameraAvStreamManagementTrait {
  /** The Matter cluster ID for this trait. */
  public val id: ClusterId = ClusterId(0x6006FC67U, "CameraAvStreamManagement")

  /** Three-level setting with an automatic option. */
  public enum class ThreeLevelAutoEnum(
    public override val value: ULong,
    override val traitId: String = ClusterId(0x6006FC67U).traitId,
    override val typeName: String = "ThreeLevelAutoEnum",
  ) : ClusterEnum {
    // The wire value of each entry is its `value`, 0 to 3 here. UnknownValue holds
    // ULong.MAX_VALUE, so it cannot coincide with any listed value. The default traitId is
    // recomputed from the same numeric cluster ID as `id`, but without a name.
    Auto(0uL),
    Low(1uL),
    Medium(2uL),
    High(3uL),
    UnknownValue(ULong.MAX_VALUE);

    // Hands this entry to the shared EnumDescriptionFormat along with the type name passed through
    // upperCamelToSnakeUpper, so every entry of this enum is formatted under one common prefix.
    public fun toDescription(): String =
      EnumDescriptionFormat.format(this, "ThreeLevelAutoEnum".upperCamelToSnakeUpper())

    public companion object {
      // Built from values(), so the adapter covers all five entries, UnknownValue included. Both
      // attribute writers and the reader use it for statusLightBrightness at tag 40.
      public val adapter: EnumAdapter<ThreeLevelAutoEnum> = EnumAdapter(values())

      // Exposes the enum's name and an entry map built from `entries`, covering the same five
      // constants the adapter knows.
      public val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "ThreeLevelAutoEnum"
          override val values: Map<ULong, EnumEntry> =
            ThreeLevelAutoEnum.entries.toEnumDescriptor()
        }
    }
  }

  /**
   * Enumeration indicating the desired setting for a corresponding feature of the camera: _Off_,
   * _On_ or _Auto_.
   */
  public enum class TriStateAutoEnum(
    public override val value: ULong,
    override val traitId: String = ClusterId(0x6006FC67U).traitId,
    override val typeName: String = "TriStateAutoEnum",
  ) : ClusterEnum {
    /**
     * Auto is 2 here but 0 in ThreeLevelAutoEnum, so numeric values from one enum must never be
     * decoded with the other's adapter. UnknownValue again sits at ULong.MAX_VALUE, outside 0 to
     * 2.
     */
    Off(0uL),
    On(1uL),
    Auto(2uL),
    UnknownValue(ULong.MAX_VALUE);

    public fun toDescription(): String =
      EnumDescriptionFormat.format(this, "TriStateAutoEnum".upperCamelToSnakeUpper())

    public companion object {
      // Used for nightVision at tag 22, both in the full Attributes writer and reader and in the
      // sparse MutableAttributes writer.
      public val adapter: EnumAdapter<TriStateAutoEnum> = EnumAdapter(values())

      public val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "TriStateAutoEnum"
          override val values: Map<ULong, EnumEntry> = TriStateAutoEnum.entries.toEnumDescriptor()
        }
    }
  }

  /** A struct containing a resolution. */
  public class VideoResolutionStruct(
    /** Width, in pixels, of the video stream. */
    public val width: UShort = 0u,
    /** Height, in pixels, of the video stream. */
    public val height: UShort = 0u,
  ) : ClusterStruct {
    /**
     * Returns the companion Adapter, which implements both StructAdapter and StructDescriptor, so
     * descriptor lookups and serialization share one `fields` map.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * Looks up a field by its StructFields tag, 0 for width and 1 for height. Any other tag yields
     * null instead of throwing.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.width.tag -> width
        StructFields.height.tag -> height
        else -> null
      }

    /**
     * Two resolutions are equal only when both are VideoResolutionStruct and both dimensions
     * match. No subclass or other ClusterStruct compares equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is VideoResolutionStruct) return false

      return width == other.width && height == other.height
    }

    /**
     * Combines the fields in declaration order with the usual 31 multiplier. For width=2 and
     * height=3: 31*1+2=33, then 33*31+3=1026. Equal structs therefore hash equally.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + width.hashCode()
      result = 31 * result + height.hashCode()
      return result
    }

    override fun toString(): String = "VideoResolutionStruct(width=$width, height=$height)"

    /**
     * The companion serves as the serializer passed to writer.struct(...) and to payload readers
     * elsewhere in the file, and as the descriptor exposing the StructFields entries.
     */
    public companion object Adapter : StructAdapter<VideoResolutionStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      /**
       * These extension properties let automation expressions of this struct type select a field
       * through fieldSelect with the matching StructFields entry. Each typed result matches the
       * field's Kotlin type.
       */
      public val TypedExpression<out VideoResolutionStruct>.width: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.width)

      public val TypedExpression<out VideoResolutionStruct>.height: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.height)

      /**
       * Writes width at tag 0 and height at tag 1. These tags must stay in step with read() and
       * with StructFields, or a round trip would swap or drop values.
       */
      public override fun write(
        writer: ClusterPayloadWriter,
        value: VideoResolutionStruct,
      ): Unit {
        writer.ushort.write(0u, value.width)
        writer.ushort.write(1u, value.height)
      }

      /**
       * Reads the nested payload and pulls the same tags 0 and 1 in constructor order. Each get
       * also receives a field label alongside the tag.
       */
      public override fun read(reader: ClusterPayloadReader): VideoResolutionStruct {
        val payload = reader.readPayload()
        return VideoResolutionStruct(
          payload.ushort.get(0u, "Width"),
          payload.ushort.get(1u, "Height"),
        )
      }

      /** Builds a VideoResolutionStruct from [fields]. */
      public override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
        VideoResolutionStruct(
          fields[StructFields.width] as UShort,
          fields[StructFields.height] as UShort,
        )
    }

    /**
     * Each entry's tag is the tag used by write, read and getFieldValueById. Renumbering here
     * alone would break lookups by tag. Both fields are plain, non-list, non-nullable UShort
     * values with NoOpDescriptor.
     */
    public enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      width("width", 0u, "UShort", Type.UShort, false, NoOpDescriptor, false),
      height("height", 1u, "UShort", Type.UShort, false, NoOpDescriptor, false),
    }
  }

  /** A struct containing video sensor parameters. */
  public class VideoSensorParamsStruct(
    /** Sensor width, in pixels. */
    public val sensorWidth: UShort = 0u,
    /** Sensor height, in pixels. */
    public val sensorHeight: UShort = 0u,
    /** Maximum sensor frames per second. */
    public val maxFps: UShort = 0u,
    /** Maximum sensor frames per second when in high dynamic range mode. */
    public val maxHdrfps: OptionalValue<UShort> = OptionalValue.absent(),
  ) : ClusterStruct {
    /**
     * Returns the companion, which both serializes this struct and describes its four fields.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * Tag 3 returns the OptionalValue wrapper itself, not the UShort inside it, so callers must
     * unwrap it. Unknown tags return null.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.sensorWidth.tag -> sensorWidth
        StructFields.sensorHeight.tag -> sensorHeight
        StructFields.maxFps.tag -> maxFps
        StructFields.maxHdrfps.tag -> maxHdrfps
        else -> null
      }

    /**
     * Compares all four fields. maxHdrfps is compared as an OptionalValue, so absent and present
     * values are compared through that type's equality.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is VideoSensorParamsStruct) return false

      return sensorWidth == other.sensorWidth &&
        sensorHeight == other.sensorHeight &&
        maxFps == other.maxFps &&
        maxHdrfps == other.maxHdrfps
    }

    /**
     * Hash over the same four fields that equals compares, in the same order, with maxHdrfps
     * hashed as the OptionalValue wrapper.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + sensorWidth.hashCode()
      result = 31 * result + sensorHeight.hashCode()
      result = 31 * result + maxFps.hashCode()
      result = 31 * result + maxHdrfps.hashCode()
      return result
    }

    override fun toString(): String =
      "VideoSensorParamsStruct(sensorWidth=$sensorWidth, sensorHeight=$sensorHeight, " +
        "maxFps=$maxFps, maxHdrfps=$maxHdrfps)"

    public companion object Adapter : StructAdapter<VideoSensorParamsStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      /**
       * Automation selectors for the sensor fields. maxHdrfps below is typed as an expression of
       * OptionalValue<UShort>, mirroring the property.
       */
      public val TypedExpression<out VideoSensorParamsStruct>.sensorWidth: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.sensorWidth)

      public val TypedExpression<out VideoSensorParamsStruct>.sensorHeight: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.sensorHeight)

      public val TypedExpression<out VideoSensorParamsStruct>.maxFps: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.maxFps)

      public val TypedExpression<out VideoSensorParamsStruct>.maxHdrfps:
        TypedExpression<OptionalValue<UShort>>
        get() = fieldSelect(this, StructFields.maxHdrfps)

      /**
       * Tags 0 to 2 carry the required values. Tag 3 passes the OptionalValue to the same ushort
       * writer, so optional handling rests on that writer's OptionalValue overload.
       */
      public override fun write(
        writer: ClusterPayloadWriter,
        value: VideoSensorParamsStruct,
      ): Unit {
        writer.ushort.write(0u, value.sensorWidth)
        writer.ushort.write(1u, value.sensorHeight)
        writer.ushort.write(2u, value.maxFps)
        writer.ushort.write(3u, value.maxHdrfps)
      }

      /**
       * Tags 0 to 2 use get, while tag 3 uses getOptional, so reading pairs with the OptionalValue
       * written at tag 3. Constructor order is width, height, fps, HDR fps.
       */
      public override fun read(reader: ClusterPayloadReader): VideoSensorParamsStruct {
        val payload = reader.readPayload()
        return VideoSensorParamsStruct(
          payload.ushort.get(0u, "SensorWidth"),
          payload.ushort.get(1u, "SensorHeight"),
          payload.ushort.get(2u, "MaxFps"),
          payload.ushort.getOptional(3u, "MaxHdrfps"),
        )
      }

      /** Builds a VideoSensorParamsStruct from [fields]. */
      public override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
        VideoSensorParamsStruct(
          fields[StructFields.sensorWidth] as UShort,
          fields[StructFields.sensorHeight] as UShort,
          fields[StructFields.maxFps] as UShort,
          fields[StructFields.maxHdrfps] as OptionalValue<UShort>,
        )
    }

    /**
     * The tag 3 entry is described with the same columns as the required fields. Its optionality
     * shows only in read/write and in the property's OptionalValue type.
     */
    public enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      sensorWidth("sensorWidth", 0u, "UShort", Type.UShort, false, NoOpDescriptor, false),
      sensorHeight("sensorHeight", 1u, "UShort", Type.UShort, false, NoOpDescriptor, false),
      maxFps("maxFps", 2u, "UShort", Type.UShort, false, NoOpDescriptor, false),
      maxHdrfps("maxHdrfps", 3u, "UShort", Type.UShort, false, NoOpDescriptor, false),
    }
  }

  /** A struct containing a viewport. */
  public class ViewportStruct(
    /** The x coordinate of the top-left corner of the viewport. */
    public val x1: UShort = 0u,
    /** The y coordinate of the top-left corner of the viewport. */
    public val y1: UShort = 0u,
    /** The x coordinate of the bottom-right corner of the viewport. */
    public val x2: UShort = 0u,
    /** The y coordinate of the bottom-right corner of the viewport. */
    public val y2: UShort = 0u,
  ) : ClusterStruct {
    /**
     * Returns the companion Adapter, the descriptor and serializer for the four corner
     * coordinates.
     */
    override val descriptor: StructDescriptor
      get() = Adapter

    /**
     * Maps tags 0 to 3 to x1, y1, x2, y2. That is the wire order, not the order the extension
     * properties are declared in. Other tags give null.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        StructFields.x1.tag -> x1
        StructFields.y1.tag -> y1
        StructFields.x2.tag -> x2
        StructFields.y2.tag -> y2
        else -> null
      }

    /**
     * Equal only to another ViewportStruct with all four coordinates matching.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ViewportStruct) return false

      return x1 == other.x1 && y1 == other.y1 && x2 == other.x2 && y2 == other.y2
    }

    /**
     * For x1=1, y1=2, x2=3, y2=4: 31+1=32, 32*31+2=994, 994*31+3=30817, 30817*31+4=955331.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + x1.hashCode()
      result = 31 * result + y1.hashCode()
      result = 31 * result + x2.hashCode()
      result = 31 * result + y2.hashCode()
      return result
    }

    override fun toString(): String = "ViewportStruct(x1=$x1, y1=$y1, x2=$x2, y2=$y2)"

    /**
     * Field selectors below are declared x1, x2, y1, y2. Their order has no effect, because each
     * one selects by its StructFields entry.
     */
    public companion object Adapter : StructAdapter<ViewportStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      public val TypedExpression<out ViewportStruct>.x1: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.x1)

      public val TypedExpression<out ViewportStruct>.x2: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.x2)

      public val TypedExpression<out ViewportStruct>.y1: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.y1)

      public val TypedExpression<out ViewportStruct>.y2: TypedExpression<UShort>
        get() = fieldSelect(this, StructFields.y2)

      /**
       * The wire order puts the top-left corner at tags 0 and 1 and the bottom-right at 2 and 3.
       * This must agree with read() and StructFields.
       */
      public override fun write(writer: ClusterPayloadWriter, value: ViewportStruct): Unit {
        writer.ushort.write(0u, value.x1)
        writer.ushort.write(1u, value.y1)
        writer.ushort.write(2u, value.x2)
        writer.ushort.write(3u, value.y2)
      }

      /**
       * Rebuilds the viewport from tags 0 to 3 in constructor order x1, y1, x2, y2.
       */
      public override fun read(reader: ClusterPayloadReader): ViewportStruct {
        val payload = reader.readPayload()
        return ViewportStruct(
          payload.ushort.get(0u, "X1"),
          payload.ushort.get(1u, "Y1"),
          payload.ushort.get(2u, "X2"),
          payload.ushort.get(3u, "Y2"),
        )
      }

      /** Builds a ViewportStruct from [fields]. */
      public override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
        ViewportStruct(
          fields[StructFields.x1] as UShort,
          fields[StructFields.y1] as UShort,
          fields[StructFields.x2] as UShort,
          fields[StructFields.y2] as UShort,
        )
    }

    /**
     * The tags here drive getFieldValueById and the descriptor map. They must match the numbers
     * used in write and read.
     */
    public enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      x1("x1", 0u, "UShort", Type.UShort, false, NoOpDescriptor, false),
      y1("y1", 1u, "UShort", Type.UShort, false, NoOpDescriptor, false),
      x2("x2", 2u, "UShort", Type.UShort, false, NoOpDescriptor, false),
      y2("y2", 3u, "UShort", Type.UShort, false, NoOpDescriptor, false),
    }
  }

  /**
   * The eleven cluster-specific attributes are nullable because a device may not report them,
   * while the five global attributes (command lists, attributeList, featureMap, clusterRevision)
   * are non-null. In this file it is implemented by AttributesImpl and MutableAttributes.
   */
  public sealed interface Attributes : ClusterStruct {
    /** Contains the parameters of the video sensor on the media device. */
    public val videoSensorParams: VideoSensorParamsStruct?

    /** Indicates the minimum resolution that the `Viewport` can be set to. */
    public val minViewportResolution: VideoResolutionStruct?

    /** Indicates the status of the night vision illumination on the device. */
    public val nightVision: TriStateAutoEnum?

    /**
     * Describes the region of the sensor's total area that is outputted to the video encoder as
     * part of the streaming function.
     */
    public val viewport: ViewportStruct?

    /** The current speaker volume for the device. */
    public val speakerVolumeLevel: UByte?

    /** Indicates the maximum level that can be used for the `SpeakerVolumeLevel` attribute. */
    public val speakerMaxLevel: UByte?

    /** Indicates the minimum level that can be used for the `SpeakerVolumeLevel` attribute. */
    public val speakerMinLevel: UByte?

    /** Indicates if the microphone is muted. */
    public val microphoneMuted: Boolean?

    /** Indicates the orientation of the captured image. */
    public val imageRotation: UShort?

    /** Describes the brightness level for the device's status LED. */
    public val statusLightBrightness: ThreeLevelAutoEnum?

    /** Indicates if the recording microphone is muted. */
    public val recordingMicrophoneMuted: Boolean?

    /** List of generated commands. */
    public val generatedCommandList: List<UInt>

    /** List of accepted commands. */
    public val acceptedCommandList: List<UInt>

    /** List of attributes. */
    public val attributeList: List<UInt>

    /** Feature map dictionary. */
    public val featureMap: UInt

    /** Cluster revision number. */
    public val clusterRevision: UShort

    /**
     * The descriptor comes from CameraAvStreamManagement.Attribute rather than from the Adapter
     * below, so field metadata for attributes lives there.
     */
    override val descriptor: StructDescriptor
      get() = CameraAvStreamManagement.Attribute.structDescriptor

    /**
     * Resolves an attribute tag through CameraAvStreamManagement.Attribute. Null comes back both
     * for unknown tags and for attributes whose value is null, so the result alone cannot tell the
     * two apart.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        CameraAvStreamManagement.Attribute.videoSensorParams.tag -> videoSensorParams
        CameraAvStreamManagement.Attribute.minViewportResolution.tag -> minViewportResolution
        CameraAvStreamManagement.Attribute.nightVision.tag -> nightVision
        CameraAvStreamManagement.Attribute.viewport.tag -> viewport
        CameraAvStreamManagement.Attribute.speakerVolumeLevel.tag -> speakerVolumeLevel
        CameraAvStreamManagement.Attribute.speakerMaxLevel.tag -> speakerMaxLevel
        CameraAvStreamManagement.Attribute.speakerMinLevel.tag -> speakerMinLevel
        CameraAvStreamManagement.Attribute.microphoneMuted.tag -> microphoneMuted
        CameraAvStreamManagement.Attribute.imageRotation.tag -> imageRotation
        CameraAvStreamManagement.Attribute.statusLightBrightness.tag -> statusLightBrightness
        CameraAvStreamManagement.Attribute.recordingMicrophoneMuted.tag -> recordingMicrophoneMuted
        CameraAvStreamManagement.Attribute.generatedCommandList.tag -> generatedCommandList
        CameraAvStreamManagement.Attribute.acceptedCommandList.tag -> acceptedCommandList
        CameraAvStreamManagement.Attribute.attributeList.tag -> attributeList
        CameraAvStreamManagement.Attribute.featureMap.tag -> featureMap
        CameraAvStreamManagement.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }

    /**
     * Full-snapshot serializer for Attributes. It writes every attribute, filtered by
     * attributeList only when strict validation is on.
     */
    public companion object Adapter : StructAdapter<Attributes> {
      public override fun write(writer: ClusterPayloadWriter, value: Attributes): Unit {
        // Must come first: MutableAttributes is itself an Attributes, so without this check an
        // edit would be written as a full snapshot instead of only the fields set through its
        // setters.
        if (value is MutableAttributes) {
          return MutableAttributes.write(writer, value)
        }
        // Opens the payload under this cluster's `id`. read() calls unwrapPayload with the same
        // id, so the two must agree.
        writer.wrapPayload(id)

        // With strict validation, only attributes listed in attributeList are written.
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000002U)) {
          writer.struct(VideoSensorParamsStruct).write(2u, value.videoSensorParams)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000004U)) {
          writer.struct(VideoResolutionStruct).write(4u, value.minViewportResolution)
        }
        // Each checked ID is the written tag in hex: 0x16 is 22, 0x18 is 24, 0x1A to 0x1D are 26
        // to 29, 0x22 is 34, 0x28 is 40 and 0x29 is 41. Under strict validation an attribute
        // missing from attributeList is skipped even when its value is non-null.
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000016U)) {
          writer.enum(TriStateAutoEnum.adapter).write(22u, value.nightVision)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000018U)) {
          writer.struct(ViewportStruct).write(24u, value.viewport)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0000001AU)) {
          writer.ubyte.write(26u, value.speakerVolumeLevel)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0000001BU)) {
          writer.ubyte.write(27u, value.speakerMaxLevel)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0000001CU)) {
          writer.ubyte.write(28u, value.speakerMinLevel)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0000001DU)) {
          writer.boolean.write(29u, value.microphoneMuted)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000022U)) {
          writer.ushort.write(34u, value.imageRotation)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000028U)) {
          writer.enum(ThreeLevelAutoEnum.adapter).write(40u, value.statusLightBrightness)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000029U)) {
          writer.boolean.write(41u, value.recordingMicrophoneMuted)
        }
        // The global attributes are written on every call, whatever the strict setting: 65528 to
        // 65533 are 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD.
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        writer.uint.writeList(65531u, value.attributeList)
        writer.uint.write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }

      /**
       * Decodes one cluster payload into an AttributesImpl and rebuilds attributeList from the
       * attributes actually present, instead of reading it from the payload.
       */
      public override fun read(reader: ClusterPayloadReader): Attributes {
        // Must run before readPayload, mirroring wrapPayload(id) in write().
        reader.unwrapPayload(id)

        // Registers struct adapters for the three struct-valued attributes, 2, 4 and 0x18 (24), so
        // their nested payloads can be decoded.
        val payload =
          reader.readPayload(
            mapOf(
              0x00000002U to VideoSensorParamsStruct,
              0x00000004U to VideoResolutionStruct,
              0x00000018U to ViewportStruct,
            )
          )
        // Collects the IDs of the attributes present in the payload.
        val attributeList = mutableListOf<UInt>()

        // Each optional attribute follows the same pattern. getOptionalNullable yields a wrapper,
        // its ID joins attributeList only when the wrapper is present and its value is non-null,
        // and getOrNull turns both absent and explicit null into null.
        val videoSensorParams =
          payload
            .RawFieldReader({ VideoSensorParamsStruct() }, VideoSensorParamsStruct::class)
            .getOptionalNullable(2u, "VideoSensorParams")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x00000002U
              }
            }
            .getOrNull()

        val minViewportResolution =
          payload
            .RawFieldReader({ VideoResolutionStruct() }, VideoResolutionStruct::class)
            .getOptionalNullable(4u, "MinViewportResolution")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x00000004U
              }
            }
            .getOrNull()

        // Enum attributes decode through the enum's adapter, TriStateAutoEnum here and
        // ThreeLevelAutoEnum for tag 40.
        val nightVision =
          payload
            .enum(TriStateAutoEnum.adapter)
            .getOptionalNullable(22u, "NightVision")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x00000016U
              }
            }
            .getOrNull()

        val viewport =
          payload
            .RawFieldReader({ ViewportStruct() }, ViewportStruct::class)
            .getOptionalNullable(24u, "Viewport")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x00000018U
              }
            }
            .getOrNull()

        val speakerVolumeLevel =
          payload.ubyte
            .getOptionalNullable(26u, "SpeakerVolumeLevel")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x0000001AU
              }
            }
            .getOrNull()

        val speakerMaxLevel =
          payload.ubyte
            .getOptionalNullable(27u, "SpeakerMaxLevel")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x0000001BU
              }
            }
            .getOrNull()

        val speakerMinLevel =
          payload.ubyte
            .getOptionalNullable(28u, "SpeakerMinLevel")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x0000001CU
              }
            }
            .getOrNull()

        val microphoneMuted =
          payload.boolean
            .getOptionalNullable(29u, "MicrophoneMuted")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x0000001DU
              }
            }
            .getOrNull()

        val imageRotation =
          payload.ushort
            .getOptionalNullable(34u, "ImageRotation")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x00000022U
              }
            }
            .getOrNull()

        val statusLightBrightness =
          payload
            .enum(ThreeLevelAutoEnum.adapter)
            .getOptionalNullable(40u, "StatusLightBrightness")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x00000028U
              }
            }
            .getOrNull()

        val recordingMicrophoneMuted =
          payload.boolean
            .getOptionalNullable(41u, "RecordingMicrophoneMuted")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList += 0x00000029U
              }
            }
            .getOrNull()

        // The command lists are read with getList and their IDs are always appended, so they
        // appear in the rebuilt list even when empty.
        val generatedCommandList =
          payload.uint.getList(65528u, "GeneratedCommandList").also {
            attributeList += 0x0000FFF8U
          }

        val acceptedCommandList =
          payload.uint.getList(65529u, "AcceptedCommandList").also {
            attributeList += 0x0000FFF9U
          }

        // 0xFFFB (65531) is appended without reading tag 65531, since the list being built
        // replaces whatever the payload carried. A payload holding only nightVision,
        // speakerVolumeLevel and the globals gives [0x16, 0x1A, 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC,
        // 0xFFFD].
        attributeList += 0x0000FFFBU

        // featureMap and clusterRevision use get, not getOptionalNullable, so they are read as
        // required values, and their IDs close the list in ascending order.
        val featureMap =
          payload.uint.get(65532u, "FeatureMap").also { attributeList += 0x0000FFFCU }

        val clusterRevision =
          payload.ushort.get(65533u, "ClusterRevision").also { attributeList += 0x0000FFFDU }

        // All sixteen values go in by name, with attributeList being the rebuilt list described
        // above.
        return AttributesImpl(
          videoSensorParams = videoSensorParams,
          minViewportResolution = minViewportResolution,
          nightVision = nightVision,
          viewport = viewport,
          speakerVolumeLevel = speakerVolumeLevel,
          speakerMaxLevel = speakerMaxLevel,
          speakerMinLevel = speakerMinLevel,
          microphoneMuted = microphoneMuted,
          imageRotation = imageRotation,
          statusLightBrightness = statusLightBrightness,
          recordingMicrophoneMuted = recordingMicrophoneMuted,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = attributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }
    }
  }

  /**
   * Default implementation of [Attributes] to represent this cluster's discrete properties as
   * strong types.
   */
  public open class AttributesImpl(
    /** Contains the parameters of the video sensor on the media device. */
    override val videoSensorParams: VideoSensorParamsStruct? = null,
    /** Indicates the minimum resolution that the `Viewport` can be set to. */
    override val minViewportResolution: VideoResolutionStruct? = null,
    /** Indicates the status of the night vision illumination on the device. */
    override val nightVision: TriStateAutoEnum? = null,
    /**
     * Describes the region of the sensor's total area that is outputted to the video encoder as
     * part of the streaming function.
     */
    override val viewport: ViewportStruct? = null,
    /** The current speaker volume for the device. */
    override val speakerVolumeLevel: UByte? = null,
    /** Indicates the maximum level that can be used for the `SpeakerVolumeLevel` attribute. */
    override val speakerMaxLevel: UByte? = null,
    /** Indicates the minimum level that can be used for the `SpeakerVolumeLevel` attribute. */
    override val speakerMinLevel: UByte? = null,
    /** Indicates if the microphone is muted. */
    override val microphoneMuted: Boolean? = null,
    /** Indicates the orientation of the captured image. */
    override val imageRotation: UShort? = null,
    /** Describes the brightness level for the device's status LED. */
    override val statusLightBrightness: ThreeLevelAutoEnum? = null,
    /** Indicates if the recording microphone is muted. */
    override val recordingMicrophoneMuted: Boolean? = null,
    /** List of generated commands. */
    override val generatedCommandList: List<UInt> = emptyList(),
    /** List of accepted commands. */
    override val acceptedCommandList: List<UInt> = emptyList(),
    /** List of attributes. */
    override val attributeList: List<UInt> = listOf(
      0x00000002U,
      0x00000004U,
      0x00000016U,
      0x00000018U,
      0x0000001AU,
      0x0000001BU,
      0x0000001CU,
      0x0000001DU,
      0x00000022U,
      0x00000028U,
      0x00000029U,
      0x0000FFF8U,
      0x0000FFF9U,
      0x0000FFFBU,
      0x0000FFFCU,
      0x0000FFFDU,
    ),
    /** Feature map dictionary. */
    override val featureMap: UInt = 0u,
    /** Cluster revision number. */
    override val clusterRevision: UShort = 0u,
  ) : Attributes, CanMutate<Attributes, MutableAttributes> {
    /**
     * Reads every property through `other`'s getters, so for a MutableAttributes it picks up
     * values set through setters, since those override the getters. mutate relies on this to
     * freeze an edit.
     */
    public constructor(other: Attributes) : this(
      videoSensorParams = other.videoSensorParams,
      minViewportResolution = other.minViewportResolution,
      nightVision = other.nightVision,
      viewport = other.viewport,
      speakerVolumeLevel = other.speakerVolumeLevel,
      speakerMaxLevel = other.speakerMaxLevel,
      speakerMinLevel = other.speakerMinLevel,
      microphoneMuted = other.microphoneMuted,
      imageRotation = other.imageRotation,
      statusLightBrightness = other.statusLightBrightness,
      recordingMicrophoneMuted = other.recordingMicrophoneMuted,
      generatedCommandList = other.generatedCommandList,
      acceptedCommandList = other.acceptedCommandList,
      attributeList = other.attributeList,
      featureMap = other.featureMap,
      clusterRevision = other.clusterRevision,
    )

    /**
     * Any parameter not passed keeps the value from this object's getter. Called on a
     * MutableAttributes, the copy is a plain AttributesImpl that already holds the set values.
     */
    public fun copy(
      videoSensorParams: VideoSensorParamsStruct? = this.videoSensorParams,
      minViewportResolution: VideoResolutionStruct? = this.minViewportResolution,
      nightVision: TriStateAutoEnum? = this.nightVision,
      viewport: ViewportStruct? = this.viewport,
      speakerVolumeLevel: UByte? = this.speakerVolumeLevel,
      speakerMaxLevel: UByte? = this.speakerMaxLevel,
      speakerMinLevel: UByte? = this.speakerMinLevel,
      microphoneMuted: Boolean? = this.microphoneMuted,
      imageRotation: UShort? = this.imageRotation,
      statusLightBrightness: ThreeLevelAutoEnum? = this.statusLightBrightness,
      recordingMicrophoneMuted: Boolean? = this.recordingMicrophoneMuted,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(
        videoSensorParams,
        minViewportResolution,
        nightVision,
        viewport,
        speakerVolumeLevel,
        speakerMaxLevel,
        speakerMinLevel,
        microphoneMuted,
        imageRotation,
        statusLightBrightness,
        recordingMicrophoneMuted,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )

    /**
     * Works on a copy and never changes this object. The callback edits a MutableAttributes seeded
     * from this one, and the result is frozen into a new AttributesImpl.
     */
    public override fun mutate(init: (MutableAttributes) -> Unit): Attributes {
      val mutable = MutableAttributes(this)
      // The callback runs synchronously before freezing, so setters called later on the same
      // mutable object do not reach the returned value.
      init(mutable)

      return AttributesImpl(mutable)
    }

    /**
     * The label is "CameraAvStreamManagement" without the class name. MutableAttributes wraps this
     * string in its own prefix.
     */
    override fun toString(): String =
      "CameraAvStreamManagement" +
        "(videoSensorParams=$videoSensorParams, " +
        "minViewportResolution=$minViewportResolution, " +
        "nightVision=$nightVision, " +
        "viewport=$viewport, " +
        "speakerVolumeLevel=$speakerVolumeLevel, " +
        "speakerMaxLevel=$speakerMaxLevel, " +
        "speakerMinLevel=$speakerMinLevel, " +
        "microphoneMuted=$microphoneMuted, " +
        "imageRotation=$imageRotation, " +
        "statusLightBrightness=$statusLightBrightness, " +
        "recordingMicrophoneMuted=$recordingMicrophoneMuted, " +
        "generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, " +
        "featureMap=$featureMap, " +
        "clusterRevision=$clusterRevision)"

    /**
     * Accepts any Attributes, not only AttributesImpl, and compares all sixteen effective values,
     * lists by content.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false

      return true &&
        videoSensorParams == other.videoSensorParams &&
        minViewportResolution == other.minViewportResolution &&
        nightVision == other.nightVision &&
        viewport == other.viewport &&
        speakerVolumeLevel == other.speakerVolumeLevel &&
        speakerMaxLevel == other.speakerMaxLevel &&
        speakerMinLevel == other.speakerMinLevel &&
        microphoneMuted == other.microphoneMuted &&
        imageRotation == other.imageRotation &&
        statusLightBrightness == other.statusLightBrightness &&
        recordingMicrophoneMuted == other.recordingMicrophoneMuted &&
        generatedCommandList == other.generatedCommandList &&
        acceptedCommandList == other.acceptedCommandList &&
        attributeList == other.attributeList &&
        featureMap == other.featureMap &&
        clusterRevision == other.clusterRevision
    }

    /**
     * Same sixteen properties as equals, in declaration order. A null attribute contributes 0,
     * because Kotlin's hashCode on a null receiver returns 0.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + videoSensorParams.hashCode()
      result = 31 * result + minViewportResolution.hashCode()
      result = 31 * result + nightVision.hashCode()
      result = 31 * result + viewport.hashCode()
      result = 31 * result + speakerVolumeLevel.hashCode()
      result = 31 * result + speakerMaxLevel.hashCode()
      result = 31 * result + speakerMinLevel.hashCode()
      result = 31 * result + microphoneMuted.hashCode()
      result = 31 * result + imageRotation.hashCode()
      result = 31 * result + statusLightBrightness.hashCode()
      result = 31 * result + recordingMicrophoneMuted.hashCode()
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * Lets callers reach the shared Attributes adapter as AttributesImpl.Adapter.
     */
    public companion object {
      public val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /** Mutable implementation of [Attributes], allowing property mutation. */
  public class MutableAttributes(attributes: Attributes) :
    AttributesImpl(
      attributes.videoSensorParams,
      attributes.minViewportResolution,
      attributes.nightVision,
      attributes.viewport,
      attributes.speakerVolumeLevel,
      attributes.speakerMaxLevel,
      attributes.speakerMinLevel,
      attributes.microphoneMuted,
      attributes.imageRotation,
      attributes.statusLightBrightness,
      attributes.recordingMicrophoneMuted,
      attributes.generatedCommandList,
      attributes.acceptedCommandList,
      attributes.attributeList,
      attributes.featureMap,
      attributes.clusterRevision,
    ) {
    /**
     * A null backing field means "not set": the getter falls back to the copied value and the
     * sparse writer skips it. Setters take non-null values, so once set a field cannot return to
     * unset.
     */
    internal var _nightVision: TriStateAutoEnum? = null

    override val nightVision: TriStateAutoEnum?
      get() = _nightVision ?: super.nightVision

    /**
     * Besides nightVision, only viewport, speakerVolumeLevel, microphoneMuted, imageRotation,
     * statusLightBrightness and recordingMicrophoneMuted have setters. All other attributes keep
     * the values copied in the constructor.
     */
    public fun setNightVision(value: TriStateAutoEnum) {
      _nightVision = value
    }

    /**
     * Same pattern for viewport: the override goes in _viewport, and the getter prefers it over
     * the copied value.
     */
    internal var _viewport: ViewportStruct? = null

    override val viewport: ViewportStruct?
      get() = _viewport ?: super.viewport

    public fun setViewport(value: ViewportStruct) {
      _viewport = value
    }

    /**
     * A set volume is written at tag 26. Nothing here compares it with speakerMinLevel or
     * speakerMaxLevel.
     */
    internal var _speakerVolumeLevel: UByte? = null

    override val speakerVolumeLevel: UByte?
      get() = _speakerVolumeLevel ?: super.speakerVolumeLevel

    public fun setSpeakerVolumeLevel(value: UByte) {
      _speakerVolumeLevel = value
    }

    internal var _microphoneMuted: Boolean? = null

    override val microphoneMuted: Boolean?
      get() = _microphoneMuted ?: super.microphoneMuted

    public fun setMicrophoneMuted(value: Boolean) {
      _microphoneMuted = value
    }

    /**
     * Same pattern for the image rotation, which is written at tag 34 when set.
     */
    internal var _imageRotation: UShort? = null

    override val imageRotation: UShort?
      get() = _imageRotation ?: super.imageRotation

    public fun setImageRotation(value: UShort) {
      _imageRotation = value
    }

    internal var _statusLightBrightness: ThreeLevelAutoEnum? = null

    override val statusLightBrightness: ThreeLevelAutoEnum?
      get() = _statusLightBrightness ?: super.statusLightBrightness

    public fun setStatusLightBrightness(value: ThreeLevelAutoEnum) {
      _statusLightBrightness = value
    }

    /**
     * The last settable field. Its override is written at tag 41.
     */
    internal var _recordingMicrophoneMuted: Boolean? = null

    override val recordingMicrophoneMuted: Boolean?
      get() = _recordingMicrophoneMuted ?: super.recordingMicrophoneMuted

    public fun setRecordingMicrophoneMuted(value: Boolean) {
      _recordingMicrophoneMuted = value
    }

    /**
     * Equal only to another MutableAttributes. The field comparison itself uses the inherited
     * effective values, set or copied.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MutableAttributes) return false

      return super.equals(other)
    }

    /**
     * Nests the inherited CameraAvStreamManagement(...) text inside a MutableAttributes label.
     */
    override fun toString(): String = "CameraAvStreamManagement.MutableAttributes(${super.toString()})"

    /**
     * Sparse serializer: only backing fields that were set are written, and the global attributes
     * are never emitted here.
     */
    public companion object Adapter : StructAdapter<MutableAttributes> {
      /** Writes only the attributes that have been set on [value]. */
      public override fun write(
        writer: ClusterPayloadWriter,
        value: MutableAttributes,
      ): Unit {
        // Uses the same cluster `id` wrapper as the full writer, so read() on either adapter can
        // consume the result.
        writer.wrapPayload(id)

        // Under strict validation a set field whose ID is missing from attributeList throws
        // invalidArgument naming the field. Checks run in tag order, so fields before the failing
        // one have already been written to `writer`.
        if (value._nightVision != null) {
          if (writer.strictOperationValidation && !value.attributeList.contains(0x00000016U)) {
            throw HomeException.invalidArgument("nightVision")
          }
          writer.enum(TriStateAutoEnum.adapter).write(22u, value._nightVision)
        }
        if (value._viewport != null) {
          // 0x18 is tag 24. The viewport is written as a nested ViewportStruct through its
          // Adapter.
          if (writer.strictOperationValidation && !value.attributeList.contains(0x00000018U)) {
            throw HomeException.invalidArgument("viewport")
          }
          writer.struct(ViewportStruct).write(24u, value._viewport)
        }
        if (value._speakerVolumeLevel != null) {
          // 0x1A is tag 26. Setting speakerVolumeLevel(5u) with strict validation and no 0x1A in
          // attributeList throws here instead of writing.
          if (writer.strictOperationValidation && !value.attributeList.contains(0x0000001AU)) {
            throw HomeException.invalidArgument("speakerVolumeLevel")
          }
          writer.ubyte.write(26u, value._speakerVolumeLevel)
        }
        if (value._microphoneMuted != null) {
          if (writer.strictOperationValidation && !value.attributeList.contains(0x0000001DU)) {
            throw HomeException.invalidArgument("microphoneMuted")
          }
          writer.boolean.write(29u, value._microphoneMuted)
        }
        if (value._imageRotation != null) {
          if (writer.strictOperationValidation && !value.attributeList.contains(0x00000022U)) {
            throw HomeException.invalidArgument("imageRotation")
          }
          writer.ushort.write(34u, value._imageRotation)
        }
        if (value._statusLightBrightness != null) {
          if (writer.strictOperationValidation && !value.attributeList.contains(0x00000028U)) {
            throw HomeException.invalidArgument("statusLightBrightness")
          }
          writer.enum(ThreeLevelAutoEnum.adapter).write(40u, value._statusLightBrightness)
        }
        if (value._recordingMicrophoneMuted != null) {
          if (writer.strictOperationValidation && !value.attributeList.contains(0x00000029U)) {
            throw HomeException.invalidArgument("recordingMicrophoneMuted")
          }
          writer.boolean.write(41u, value._recordingMicrophoneMuted)
        }
      }

      /**
       * Wraps a full read, so the result has no backing fields set. Writing it back at once emits
       * only the payload wrapper and no attribute values.
       */
      public override fun read(reader: ClusterPayloadReader): MutableAttributes =
        MutableAttributes(Attributes.read(reader))
    }
  }
}
