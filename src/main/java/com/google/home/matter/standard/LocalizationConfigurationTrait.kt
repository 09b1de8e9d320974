/*
 * Models the Localization Configuration cluster's attributes as an immutable struct with a mutable
 * copy, and converts both to and from cluster payloads. Reading goes through Attributes.Adapter,
 * which unwraps the payload for the cluster id, pulls each tagged field, builds an attributeList
 * of the tags it found and returns an AttributesImpl. Writing depends on the runtime type: a
 * MutableAttributes writes only a locale that was set on it, while any other value writes every
 * field, with the two locale fields gated by attributeList when strict validation is on. The
 * mutate method seeds a MutableAttributes from a value, runs the caller's block on it, then copies
 * the result back into a new AttributesImpl.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.HomeException
import com.google.home.StructDescriptor
import com.google.home.matter.serialization.CanMutate
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.standard.LocalizationConfiguration.Attribute

/**
 * The Localization Configuration Cluster provides an interface for configuring the device’s locale.
 */
object LocalizationConfigurationTrait {

  /** The globally unique identifier for the Localization Configuration cluster. */
  val id = ClusterId(0x2BU, "LocalizationConfiguration")

  /**
   * Describes the attributes that are defined on the Localization Configuration cluster.
   */
  sealed interface Attributes : ClusterStruct {

    // Maps a numeric attribute tag to the matching property; an unknown tag returns null, the same
    // result as a known attribute whose value is null.
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        Attribute.activeLocale.tag -> activeLocale
        Attribute.supportedLocales.tag -> supportedLocales
        Attribute.generatedCommandList.tag -> generatedCommandList
        Attribute.acceptedCommandList.tag -> acceptedCommandList
        Attribute.attributeList.tag -> attributeList
        Attribute.featureMap.tag -> featureMap
        Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }

    override val descriptor: StructDescriptor
      get() = LocalizationConfiguration.Attribute.structDescriptor

    /** Indicates the user’s preferred locale. */
    val activeLocale: String?

    /** The list of locales supported by the device. */
    val supportedLocales: List<String>?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    // Tags of the attributes this value carries; under strict validation the writers consult it to
    // decide whether locale fields may be emitted.
    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // The payload is unwrapped for this cluster's id before any field is read.
        reader.unwrapPayload(LocalizationConfigurationTrait.id)
        val payload = reader.readPayload()
        // Records which attributes were present in the payload.
        val attributeList: MutableList<UInt> = mutableListOf()
        val activeLocaleOptional = payload.string.getOptionalNullable(0u, "ActiveLocale")
        // Tag 0 is recorded only when the field is both present and non-null, so a payload with an
        // explicit null locale gives activeLocale null and no 0 in attributeList.
        if (activeLocaleOptional.isPresent && activeLocaleOptional.value != null) {
          attributeList.add(0u)
        }
        val activeLocale = activeLocaleOptional.getOrNull()
        val supportedLocalesOptional =
          payload.string.getOptionalNullableList(1u, "SupportedLocales")
        if (supportedLocalesOptional.isPresent && supportedLocalesOptional.value != null) {
          attributeList.add(1u)
        }
        val supportedLocales = supportedLocalesOptional.getOrNull()
        val generatedCommandList = payload.uint.getList(0xFFF8u, "GeneratedCommandList")
        // The global list, bitmap and revision fields are read with get rather than an optional
        // getter, and their tags are added without any presence check.
        attributeList.add(0xFFF8u)
        val acceptedCommandList = payload.uint.getList(0xFFF9u, "AcceptedCommandList")
        attributeList.add(0xFFF9u)
        // No field is read for 0xFFFB, the tag under which write emits attributeList itself, yet
        // it is always recorded; for a payload carrying only SupportedLocales the rebuilt list is
        // [1, 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD].
        attributeList.add(0xFFFBu)
        val featureMap = payload.uint.get(0xFFFCu, "FeatureMap")
        attributeList.add(0xFFFCu)
        val clusterRevision = payload.ushort.get(0xFFFDu, "ClusterRevision")
        attributeList.add(0xFFFDu)
        return AttributesImpl(
          activeLocale,
          supportedLocales,
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        // Mutable values are handed to the mutable adapter, so a MutableAttributes passed in as a
        // plain Attributes never gets the full field set written.
        if (value is MutableAttributes) {
          MutableAttributes.write(writer, value)
          return
        }
        writer.wrapPayload(LocalizationConfigurationTrait.id)
        // With strict validation off the locale is written whatever attributeList holds, including
        // a null value; with it on, only when tag 0 is listed.
        if (
          !writer.strictOperationValidation ||
            0u in value.attributeList
        ) {
          writer.string.write(0u, value.activeLocale)
        }
        if (
          !writer.strictOperationValidation ||
            1u in value.attributeList
        ) {
          writer.string.writeList(1u, value.supportedLocales)
        }
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        // The list is written as stored, not recomputed from which fields were written above.
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }

  /**
   * Describes the attributes that are defined on the Localization Configuration cluster.
   */
  open class AttributesImpl(
    override open val activeLocale: String? = null,
    override open val supportedLocales: List<String>? = null,
    override open val generatedCommandList: List<UInt> = emptyList(),
    override open val acceptedCommandList: List<UInt> = emptyList(),
    override open val attributeList: List<UInt> =
      listOf(
        0u,
        1u,
        0xFFF8u,
        0xFFF9u,
        0xFFFBu,
        0xFFFCu,
        0xFFFDu,
      ),
    override open val featureMap: UInt = 0U,
    override open val clusterRevision: UShort = 0U,
  ) : Attributes, CanMutate<Attributes, MutableAttributes> {
    /**
     * Builds an AttributesImpl from any Attributes, field by field; mutate uses it to turn a
     * MutableAttributes back into a plain AttributesImpl.
     */
    constructor(
      other: Attributes
    ) : this(
      other.activeLocale,
      other.supportedLocales,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    companion object {
      // Exposes the same adapter object as Attributes.Adapter, so both names read and write
      // identically.
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }

    /**
     * Each parameter defaults to the current value, so a caller names only the fields to change.
     */
    fun copy(
      activeLocale: String? = this.activeLocale,
      supportedLocales: List<String>? = this.supportedLocales,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ) =
      AttributesImpl(
        activeLocale,
        supportedLocales,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )

    /**
     * The block runs on a fresh MutableAttributes seeded from this value, and the returned object
     * is a new AttributesImpl, so this instance is left unchanged.
     */
    override fun mutate(init: MutableAttributes.() -> Unit): Attributes =
      AttributesImpl(MutableAttributes(this).apply(init))

    override fun toString(): String =
      "LocalizationConfiguration(activeLocale=$activeLocale, supportedLocales=$supportedLocales, generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    /**
     * Accepts any Attributes and compares the seven fields by value, so an AttributesImpl can
     * equal a MutableAttributes holding the same effective values; MutableAttributes.equals in
     * turn requires its argument to be a MutableAttributes.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (activeLocale != other.activeLocale) return false
      if (supportedLocales != other.supportedLocales) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false
      return true
    }

    /**
     * Folds the same seven fields with a multiplier of 31, null locale fields contributing 0, so
     * values equal under equals hash alike.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (activeLocale?.hashCode() ?: 0)
      result = 31 * result + (supportedLocales?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }
  }

  /**
   * Describes the attributes that are defined on the Localization Configuration cluster.
   */
  class MutableAttributes(attributes: Attributes) :
    AttributesImpl(
      attributes.activeLocale,
      attributes.supportedLocales,
      attributes.generatedCommandList,
      attributes.acceptedCommandList,
      attributes.attributeList,
      attributes.featureMap,
      attributes.clusterRevision,
    ) {
    /**
     * Holds only a locale set through setActiveLocale; null means unset, and the getter then falls
     * back to the locale copied in at construction.
     */
    internal var _activeLocale: String? = null

    override val activeLocale: String?
      get() = _activeLocale ?: super.activeLocale

    /**
     * Takes a non-null String, so once set the override cannot be cleared back to the inherited
     * locale.
     */
    fun setActiveLocale(value: String) {
      _activeLocale = value
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Requires the other side to be a MutableAttributes before comparing fields through the
      // parent.
      if (other !is MutableAttributes) return false
      return super.equals(other)
    }

    override fun toString(): String =
      "LocalizationConfiguration.MutableAttributes(${super.toString()})"

    companion object Adapter : StructAdapter<MutableAttributes> {
      /**
       * Parses an immutable value and wraps it; _activeLocale starts null, so writing a freshly
       * read mutable value emits no attribute fields.
       */
      override fun read(reader: ClusterPayloadReader): MutableAttributes =
        MutableAttributes(Attributes.Adapter.read(reader))

      // Only attributes that were set on the mutable copy are written.
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.wrapPayload(LocalizationConfigurationTrait.id)
        // Only a locale set through setActiveLocale is written; under strict validation tag 0 must
        // appear in attributeList, otherwise invalidArgument is thrown before the field is
        // written.
        value._activeLocale?.let { field ->
          if (writer.strictOperationValidation && 0u !in value.attributeList) {
            throw HomeException.invalidArgument("activeLocale")
          }
          writer.string.write(0u, field)
        }
      }
    }
  }
}
