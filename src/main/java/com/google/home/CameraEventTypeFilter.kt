/*
 * Defines a closed set of singleton camera event filters, each holding one fixed event-type string
 * and usable as a disjunctive clause inside HistoryFilter. Each object renders itself into query
 * text through toFilterString, and the companion's fromString maps the same strings back to the
 * singletons. The two directions agree only while every object's string also appears as a branch
 * in the fromString table. Because the constructor is private, the nested objects are the only
 * instances, so callers can compare filters by identity or match them exhaustively.
 */
package com.google.home

/**
 * An abstract class representing different types of camera events, primarily intended for creating
 * filter conditions. This class is sealed and not instantiable directly. Concrete event types are
 * represented by its nested objects, such as [Person] or [Motion].
 *
 * Each instance corresponds to a specific event type string (e.g., "EVENT_TYPE_PERSON") and
 * extends [HistoryFilter.DisjunctiveClause] to be used in [HistoryFilter]. This allows for
 * constructing queries to search for camera history based on the event type.
 */
public sealed class CameraEventTypeFilter private constructor(internal val eventType: String) :
  HistoryFilter.DisjunctiveClause() {

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_ANIMAL event type. Use this filter to select camera
   * history events of the type "EVENT_TYPE_ANIMAL".
   */
  public object Animal : CameraEventTypeFilter("EVENT_TYPE_ANIMAL")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_CO_ALARM event type. Use this filter to select camera
   * history events of the type "EVENT_TYPE_CO_ALARM".
   */
  public object CoAlarm : CameraEventTypeFilter("EVENT_TYPE_CO_ALARM")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_DOG_BARK event type. Use this filter to select camera
   * history events of the type "EVENT_TYPE_DOG_BARK".
   */
  public object DogBark : CameraEventTypeFilter("EVENT_TYPE_DOG_BARK")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_DOORBELL event type. Use this filter to select camera
   * history events of the type "EVENT_TYPE_DOORBELL".
   */
  public object Doorbell : CameraEventTypeFilter("EVENT_TYPE_DOORBELL")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_GARAGE_DOOR_CLOSED event type. Use this filter to select
   * camera history events of the type "EVENT_TYPE_GARAGE_DOOR_CLOSED".
   */
  public object GarageDoorClosed : CameraEventTypeFilter("EVENT_TYPE_GARAGE_DOOR_CLOSED")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_GARAGE_DOOR_OPENED event type. Use this filter to select
   * camera history events of the type "EVENT_TYPE_GARAGE_DOOR_OPENED".
   */
  public object GarageDoorOpened : CameraEventTypeFilter("EVENT_TYPE_GARAGE_DOOR_OPENED")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_GLASS_BREAK event type. Use this filter to select camera
   * history events of the type "EVENT_TYPE_GLASS_BREAK".
   */
  public object GlassBreak : CameraEventTypeFilter("EVENT_TYPE_GLASS_BREAK")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_MOTION event type. Use this filter to select camera
   * history events of the type "EVENT_TYPE_MOTION".
   */
  public object Motion : CameraEventTypeFilter("EVENT_TYPE_MOTION")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_PACKAGE_DELIVERED event type. Use this filter to select
   * camera history events of the type "EVENT_TYPE_PACKAGE_DELIVERED".
   */
  public object PackageDelivered : CameraEventTypeFilter("EVENT_TYPE_PACKAGE_DELIVERED")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_PACKAGE_IN_TRANSIT event type. Use this filter to select
   * camera history events of the type "EVENT_TYPE_PACKAGE_IN_TRANSIT".
   */
  public object PackageInTransit : CameraEventTypeFilter("EVENT_TYPE_PACKAGE_IN_TRANSIT")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_PACKAGE_RETRIEVED event type. Use this filter to select
   * camera history events of the type "EVENT_TYPE_PACKAGE_RETRIEVED".
   */
  public object PackageRetrieved : CameraEventTypeFilter("EVENT_TYPE_PACKAGE_RETRIEVED")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_PERSON event type. Use this filter to select camera
   * history events of the type "EVENT_TYPE_PERSON".
   */
  public object Person : CameraEventTypeFilter("EVENT_TYPE_PERSON")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_PERSON_TALKING event type. Use this filter to select
   * camera history events of the type "EVENT_TYPE_PERSON_TALKING".
   */
  public object PersonTalking : CameraEventTypeFilter("EVENT_TYPE_PERSON_TALKING")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_SMOKE_ALARM event type. Use this filter to select camera
   * history events of the type "EVENT_TYPE_SMOKE_ALARM".
   */
  public object SmokeAlarm : CameraEventTypeFilter("EVENT_TYPE_SMOKE_ALARM")

  /**
   * [CameraEventTypeFilter] for EVENT_TYPE_VEHICLE event type. Use this filter to select camera
   * history events of the type "EVENT_TYPE_VEHICLE".
   */
  public object Vehicle : CameraEventTypeFilter("EVENT_TYPE_VEHICLE")

  /**
   * Builds the clause by quoting the stored string, so Motion yields
   * cameraEventType="EVENT_TYPE_MOTION". The raw literal ends in four quotes: the first is a
   * literal quote closing the value, and the last three end the string. The value is inserted
   * without escaping, which works because every eventType is one of the fixed constants above.
   */
  override fun toFilterString(): String = """cameraEventType="$eventType""""

  /**
   * Gives the reverse lookup from an event-type string to its filter object.
   */
  public companion object {
    /**
     * Returns the shared singleton rather than a new instance, so the result compares equal by
     * identity to the constant with the same string. An unrecognised string returns null instead
     * of throwing.
     */
    public fun fromString(eventType: String): CameraEventTypeFilter? {
      // Matching is exact and case-sensitive: "EVENT_TYPE_PERSON" gives Person, but
      // "event_type_person" or "PERSON" gives null. A new object added above also needs a branch
      // here, or fromString returns null for its string.
      return when (eventType) {
        "EVENT_TYPE_ANIMAL" -> Animal
        "EVENT_TYPE_CO_ALARM" -> CoAlarm
        "EVENT_TYPE_DOG_BARK" -> DogBark
        "EVENT_TYPE_DOORBELL" -> Doorbell
        "EVENT_TYPE_GARAGE_DOOR_CLOSED" -> GarageDoorClosed
        "EVENT_TYPE_GARAGE_DOOR_OPENED" -> GarageDoorOpened
        "EVENT_TYPE_GLASS_BREAK" -> GlassBreak
        "EVENT_TYPE_MOTION" -> Motion
        "EVENT_TYPE_PACKAGE_DELIVERED" -> PackageDelivered
        "EVENT_TYPE_PACKAGE_IN_TRANSIT" -> PackageInTransit
        "EVENT_TYPE_PACKAGE_RETRIEVED" -> PackageRetrieved
        "EVENT_TYPE_PERSON" -> Person
        "EVENT_TYPE_PERSON_TALKING" -> PersonTalking
        "EVENT_TYPE_SMOKE_ALARM" -> SmokeAlarm
        "EVENT_TYPE_VEHICLE" -> Vehicle
        else -> null
      }
    }
  }
}
