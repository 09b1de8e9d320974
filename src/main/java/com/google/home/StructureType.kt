/*
 * Declares the structure object type. Its private Factory supplies the TYPE_ID-based id and an
 * empty trait list to the companion TypeFactory.
 */
package com.google.home

/** The home object type of a structure. */
public class StructureType internal constructor() : HomeObjectType {
  private object Factory : InternalTypeFactory<StructureType> {
    override val typeId: Id = Id(TYPE_ID)

    override val traits: List<TraitFactory<*>> = listOf()
  }

  public companion object : TypeFactory<StructureType>(Factory) {
    public const val TYPE_ID: String = "home.internal.types.Structure"
  }
}
