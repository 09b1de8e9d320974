/*
 * Stand-in (Google Home API SDK and the Home service behind it, not served): the automations a home
 * keeps for its structures, and how the home carries one out when it is started by hand: its graph
 * is walked, each action reaching its device through the trait's own client, as the trait's own
 * commands and attribute writes do.
 */
package com.google.home.automation

import com.google.android.gms.internal.home.ObjectsFlow
import com.google.home.ClusterStruct
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Field
import com.google.home.HasId
import com.google.home.HomeException
import com.google.home.HomeObjectsFlow
import com.google.home.Id
import com.google.home.Structure
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.nest.platform.mesh.interaction.ObjectCommand
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The automations of a home's structures. */
class AutomationStore {
  private val automations = MutableStateFlow<List<StoredAutomation>>(emptyList())

  fun automations(structure: Structure): HomeObjectsFlow<Automation> =
    ObjectsFlow(automations.map { all -> all.filter { it.structure.id == structure.id }.toSet<Automation>() })

  fun create(structure: Structure, draft: DraftAutomation): Automation =
    StoredAutomation(Id(UUID.randomUUID().toString()), structure, draft, this).also { automation -> automations.update { it + automation } }

  fun delete(structure: Structure, automation: Automation) {
    if (automations.value.none { it.id == automation.id && it.structure.id == structure.id }) {
      throw HomeException.notFound("Structure ${structure.id} has no automation ${automation.id}")
    }
    automations.update { all -> all.filterNot { it.id == automation.id } }
  }

  internal fun replace(automation: StoredAutomation): Automation {
    if (automations.value.none { it.id == automation.id }) throw HomeException.notFound("No automation ${automation.id}")
    automations.update { all -> all.map { if (it.id == automation.id) automation else it } }
    return automation
  }
}

/** An automation as the home keeps it. */
class StoredAutomation internal constructor(
  override val id: Id,
  val structure: Structure,
  draft: DraftAutomation,
  private val store: AutomationStore,
) : Automation {
  override val name: String = draft.name
  override val description: String = draft.description
  override val isActive: Boolean = draft.isActive
  override val automationGraph: SequentialFlow = draft.automationGraph

  /** Sound when something starts it and it does something. */
  override val isValid: Boolean = nodes(automationGraph).let { nodes ->
    nodes.any { it is Starter || it is AttributeStarter || it is ManualStarter } && nodes.any { it is Action || it is UpdateAction }
  }

  override suspend fun update(block: AutomationBuilder.() -> Unit): Automation =
    store.replace(StoredAutomation(id, structure, AutomationBuilder(name, description, isActive, automationGraph).apply(block).build(), store))

  /** Starts the automation: its run goes on (through its delays) after this returns. */
  override suspend fun execute() {
    if (nodes(automationGraph).none { it is ManualStarter }) throw HomeException.failedPrecondition("Automation $name has no manual starter")
    CoroutineScope(currentCoroutineContext().minusKey(Job)).launch { AutomationRun(structure).run(automationGraph) }
  }

  override fun toString(): String = "Automation(id=$id, name=$name, isActive=$isActive, automationGraph=$automationGraph)"

  private fun nodes(node: Node): List<Node> =
    listOf(node) + when (node) {
      is SequentialFlow -> node.nodes.flatMap(::nodes)
      is SelectFlow -> node.nodes.flatMap(::nodes)
      is ParallelFlow -> node.nodes.flatMap(::nodes)
      else -> emptyList()
    }
}

/** One run of an automation started by hand: the starters (and the select among them) have fired. */
class AutomationRun(private val structure: Structure) {
  suspend fun run(node: Node) {
    when (node) {
      is SequentialFlow -> node.nodes.forEach { run(it) }
      is ParallelFlow -> coroutineScope { node.nodes.forEach { launch { run(it) } } }
      is Delay -> delay(node.duration.toMillis())
      is Action -> {
        val trait = node.command.trait
        val factory = trait.factory as? MatterTraitFactory<*> ?: throw HomeException.invalidArgument("$trait is no Matter trait")
        val descriptor = factory.commands[node.command.commandId] ?: throw HomeException.invalidArgument("$trait has no command ${node.command.commandId}")
        val requestId = descriptor.requestId ?: throw HomeException.invalidArgument("${descriptor.commandName} has no request")
        val fields = node.command.parameters.entries.associate { (key, value) ->
          val field = key as? Field ?: descriptor.fields.values.first { it.fieldName == key }
          field.tag to raw(value)
        }
        client(node.entity, node.type, trait).sendCommand(ObjectCommand(requestId, ClusterPayloadReader(fields, requestId), false))
      }
      is UpdateAction -> {
        val factory = node.trait.factory as? MatterTraitFactory<*> ?: throw HomeException.invalidArgument("${node.trait} is no Matter trait")
        val fields = node.attributes.associate { it.field.tag to raw(it.value) }
        client(node.entity, node.type, node.trait).write(ClusterPayloadReader(fields, factory.clusterId), false)
      }
      else -> Unit // starters, selects of starters, state readers and conditions start it; they do nothing here
    }
  }

  /** The client of the device's trait, as the device type of the action has it. */
  private suspend fun client(entity: HasId, type: DeviceTypeFactory<out DeviceType>?, trait: TraitFactory<out Trait>): MatterTraitClient {
    val device = structure.devices().get(entity.id) ?: throw HomeException.notFound("Structure ${structure.id} has no device ${entity.id}")
    val types = if (type == null) device.types().first() else setOfNotNull(device.typeOrNull(type).first())
    val found = types.firstNotNullOfOrNull { it.trait(trait) } ?: throw HomeException.notFound("Device ${entity.id} has no $type with $trait")
    return (found as MatterTraitImpl).client
  }

  /** A value as a payload holds it: enums and bitmaps as their raw bits, structs as maps of tags. */
  private fun raw(value: Any?): Any? =
    when (value) {
      is ClusterEnum -> value.value
      is ClusterBitmap -> value.toRaw()
      is ClusterStruct -> value.descriptor.fields.keys.associateWith { raw(value.getFieldValueById(it)) }
      is List<*> -> value.map(::raw)
      else -> value
    }
}
