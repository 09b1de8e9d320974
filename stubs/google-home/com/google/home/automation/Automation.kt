/*
 * Stand-in (Google Home API SDK, not served): the nodes of an automation's flow and the DSL
 * interfaces the copy's flow builders implement, with the members the copy calls.
 */
package com.google.home.automation

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.Field
import com.google.home.HasId
import com.google.home.Trait
import com.google.home.TraitFactory
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@DslMarker annotation class AutomationDsl

/** A node of an automation's flow; two nodes are equal when their ids are (and their parts). */
abstract class Node(val nodeId: String = UUID.randomUUID().toString()) {
  override fun equals(other: Any?): Boolean = other is Node && other.javaClass == javaClass && other.nodeId == nodeId

  override fun hashCode(): Int = nodeId.hashCode()
}

/** Runs a command on a device. */
class Action(val entity: HasId, val type: DeviceTypeFactory<out DeviceType>?, val command: Command) : Node() {
  override fun toString(): String = "Action(entity=${entity.id}, type=$type, command=$command, nodeId=$nodeId)"
}

/** Starts the automation when the event happens. */
class Starter(
  val entity: HasId,
  val type: DeviceTypeFactory<out DeviceType>?,
  val event: EventFactory<out Event>,
  val parameters: List<Any?>,
  val outputName: String,
) : Node() {
  override fun toString(): String =
    "Starter(entity=${entity.id}, type=$type, event=$event, parameters=$parameters, outputName=$outputName)"
}

/** Lets the flow go on only while the expression holds (for the duration, when given). */
class Condition(val expression: Expression, val forDuration: Duration?) : Node() {
  override fun toString(): String = "Condition(expression=$expression, forDuration=$forDuration, nodeId=$nodeId)"
}

/** A command of a trait with its parameters (keyed by field, or by field name). */
data class Command(
  val trait: TraitFactory<out Trait>,
  val commandId: String,
  val parameters: Map<out Any, Any?> = emptyMap(),
)

/** An attribute of a trait, as automations refer to it. */
data class Attribute<T>(val traitId: String, val tag: UInt)

/** A field of an event, as automations refer to it. */
data class EventField<T>(val traitId: String, val tagId: UInt)

/** A new value for an attribute, as an automation's update action sets it. */
data class AttributeToUpdate(val field: Field, val value: Any?)

/** Collects the attribute updates of a trait (the setX functions of the trait companions). */
class Updater<T : Trait> {
  val attributesToUpdate: MutableList<AttributeToUpdate> = mutableListOf()
}

/** Something whose output a Reference refers to. */
interface HasOutput

/** Collects the nodes of a flow. */
interface AutomationFlowBuilder {
  fun addNode(n: Node)

  fun flowBuilder(): AutomationFlowBuilder

  fun nodes(): List<Node>
}

class AutomationFlowBuilderImpl(nodes: List<Node> = emptyList()) : AutomationFlowBuilder {
  private val nodes = nodes.toMutableList()

  override fun addNode(n: Node) {
    nodes.add(n)
  }

  override fun flowBuilder(): AutomationFlowBuilder = this

  override fun nodes(): List<Node> = nodes.toList()
}

interface StarterNodeDsl : AutomationFlowBuilder

interface ManualStarterNodeDsl : AutomationFlowBuilder

interface ConditionNodeDsl : AutomationFlowBuilder

interface StateReaderNodeDsl : AutomationFlowBuilder

interface ActionNodeDsl : AutomationFlowBuilder

interface ParallelNodeDsl : AutomationFlowBuilder

interface SelectNodeDsl : AutomationFlowBuilder

interface DelayNodeDsl : AutomationFlowBuilder

interface SuppressionNodeDsl : AutomationFlowBuilder

interface AssignmentNodeDsl : AutomationFlowBuilder

/** A structure's automations. */
interface HasAutomations

/** Something that offers candidates (starters, actions) for automations. */
interface HasCandidates {
  /** The candidates that can be used now. */
  fun candidates(): Flow<Set<NodeCandidate>>

  /** All candidates, those that can't be used now among them. */
  fun allCandidates(): Flow<Set<NodeCandidate>>
}
