/*
 * Wraps an ordered list of child nodes as a Node, building equality, hashing and text from that
 * list together with the base Node's own equality and hash.
 */
package com.google.home.automation

/** Automation node to do a select flow among the **[nodes]** */
class SelectFlow : Node {
  val nodes: List<Node>

  constructor(nodes: List<Node>) : super() {
    this.nodes = nodes
  }

  constructor(nodes: List<Node>, nodeId: String) : super(nodeId) {
    this.nodes = nodes
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectFlow) return false
    // The base Node must match first, so equal child lists alone are not enough.
    if (!super.equals(other)) return false

    // List equality follows order, so the same children in another order are unequal.
    if (nodes != other.nodes) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + nodes.hashCode()
    return result
  }

  override fun toString(): String = "SelectFlow(nodes=$nodes, nodeId=$nodeId)"
}
