/*
 * Declares the room object type, identified by TYPE_ID and carrying no traits. Callers reach it
 * through its companion TypeFactory.
 */
package com.google.home

/** The home object type of a room. */
public class RoomType internal constructor() : HomeObjectType {
  private object Factory : InternalTypeFactory<RoomType> {
    override val typeId: Id = Id(TYPE_ID)

    override val traits: List<TraitFactory<*>> = listOf()
  }

  public companion object : TypeFactory<RoomType>(Factory) {
    public const val TYPE_ID: String = "home.internal.types.Room"
  }
}
