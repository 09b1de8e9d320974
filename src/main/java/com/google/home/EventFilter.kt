package com.google.home

/**
 * Filter history to events of a given type.
 *
 * @param event Event factory to filter on.
 */
@Suppress("unused")
public class EventFilter(
    /** Event to filter on. */
    public val event: EventFactory<out Event>
) : HistoryFilter.DisjunctiveClause() {
  override fun toFilterString(): String {
    // Builds a string like event.typeId="X", where X is this factory's eventId.
    return "event.typeId=\"${event.factory.eventId}\""
  }
}
