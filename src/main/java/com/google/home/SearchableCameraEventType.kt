/*
 * Lets a trait list its searchable camera event types and build a filter from a string value.
 */
package com.google.home

/**
 * Indicates that the trait allows searching events based on their camera type.
 */
interface SearchableCameraEventType : SearchableItem {
  val availableCameraEventTypes: List<CameraEventTypeFilter>

  fun filterWith(value: String): CameraEventTypeFilter
}
