package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * ## Description
 * Device type for a scene, controlled through the Google Home [Scene] trait.
 *
 * @property metadata provides type's static metadata via [DeviceType.Metadata]. See type
 * [GoogleSceneDevice.TYPE_ID] and type name.
 * @property googleTraits represents the traits that Google Home uses to control the type
 */
public class GoogleSceneDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleSceneDevice>
    get() = Companion

  /**
   * The scene trait is looked up once on first access and cached; it is null when the provider
   * lacks it.
   */
  public class GoogleTraits(traitProvider: TraitProvider) {
    /** represents the [Scene] trait that Google Home uses to control a device */
    public val scene: Scene? by lazy { traitProvider.trait(Scene) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      return (scene == other.scene)
    }

    /**
     * Yields 1 when scene is null, else 1 plus its hash, matching the scene-only equals.
     */
    override fun hashCode(): Int {
      var result = 1
      result += scene?.hashCode() ?: 0
      return result
    }

    /**
     * 21 is the fixed text: 13 for "GoogleTraits(", 6 for "scene=", plus ',' and ')'.
     */
    override fun toString(): String =
      buildString(21 + scene.toString().length) {
        append("GoogleTraits(")
        append("scene=").append(scene).append(',')
        append(')')
      }
  }

  public companion object : DeviceTypeFactory<GoogleSceneDevice>(Factory) {
    /** Unique identifier for the `Scene` type. */
    public const val TYPE_ID: String = "home.matter.6006.types.0139"

    override fun toString(): String = "matter.google.type.GoogleSceneDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleSceneDevice>(Id(TYPE_ID), listOf(Scene)) {

    /**
     * The builder gets an empty list when the provider has no scene metadata.
     */
    override fun createType(
      metadataBuilder: (traits: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleSceneDevice =
      GoogleSceneDevice(
        metadata = metadataBuilder(listOfNotNull(traitProvider.metadata(Scene))),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
      )
  }

  /**
   * The base type's check runs first, then traits and metadata must both match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleSceneDevice) return false
    return (this.googleTraits == other.googleTraits && other.metadata == this.metadata)
  }

  /**
   * Metadata is left out; equal devices already share googleTraits, so hashes stay consistent.
   */
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    return result
  }

  // The scene entry prints the whole trait set followed by the trait's name.
  override fun toString(): String =
    buildString(
      41 +
        metadata.toString().length +
        googleTraits.toString().length +
        7 +
        googleTraits.toString().length +
        10
    ) {
      // The hint's constants 41 + 7 + 10 = 58 are the fixed characters: 18 + 9 + 1 + 13 + 1 before
      // the trait entry, 13 for it, and 3 closers.
      append("GoogleSceneDevice(")
      append("metadata=").append(metadata).append(',')
      append("googleTraits=").append(googleTraits).append("(")
      append("scene=").append(googleTraits).append(".scene").append(',')
      append(")")
      append(',')
      append(')')
    }
}
