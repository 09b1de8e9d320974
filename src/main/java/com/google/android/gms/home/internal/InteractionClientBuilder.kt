/*
 * Gives the Api framework a builder that creates InteractionClientImpl instances. Each instance
 * receives the event flow captured when the builder was constructed.
 */
package com.google.android.gms.home.internal

import android.content.Context
import android.os.Looper

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.internal.home.InteractionOptions

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Specifies the client builder that captures the required dependencies for [InteractionClientImpl].
 * Only for internal use.
 */
public class InteractionClientBuilder internal constructor(
  internal val eventFlow: MutableSharedFlow<Any>
) : Api.AbstractClientBuilder<InteractionClientImpl, InteractionOptions>() {

  public override fun buildClient(
    context: Context,
    looper: Looper,
    commonSettings: ClientSettings,
    apiOptions: InteractionOptions,
    connectedListener: ConnectionCallbacks,
    connectionFailedListener: OnConnectionFailedListener,
  ): InteractionClientImpl {
    // The constructor takes apiOptions after the two listeners, unlike the parameter order of
    // buildClient. Every client built receives the same eventFlow instance.
    return InteractionClientImpl(
      context,
      looper,
      commonSettings,
      connectedListener,
      connectionFailedListener,
      apiOptions,
      eventFlow,
    )
  }
}
