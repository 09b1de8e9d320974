package com.google.home.automation

import java.time.Duration

/**
 * A node that represents a delay in the automation.
 * @param duration The duration of the delay.
 */
public class Delay : Node {
  public val duration: Duration

  /** @see [Node.Node] */
  internal constructor(duration: Duration) : super() {
    this.duration = duration
  }

  /** @see [Node.Node] */
  internal constructor(duration: Duration, nodeId: String) : super(nodeId) {
    this.duration = duration
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Node's own equals must also hold, so a matching duration alone is not enough.
    return other is Delay && super.equals(other) && duration == other.duration
  }

  /**
   * Mixes in Node's hash so that it stays consistent with the super.equals check.
   */
  override fun hashCode(): Int = 31 * super.hashCode() + duration.hashCode()

  override fun toString(): String =
    "${ this::class.simpleName }(duration=$duration, nodeId=$nodeId)"
}
