package com.google.home

/** Reasons why a device cannot be decommissioned. */
public sealed class DecommissionIneligibleReason {
  /** The requesting user is not authorized to manage this device. */
  public object NotAuthorized : DecommissionIneligibleReason()

  /**
   * Device is a bridge with bridged endpoints.
   *
   * @property matterNodeIds List of Matter Node IDs of the bridged endpoints.
   */
  public data class BridgedDevice(val matterNodeIds: List<Id>) : DecommissionIneligibleReason()

  /** Device is not a Matter device. */
  public object NonMatterDevice : DecommissionIneligibleReason()

  /** Device has multiple sources. */
  public object MultiSourceDevice : DecommissionIneligibleReason()

  /** Service-specific explanation for why decommission is not available. */
  public data class Other(val explanation: String) : DecommissionIneligibleReason()
}
