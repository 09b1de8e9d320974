/*
 * Publishes the home's components as a HomeObjectsFlow on the home manager's scope. Each new
 * client from the home manager cancels the previous observation, and a null client yields an empty
 * flow. Each observed set is reordered before it is shared. The object factory routes component
 * data back to createComponentInController.
 */
package com.google.android.gms.internal.home

import com.google.home.HomeObjectsFlow
import com.google.nest.platform.mesh.interaction.HomeRef
import com.google.nest.platform.mesh.interaction.InteractionFlows
import com.google.nest.platform.mesh.interaction.TypeRef
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.yield

/** Default implementation of the [ComponentController]. */
internal class ComponentsManager(
  private val homeManager: InternalHomeManager,
  ghpCoreMetadataController: GhpCoreMetadataController,
) :
  ComponentController, ComponentControllerBase(ghpCoreMetadataController) {

  init {
    // The reference is built but not kept.
    HomeRef(types = listOf(TypeRef("home.internal.types.Component")))
  }

  override val components: HomeObjectsFlow<Component> =
    createObjectsFlow(
      homeManager
        .clientFlow()
        .transformLatest { client ->
          emitAll(
            client
              ?.let { connectedClient ->
                InteractionFlows.observeObjects(connectedClient,
                  "home.internal.types.Component",
                  objectFactory = ComponentCreationFunction(this@ComponentsManager),
                )
              }
              .run { this ?: emptyFlow() }
          )
        }
        .mapLatest { components ->
          yield()
          // Sorting by ComponentComparator first and then stably by ComponentPriorityComparator
          // makes priority the primary order, with ComponentComparator breaking ties.
          // LinkedHashSet keeps that order and drops duplicates.
          LinkedHashSet(
            components
              .sortedWith(ComponentComparator())
              .sortedWith(ComponentPriorityComparator())
          )
        },
      homeManager.scopeProvider().scope,
    )

  /** Creates a [Component] from its object data. */
  internal fun createComponentInController(componentData: ComponentData): Component {
    // create comes from the companion ComponentFactory.
    return create(componentData, homeManager)
  }

  companion object : ComponentFactory()
}
