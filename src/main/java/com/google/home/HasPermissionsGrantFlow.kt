/*
 * Maps each emitted metadata value to its permissions-grant flag, as a Boolean flow.
 */
package com.google.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class HasPermissionsGrantFlow(private val flow: Flow<GhpCoreMetadata>) :
  Flow<Boolean> by flow.map({ it.hasPermissionsGrant })
