/*
 * Stand-in (Google Home API SDK, not served): the ids of a Matter cluster and of its commands and
 * events. A cluster's trait id follows the form of the device type ids in the copy
 * ("home.matter.<vendor>.types.<type>"): "home.matter.<vendor>.clusters.<cluster>", in hex.
 */
package com.google.home.matter.serialization

class ClusterId private constructor(val id: ULong, val name: String, val traitId: String) {
  constructor(id: ULong, name: String = "") :
    this(id, name, "home.matter.%04x.clusters.%04x".format((id shr 16).toLong(), (id and 0xFFFFuL).toLong()))

  constructor(id: UInt, name: String = "") : this(id.toULong(), name)

  override fun equals(other: Any?): Boolean = other is ClusterId && other.traitId == traitId

  override fun hashCode(): Int = traitId.hashCode()

  override fun toString(): String = traitId

  companion object {
    /** A cluster id written as a plain (signed) literal. */
    operator fun invoke(id: Int, name: String = ""): ClusterId = ClusterId(id.toUInt(), name)

    /** A cluster whose number the copy doesn't give: known by the trait id given, its id is all ones. */
    fun named(traitId: String, name: String): ClusterId = ClusterId(ULong.MAX_VALUE, name, traitId)
  }
}

/** A command of a cluster; its string form names it among the cluster's commands. */
class ScopedCommandId(val cluster: ClusterId, val commandId: UInt) {
  override fun equals(other: Any?): Boolean =
    other is ScopedCommandId && other.cluster == cluster && other.commandId == commandId

  override fun hashCode(): Int = 31 * cluster.hashCode() + commandId.hashCode()

  override fun toString(): String = "${cluster.traitId}.commands.%04x".format(commandId.toLong())
}

/** An event of a cluster; its string form is the event's id. */
class ScopedEventId(val clusterId: ClusterId, val eventId: UInt) {
  /** The trait id of the event's cluster. */
  val traitId: String
    get() = clusterId.traitId

  override fun equals(other: Any?): Boolean =
    other is ScopedEventId && other.clusterId == clusterId && other.eventId == eventId

  override fun hashCode(): Int = 31 * clusterId.hashCode() + eventId.hashCode()

  override fun toString(): String = "${clusterId.traitId}.events.%04x".format(eventId.toLong())
}
