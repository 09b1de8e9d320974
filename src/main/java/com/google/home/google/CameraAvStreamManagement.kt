/*
 * Describes a camera audio/video stream management trait to the Matter trait framework. A typed
 * Attribute enum pairs each attribute's name with its numeric tag, value type and descriptor, and
 * its structDescriptor turns a decoded field map into an attributes object. The companion object
 * is the one factory every instance returns, and it hands the trait id, adapters, descriptor and
 * the CameraAvStreamManagementImpl constructor to MatterTraitFactory. For automation, the
 * companion also builds attribute references from trait id plus tag, typed field selections over
 * expressions, and Updater setters that queue writes for the seven attributes it lets callers
 * change. Tag or name lookups and all three automation helpers read the same Attribute entries, so
 * an entry's tag and name feed every one of them.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.Updatable
import com.google.home.toDescriptorMap
import com.google.home.automation.AttributeToUpdate
import com.google.home.automation.TypedExpression
import com.google.home.automation.Updater
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory

/** Matter trait exposing the camera audio/video stream management attributes. */
interface CameraAvStreamManagement :
  CameraAvStreamManagementTrait.Attributes,
  MatterTrait,
  Updatable<CameraAvStreamManagement, CameraAvStreamManagementTrait.MutableAttributes> {
  /**
   * Returns the companion rather than a new object, so every instance of this trait shares the one
   * factory that also holds the attribute references, expression selectors and updater setters.
   */
  override val factory: TraitFactory<CameraAvStreamManagement>
    get() = Companion

  /** Whether the given attribute is supported. */
  fun supports(attribute: Attribute): Boolean

  /** Typed attribute representation for the CameraAvStreamManagement trait. */
  enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    val isNullable: Boolean,
  ) : Field {
    /**
     * Tag 0x2u is 2 in decimal. Struct-typed entries carry the struct's Adapter as descriptor,
     * enum entries carry the enum's enumDescriptor, and scalar and list entries use
     * NoOpDescriptor.
     */
    videoSensorParams(
      fieldName = "videoSensorParams",
      tag = 0x2u,
      typeName = "VideoSensorParamsStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CameraAvStreamManagementTrait.VideoSensorParamsStruct.Adapter,
      isNullable = false,
    ),
    minViewportResolution(
      fieldName = "minViewportResolution",
      tag = 0x4u,
      typeName = "VideoResolutionStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CameraAvStreamManagementTrait.VideoResolutionStruct.Adapter,
      isNullable = false,
    ),
    /**
     * Tag 0x16u is 22. The typeName string "TriStateAutoEnum" equals a key in the adapter map
     * passed to MatterTraitFactory, as "ThreeLevelAutoEnum" does for statusLightBrightness, so
     * keep both strings equal when renaming.
     */
    nightVision(
      fieldName = "nightVision",
      tag = 0x16u,
      typeName = "TriStateAutoEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = CameraAvStreamManagementTrait.TriStateAutoEnum.Companion.enumDescriptor,
      isNullable = false,
    ),
    /**
     * Tag 0x18u is 24; viewport is the only struct attribute with an Updater setter, while
     * videoSensorParams and minViewportResolution can only be read.
     */
    viewport(
      fieldName = "viewport",
      tag = 0x18u,
      typeName = "ViewportStruct",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = CameraAvStreamManagementTrait.ViewportStruct.Adapter,
      isNullable = false,
    ),
    /**
     * The three speaker entries take consecutive tags 0x1A, 0x1B and 0x1C (26, 27, 28) and are all
     * UByte, so each holds 0 to 255. Only speakerVolumeLevel has an Updater setter.
     */
    speakerVolumeLevel(
      fieldName = "speakerVolumeLevel",
      tag = 0x1Au,
      typeName = "UByte",
      typeEnum = Type.UByte,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    speakerMaxLevel(
      fieldName = "speakerMaxLevel",
      tag = 0x1Bu,
      typeName = "UByte",
      typeEnum = Type.UByte,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    speakerMinLevel(
      fieldName = "speakerMinLevel",
      tag = 0x1Cu,
      typeName = "UByte",
      typeEnum = Type.UByte,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * Tag 0x1Du is 29; this Boolean is separate from recordingMicrophoneMuted at 0x29u (41), and
     * each has its own setter.
     */
    microphoneMuted(
      fieldName = "microphoneMuted",
      tag = 0x1Du,
      typeName = "Boolean",
      typeEnum = Type.Boolean,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * Tag 0x22u is 34; UShort limits the value to 0..65535, and setImageRotation passes any value
     * in that range through without a further check.
     */
    imageRotation(
      fieldName = "imageRotation",
      tag = 0x22u,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * Tag 0x28u is 40; like nightVision this is an enum attribute decoded through its enum
     * companion's enumDescriptor.
     */
    statusLightBrightness(
      fieldName = "statusLightBrightness",
      tag = 0x28u,
      typeName = "ThreeLevelAutoEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = CameraAvStreamManagementTrait.ThreeLevelAutoEnum.Companion.enumDescriptor,
      isNullable = false,
    ),
    recordingMicrophoneMuted(
      fieldName = "recordingMicrophoneMuted",
      tag = 0x29u,
      typeName = "Boolean",
      typeEnum = Type.Boolean,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The last five entries, tags 0xFFF8u through 0xFFFDu, are the ones toStruct casts to non-null
     * types, so a field map missing any of them makes toStruct throw. The three List entries set
     * isList to true with UInt elements.
     */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 0xFFF8u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 0xFFF9u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    attributeList(
      fieldName = "attributeList",
      tag = 0xFFFBu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    featureMap(
      fieldName = "featureMap",
      tag = 0xFFFCu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The semicolon after this entry ends the constant list so the companion object can follow
     * inside the enum body.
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

    companion object {
      /**
       * Created once, when the Attribute companion is initialized; MatterTraitFactory receives
       * this same object through Attribute.structDescriptor.
       */
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        // Built from every entry of the enum by toDescriptorMap, so a new entry becomes part of
        // this UInt-keyed map without further changes here.
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()

        // Each value is read from the map by its Field key. The eleven trait-specific attributes
        // use nullable casts, so an absent key yields null, while the five global ones use
        // non-null casts: a map holding only featureMap and clusterRevision fails on
        // generatedCommandList, because null cannot be cast to List<UInt>. A present value of the
        // wrong type throws ClassCastException, though for the List casts only the List part is
        // checked at runtime because of type erasure.
        override fun toStruct(fields: Map<Field, Any>): ClusterStruct =
          CameraAvStreamManagementTrait.AttributesImpl(
            videoSensorParams =
              fields[videoSensorParams]
                as
                CameraAvStreamManagementTrait.VideoSensorParamsStruct?,
            minViewportResolution =
              fields[minViewportResolution]
                as
                CameraAvStreamManagementTrait.VideoResolutionStruct?,
            nightVision =
              fields[nightVision] as CameraAvStreamManagementTrait.TriStateAutoEnum?,
            viewport =
              fields[viewport] as CameraAvStreamManagementTrait.ViewportStruct?,
            speakerVolumeLevel = fields[speakerVolumeLevel] as UByte?,
            speakerMaxLevel = fields[speakerMaxLevel] as UByte?,
            speakerMinLevel = fields[speakerMinLevel] as UByte?,
            microphoneMuted = fields[microphoneMuted] as Boolean?,
            imageRotation = fields[imageRotation] as UShort?,
            statusLightBrightness =
              fields[statusLightBrightness]
                as
                CameraAvStreamManagementTrait.ThreeLevelAutoEnum?,
            recordingMicrophoneMuted = fields[recordingMicrophoneMuted] as Boolean?,
            generatedCommandList = fields[generatedCommandList] as List<UInt>,
            acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
            attributeList = fields[attributeList] as List<UInt>,
            featureMap = fields[featureMap] as UInt,
            clusterRevision = fields[clusterRevision] as UShort,
          )
      }
    }
  }

  /** The factory object for creating instances of CameraAvStreamManagement trait. */
  companion object : TraitFactory<CameraAvStreamManagement>(
    MatterTraitFactory(
      CameraAvStreamManagementTrait.id,
      CameraAvStreamManagementTrait.Attributes.Adapter,
      Attribute.structDescriptor,
      mapOf(
          "ThreeLevelAutoEnum" to CameraAvStreamManagementTrait.ThreeLevelAutoEnum.Companion.adapter,
          "TriStateAutoEnum" to CameraAvStreamManagementTrait.TriStateAutoEnum.Companion.adapter,
        ),
      emptyMap(),
      ::CameraAvStreamManagementImpl,
      emptyMap(),
      emptyMap(),
    )
  ) {
    /**
     * Linear scan over the sixteen entries comparing tags, returning null when none matches; for
     * example 0x1Du finds microphoneMuted, while 0x3u, which no entry uses, returns null.
     */
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }

    /**
     * Compares the enum constant's name, not its fieldName. The two are equal for every entry, so
     * either spelling matches, but a case mismatch such as "NightVision" returns null.
     */
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }

    /**
     * Fixed text shown when the factory is printed, independent of any trait instance.
     */
    override fun toString(): String = "CameraAvStreamManagement"

    /** Attribute references for each attribute of this trait. */
    val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    /**
     * Each of these getters builds a new Attribute on every access from the trait id's traitId and
     * the entry's tag; this one pairs the trait id with 0xFFFBu.
     */
    val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    val featureMap: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    val imageRotation: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.imageRotation.tag,
        )

    val microphoneMuted: com.google.home.automation.Attribute<Boolean>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.microphoneMuted.tag,
        )

    /**
     * The constructor receives only trait id and tag, so the VideoResolutionStruct type argument
     * comes solely from the declared property type; nothing here checks it against the entry's
     * Adapter.
     */
    val minViewportResolution: com.google.home.automation.Attribute<CameraAvStreamManagementTrait.VideoResolutionStruct>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.minViewportResolution.tag,
        )

    val nightVision: com.google.home.automation.Attribute<CameraAvStreamManagementTrait.TriStateAutoEnum>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.nightVision.tag,
        )

    val recordingMicrophoneMuted: com.google.home.automation.Attribute<Boolean>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.recordingMicrophoneMuted.tag,
        )

    val speakerMaxLevel: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.speakerMaxLevel.tag,
        )

    val speakerMinLevel: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.speakerMinLevel.tag,
        )

    val speakerVolumeLevel: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.speakerVolumeLevel.tag,
        )

    /**
     * Same pattern as the references above, pairing the trait id with tag 0x28u (40) and typing
     * the result by the ThreeLevelAutoEnum declaration.
     */
    val statusLightBrightness: com.google.home.automation.Attribute<CameraAvStreamManagementTrait.ThreeLevelAutoEnum>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.statusLightBrightness.tag,
        )

    val videoSensorParams: com.google.home.automation.Attribute<CameraAvStreamManagementTrait.VideoSensorParamsStruct>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.videoSensorParams.tag,
        )

    val viewport: com.google.home.automation.Attribute<CameraAvStreamManagementTrait.ViewportStruct>
      get() =
        com.google.home.automation.Attribute(
          CameraAvStreamManagementTrait.id.traitId,
          Attribute.viewport.tag,
        )

    /** Typed expressions selecting each attribute of this trait. */
    val TypedExpression<out CameraAvStreamManagement>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /**
     * fieldSelect builds an expression that picks this entry's field from the trait-valued
     * receiver expression. The out projection lets these selectors apply to expressions over any
     * subtype of CameraAvStreamManagement.
     */
    val TypedExpression<out CameraAvStreamManagement>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    val TypedExpression<out CameraAvStreamManagement>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    val TypedExpression<out CameraAvStreamManagement>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.featureMap)

    val TypedExpression<out CameraAvStreamManagement>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    val TypedExpression<out CameraAvStreamManagement>.imageRotation: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.imageRotation)

    val TypedExpression<out CameraAvStreamManagement>.microphoneMuted: TypedExpression<Boolean>
      get() = fieldSelect(this, Attribute.microphoneMuted)

    val TypedExpression<out CameraAvStreamManagement>.minViewportResolution: TypedExpression<CameraAvStreamManagementTrait.VideoResolutionStruct>
      get() = fieldSelect(this, Attribute.minViewportResolution)

    /**
     * The result type TriStateAutoEnum is taken from the property declaration and lines up with
     * the enumDescriptor on the nightVision entry.
     */
    val TypedExpression<out CameraAvStreamManagement>.nightVision: TypedExpression<CameraAvStreamManagementTrait.TriStateAutoEnum>
      get() = fieldSelect(this, Attribute.nightVision)

    val TypedExpression<out CameraAvStreamManagement>.recordingMicrophoneMuted: TypedExpression<Boolean>
      get() = fieldSelect(this, Attribute.recordingMicrophoneMuted)

    val TypedExpression<out CameraAvStreamManagement>.speakerMaxLevel: TypedExpression<UByte>
      get() = fieldSelect(this, Attribute.speakerMaxLevel)

    val TypedExpression<out CameraAvStreamManagement>.speakerMinLevel: TypedExpression<UByte>
      get() = fieldSelect(this, Attribute.speakerMinLevel)

    val TypedExpression<out CameraAvStreamManagement>.speakerVolumeLevel: TypedExpression<UByte>
      get() = fieldSelect(this, Attribute.speakerVolumeLevel)

    val TypedExpression<out CameraAvStreamManagement>.statusLightBrightness: TypedExpression<CameraAvStreamManagementTrait.ThreeLevelAutoEnum>
      get() = fieldSelect(this, Attribute.statusLightBrightness)

    val TypedExpression<out CameraAvStreamManagement>.videoSensorParams: TypedExpression<CameraAvStreamManagementTrait.VideoSensorParamsStruct>
      get() = fieldSelect(this, Attribute.videoSensorParams)

    /**
     * The last selector, for viewport; together these cover all sixteen entries, unlike the
     * setters, which cover seven.
     */
    val TypedExpression<out CameraAvStreamManagement>.viewport: TypedExpression<CameraAvStreamManagementTrait.ViewportStruct>
      get() = fieldSelect(this, Attribute.viewport)

    /** Extension methods to add the attributes to an updater field */
    fun Updater<CameraAvStreamManagement>.setImageRotation(value: UShort) {
      // Appends one pending write, made of the Attribute entry and the value, to the updater's
      // attributesToUpdate; nothing is sent from this method.
      attributesToUpdate.add(
        AttributeToUpdate(Attribute.imageRotation, value)
      )
    }

    /** Extension methods to add the attributes to an updater field */
    fun Updater<CameraAvStreamManagement>.setMicrophoneMuted(value: Boolean) {
      // Only seven attributes have setters here; read-only ones such as speakerMaxLevel or
      // featureMap cannot be queued through these helpers.
      attributesToUpdate.add(
        AttributeToUpdate(Attribute.microphoneMuted, value)
      )
    }

    /** Extension methods to add the attributes to an updater field */
    fun Updater<CameraAvStreamManagement>.setNightVision(
      value: CameraAvStreamManagementTrait.TriStateAutoEnum
    ) {
      // Queues the enum constant itself; its wire encoding is left to whatever later consumes
      // attributesToUpdate.
      attributesToUpdate.add(
        AttributeToUpdate(Attribute.nightVision, value)
      )
    }

    /** Extension methods to add the attributes to an updater field */
    fun Updater<CameraAvStreamManagement>.setRecordingMicrophoneMuted(value: Boolean) {
      attributesToUpdate.add(
        AttributeToUpdate(Attribute.recordingMicrophoneMuted, value)
      )
    }

    /** Extension methods to add the attributes to an updater field */
    fun Updater<CameraAvStreamManagement>.setSpeakerVolumeLevel(value: UByte) {
      // A volume outside the device's speakerMinLevel..speakerMaxLevel is not filtered here: with
      // a minimum of 10 and a maximum of 200, setSpeakerVolumeLevel(250u) is still queued as 250.
      attributesToUpdate.add(
        AttributeToUpdate(Attribute.speakerVolumeLevel, value)
      )
    }

    /** Extension methods to add the attributes to an updater field */
    fun Updater<CameraAvStreamManagement>.setStatusLightBrightness(
      value: CameraAvStreamManagementTrait.ThreeLevelAutoEnum
    ) {
      // Same append as the other setters, keyed by Attribute.statusLightBrightness.
      attributesToUpdate.add(
        AttributeToUpdate(Attribute.statusLightBrightness, value)
      )
    }

    /** Extension methods to add the attributes to an updater field */
    fun Updater<CameraAvStreamManagement>.setViewport(
      value: CameraAvStreamManagementTrait.ViewportStruct
    ) {
      // The ViewportStruct is queued as given; minViewportResolution is not consulted before it is
      // added.
      attributesToUpdate.add(
        AttributeToUpdate(Attribute.viewport, value)
      )
    }
  }
}
