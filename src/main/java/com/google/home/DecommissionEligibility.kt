package com.google.home

/** Result of checking whether a device can be decommissioned. */
public sealed class DecommissionEligibility {
  /** Device is fully eligible for decommissioning. */
  public object Eligible : DecommissionEligibility()

  /**
   * Device is eligible but has side effects.
   *
   * @property sideEffects Description of what else will be affected.
   */
  public data class EligibleWithSideEffects(val sideEffects: DecommissionSideEffects) :
    DecommissionEligibility()

  /**
   * Device is not eligible for decommissioning.
   *
   * @property reason Why the device cannot be decommissioned.
   */
  public data class Ineligible(val reason: DecommissionIneligibleReason) : DecommissionEligibility()
}
