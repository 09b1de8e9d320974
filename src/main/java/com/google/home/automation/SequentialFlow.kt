/*
 * Wraps an ordered list of child nodes as a Node; equals and hashCode combine the base Node's
 * result with the list, so equal flows hash alike.
 */
package com.google.home.automation

/** Automation node to do a sequential flow among the **[nodes]** */
class SequentialFlow : Node {
  val nodes: List<Node>

  constructor(nodes: List<Node>) : super() {
    this.nodes = nodes
  }

  constructor(nodes: List<Node>, nodeId: String) : super(nodeId) {
    this.nodes = nodes
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SequentialFlow) return false
    // The base Node check comes first, so equal child lists alone are not enough.
    if (!super.equals(other)) return false

    // Order counts here, since List equality compares element by element.
    if (nodes != other.nodes) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + nodes.hashCode()
    return result
  }

  override fun toString(): String = "SequentialFlow(nodes=$nodes, nodeId=$nodeId)"
}
