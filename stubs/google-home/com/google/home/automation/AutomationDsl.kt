/*
 * Stand-in (Google Home API SDK, not served): automations and the automation { } builder with its
 * DSL (starters, state readers, conditions, select, parallel, delays, actions), written from the
 * calls the app makes. The builders build the automation's graph of nodes; the structure that keeps
 * the automation runs it.
 */
package com.google.home.automation

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasId
import com.google.home.Trait
import com.google.home.TraitFactory

/** An automation a structure keeps: its name, whether it runs on its starters, and its graph. */
interface Automation : HasId {
  val name: String
  val description: String
  val isActive: Boolean

  /** Whether the home found the automation's graph sound. */
  val isValid: Boolean
  val automationGraph: SequentialFlow

  /** Changes the automation: the block gets its present values to change. */
  suspend fun update(block: AutomationBuilder.() -> Unit): Automation

  /** Runs the automation now, as its manual starter does. */
  suspend fun execute()
}

/** An automation not yet made in a structure. */
class DraftAutomation(
  val name: String,
  val description: String,
  val isActive: Boolean,
  val automationGraph: SequentialFlow,
) {
  override fun toString(): String =
    "DraftAutomation(name=$name, description=$description, isActive=$isActive, automationGraph=$automationGraph)"
}

@AutomationDsl
class AutomationBuilder(
  var name: String = "",
  var description: String = "",
  var isActive: Boolean = true,
  private var automationGraph: SequentialFlow = SequentialFlow(emptyList()),
) {
  /** The automation's graph: its nodes run one after the other. */
  fun sequential(block: SequentialFlowBuilder.() -> Unit) {
    automationGraph = SequentialFlowBuilder().apply(block).build()
  }

  fun build(): DraftAutomation = DraftAutomation(name, description, isActive, automationGraph)
}

fun automation(block: AutomationBuilder.() -> Unit): DraftAutomation = AutomationBuilder().apply(block).build()

/** Nodes that run side by side. */
class ParallelFlow(val nodes: List<Node>) : Node() {
  override fun equals(other: Any?): Boolean = other is ParallelFlow && super.equals(other) && nodes == other.nodes

  override fun hashCode(): Int = 31 * super.hashCode() + nodes.hashCode()

  override fun toString(): String = "ParallelFlow(nodes=$nodes, nodeId=$nodeId)"
}

/** Lets the user start the automation (execute). */
class ManualStarter : Node() {
  override fun toString(): String = "ManualStarter(nodeId=$nodeId)"
}

/** Starts the automation when an attribute of the trait changes; its output is the trait. */
class AttributeStarter(
  val entity: HasId,
  val type: DeviceTypeFactory<out DeviceType>,
  val trait: TraitFactory<out Trait>,
  val outputName: String,
) : Node(), HasOutput {
  override fun toString(): String = "AttributeStarter(entity=${entity.id}, type=$type, trait=$trait, nodeId=$nodeId)"
}

/** Reads the state of the trait when the flow reaches it; its output is the trait. */
class StateReader(
  val entity: HasId,
  val type: DeviceTypeFactory<out DeviceType>,
  val trait: TraitFactory<out Trait>,
  val outputName: String,
) : Node(), HasOutput {
  override fun toString(): String = "StateReader(entity=${entity.id}, type=$type, trait=$trait, nodeId=$nodeId)"
}

/** Writes attributes of a trait of a device. */
class UpdateAction(
  val entity: HasId,
  val type: DeviceTypeFactory<out DeviceType>?,
  val trait: TraitFactory<out Trait>,
  val attributes: List<AttributeToUpdate>,
) : Node() {
  override fun toString(): String =
    "UpdateAction(entity=${entity.id}, type=$type, trait=$trait, attributes=$attributes, nodeId=$nodeId)"
}

@AutomationDsl
class SelectFlowBuilder(private val delegate: AutomationFlowBuilder = AutomationFlowBuilderImpl()) :
  ManualStarterNodeDsl, AutomationFlowBuilder by delegate {
  /** One of the select's branches. */
  fun sequential(block: SequentialFlowBuilder.() -> Unit) = addNode(SequentialFlowBuilder().apply(block).build())

  fun build(): SelectFlow = SelectFlow(nodes())
}

@AutomationDsl
class ParallelFlowBuilder(private val delegate: AutomationFlowBuilder = AutomationFlowBuilderImpl()) :
  ActionNodeDsl, AutomationFlowBuilder by delegate {
  fun build(): ParallelFlow = ParallelFlow(nodes())
}

/** The commands and updates of one action on a device; each becomes a node of its own. */
@AutomationDsl
class ActionBuilder(private val entity: HasId, private val type: DeviceTypeFactory<out DeviceType>) {
  val nodes: MutableList<Node> = mutableListOf()

  fun command(command: Command) {
    nodes += Action(entity, type, command)
  }

  fun <T : Trait> update(trait: TraitFactory<T>, block: Updater<T>.() -> Unit) {
    nodes += UpdateAction(entity, type, trait, Updater<T>().apply(block).attributesToUpdate.toList())
  }
}

@AutomationDsl
class StarterBuilder {
  val parameters: MutableList<Parameter> = mutableListOf()

  fun parameter(parameter: Parameter) {
    parameters += parameter
  }
}
