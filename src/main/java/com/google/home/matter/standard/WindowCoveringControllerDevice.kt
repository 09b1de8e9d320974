/*
 * Defines the window covering controller device type, whose companion object serves as its
 * DeviceTypeFactory by handing construction to the private Factory keyed by TYPE_ID. Factory
 * builds each instance from metadata made with an empty trait list, and the DeviceType base
 * receives the trait and event providers. Equality needs the base check to pass and the metadata
 * to match.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class WindowCoveringControllerDevice(public override val metadata: DeviceType.Metadata, traitProvider: TraitProvider,
    eventProvider: HasEvents) : DeviceType(traitProvider, eventProvider) {

  /**
   * Returns the shared companion, so any instance leads back to the factory that creates this
   * type.
   */
  public override val factory: DeviceTypeFactory<WindowCoveringControllerDevice> = Companion

  public override fun equals(other: Any?): Boolean {
    // The base comparison runs before the identity shortcut, so its result decides the outcome
    // even for the same reference.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is WindowCoveringControllerDevice) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * A constant keeps the equals contract, since equal instances always hash the same, but every
   * instance falls into one bucket.
   */
  public override fun hashCode(): Int = 1

  public override fun toString(): String {
    val metadataString: String = metadata.toString()
    return buildString {
      append("WindowCoveringControllerDevice")
      append("(")
      append("metadata=$metadataString")
      append(",")
      append(")")
    }
  }

  public companion object : DeviceTypeFactory<WindowCoveringControllerDevice>(Factory) {
    /**
     * The companion and Factory share this value through the Id passed to Factory.
     */
    public const val TYPE_ID: String = "home.matter.0000.types.0203"

    public override fun toString(): String = "matter.standard.type.WindowCoveringControllerDevice"
  }

  private object Factory : MatterDeviceTypeFactory<WindowCoveringControllerDevice>(Id(TYPE_ID), emptyList(), null) {
    /**
     * metadataBuilder is passed an empty list: this type supplies no trait metadata.
     */
    public override fun createType(metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata, traitProvider: TraitProvider,
        eventProvider: HasEvents): WindowCoveringControllerDevice = WindowCoveringControllerDevice(metadataBuilder(emptyList()), traitProvider, eventProvider)
  }
}
