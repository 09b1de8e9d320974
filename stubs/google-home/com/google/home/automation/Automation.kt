/*
 * Stand-in (Google Home API SDK, not served): the nodes of an automation's flow and the DSL
 * interfaces the copy's flow builders implement, with the members the copy calls.
 */
package com.google.home.automation

import com.google.android.gms.internal.home.zzaqd
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.Field
import com.google.home.HasId
import com.google.home.HomeException
import com.google.home.HomeObjectsFlow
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

/** Starts the automation when the event happens; its output is the event. */
class Starter(
  val entity: HasId,
  val type: DeviceTypeFactory<out DeviceType>?,
  val event: EventFactory<out Event>,
  val parameters: List<Any?>,
  val outputName: String,
) : Node(), HasOutput {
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

interface StarterNodeDsl : AutomationFlowBuilder {
  /** Starts on the event of the entity (a structure's time events, say), with the event's parameters. */
  fun <E : Event> starter(entity: HasId, event: EventFactory<E>, block: StarterBuilder.() -> Unit = {}): TypedExpression<E> {
    val node = Starter(entity, null, event, StarterBuilder().apply(block).parameters.toList(), zzaqd.zza())
    addNode(node)
    return TypedExpressionImpl(Reference(node))
  }

  /** Starts when the trait of the device changes; the expression is the trait, to read attributes of. */
  fun <T : Trait> starter(entity: HasId, type: DeviceTypeFactory<out DeviceType>, trait: TraitFactory<T>): TypedExpression<T> {
    val node = AttributeStarter(entity, type, trait, zzaqd.zza())
    addNode(node)
    return TypedExpressionImpl(Reference(node))
  }
}

interface ManualStarterNodeDsl : AutomationFlowBuilder {
  fun manualStarter() = addNode(ManualStarter())
}

interface ConditionNodeDsl : AutomationFlowBuilder {
  fun condition(block: ConditionBuilder.() -> Unit) = addNode(ConditionBuilder().apply(block).build())
}

interface StateReaderNodeDsl : AutomationFlowBuilder {
  /** Reads the trait of the device; the expression is the trait, to read attributes of. */
  fun <T : Trait> stateReader(entity: HasId, type: DeviceTypeFactory<out DeviceType>, trait: TraitFactory<T>): TypedExpression<T> {
    val node = StateReader(entity, type, trait, zzaqd.zza())
    addNode(node)
    return TypedExpressionImpl(Reference(node))
  }
}

interface ActionNodeDsl : AutomationFlowBuilder {
  /** The commands and updates of the block, each an action on the device. */
  fun action(entity: HasId, type: DeviceTypeFactory<out DeviceType>, block: ActionBuilder.() -> Unit) =
    ActionBuilder(entity, type).apply(block).nodes.forEach(::addNode)
}

interface ParallelNodeDsl : AutomationFlowBuilder {
  fun parallel(block: ParallelFlowBuilder.() -> Unit) = addNode(ParallelFlowBuilder().apply(block).build())
}

interface SelectNodeDsl : AutomationFlowBuilder {
  fun select(block: SelectFlowBuilder.() -> Unit) = addNode(SelectFlowBuilder().apply(block).build())
}

interface DelayNodeDsl : AutomationFlowBuilder {
  fun delayFor(duration: Duration) = addNode(Delay(duration))
}

interface SuppressionNodeDsl : AutomationFlowBuilder

interface AssignmentNodeDsl : AutomationFlowBuilder

/** A structure's automations. This home keeps none unless the structure says otherwise. */
interface HasAutomations {
  /** The structure's automations, as they change. */
  fun automations(): HomeObjectsFlow<Automation> = throw noAutomations()

  /** Makes an automation of the draft in the structure. */
  suspend fun createAutomation(automation: DraftAutomation): Automation = throw noAutomations()

  suspend fun deleteAutomation(automation: Automation): Unit = throw noAutomations()

  private fun noAutomations() = HomeException.failedPrecondition("This home keeps no automations")
}

/** Something that offers candidates (starters, actions) for automations. */
interface HasCandidates {
  /** The candidates that can be used now. */
  fun candidates(): Flow<Set<NodeCandidate>>

  /** All candidates, those that can't be used now among them. */
  fun allCandidates(): Flow<Set<NodeCandidate>>
}
