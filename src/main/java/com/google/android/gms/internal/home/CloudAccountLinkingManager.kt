package com.google.android.gms.internal.home

import com.google.home.google.CloudAccountLinking
import com.google.nest.platform.mesh.interaction.InteractionFlows
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

/** Manages the CloudAccountLinking instances owned by the home. */
public class CloudAccountLinkingManager
internal constructor(private val homeManager: InternalHomeManager) {
  // A new client cancels the previous observation, and a null client yields nothing. The observed
  // set is shared with a replay of 1, so a late subscriber gets every linking of the current set.
  // Upstream stays active for 2 s after the last subscriber leaves, and the replay cache is then
  // cleared at once.
  public val cloudAccountLinkings: Flow<CloudAccountLinking> =
    homeManager
      .clientFlow()
      .transformLatest { client ->
        emitAll(
          client
            ?.let { connectedClient ->
              InteractionFlows.observeObjects(
                  client = connectedClient,
                  typeName = "home.internal.types.CloudAccountLink",
                  objectFactory = CloudAccountLinkingFunction(this@CloudAccountLinkingManager)
                )
            }
            .run { this ?: emptyFlow() }
        )
      }
      .shareIn(homeManager.scopeProvider().scope, SharingStarted.WhileSubscribed(2000, 0), 1)
      .transformLatest { cloudAccountLinkings ->
        // Emit each linking of the observed set on its own.
        emitAll(cloudAccountLinkings.asFlow())
      }

  /** Creates a CloudAccountLinking instance from its object data. */
  internal fun createCloudAccountLinkingInController(
    componentData: ComponentData
  ): CloudAccountLinking {
    return CloudAccountLinkingFactory.create(componentData, homeManager)
  }
}
