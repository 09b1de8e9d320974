/*
 * Stand-in (Google Home API SDK, not served) for Play services' Home module, which holds the user's
 * home and talks to its devices and which this machine lacks: the home that the Home clients'
 * interaction clients reach. With none installed, no home is reached (a Home client shows no objects
 * and its access is not granted). A home kept in memory in its place installs itself here.
 */
package com.google.android.gms.home.internal

import com.google.nest.platform.mesh.interaction.InteractionClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object HomeModule {
  private val home = MutableStateFlow<InteractionClient?>(null)

  /** The home reached now (null: none); the Home clients follow it as it changes. */
  val client: StateFlow<InteractionClient?>
    get() = home

  /** Puts a home in place of the module (null takes it away). */
  fun install(client: InteractionClient?) {
    home.value = client
  }
}
