package com.google.android.gms.internal.home

import com.google.home.google.CloudAccountLinking
import com.google.nest.platform.mesh.interaction.InteractionFlows
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

/** Manages the CloudAccountLinking instances owned by the home. */
public class CloudAccountLinkingManager
internal constructor(private val homeManager: InternalHomeManager) {
  // A new client cancels the previous observation, and a null client yields nothing. With a replay
  // of 1, a late subscriber gets only the last linking emitted, not the whole set. Upstream stays
  // active for 2 s after the last subscriber leaves, and the replay cache is then cleared at once.
  public val cloudAccountLinkings: SharedFlow<CloudAccountLinking> =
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
                .transformLatest { cloudAccountLinkings ->
                  // Emit each linking of the observed set on its own.
                  emitAll(cloudAccountLinkings.asFlow())
                }
            }
            .run { this ?: emptyFlow() }
        )
      }
      .shareIn(homeManager.scopeProvider().scope, SharingStarted.WhileSubscribed(2000, 0), 1)

  /** Creates a CloudAccountLinking instance from its object data. */
  internal fun createCloudAccountLinkingInController(
    componentData: ComponentData
  ): CloudAccountLinking {
    return CloudAccountLinkingFactory.create(componentData, homeManager)
  }
}
