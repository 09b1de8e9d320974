/*
 * Wraps a CloudAccountLinkingManager as a function mapping observed object data to
 * CloudAccountLinking instances.
 */
package com.google.android.gms.internal.home

import com.google.home.google.CloudAccountLinking

/** Hoisted function reference for use in observeObjects(). */
internal class CloudAccountLinkingFunction(
  private val receiver: CloudAccountLinkingManager
) : (ComponentData) -> CloudAccountLinking {
  override fun invoke(
    p1: ComponentData
  ): CloudAccountLinking {
    // The manager builds it with its home manager.
    return receiver.createCloudAccountLinkingInController(p1)
  }
}
