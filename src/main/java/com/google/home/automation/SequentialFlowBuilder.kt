package com.google.home.automation

/**
 * A builder class for constructing a [SequentialFlow] node.
 *
 * This builder provides a DSL for adding child nodes to form a sequential flow.
 *
 * @constructor Initializes the builder with an optional list of nodes.
 */
@AutomationDsl
class SequentialFlowBuilder(nodes: List<Node> = emptyList()) :
  AutomationFlowBuilder,
  StarterNodeDsl,
  ManualStarterNodeDsl,
  ConditionNodeDsl,
  StateReaderNodeDsl,
  ActionNodeDsl,
  ParallelNodeDsl,
  SelectNodeDsl,
  DelayNodeDsl,
  SuppressionNodeDsl,
  AssignmentNodeDsl {
  // Implementation delegate
  private val delegate = AutomationFlowBuilderImpl(nodes)

  /** Builds and returns a [SequentialFlow] node with the accumulated children. */
  fun build(): SequentialFlow {
    // Uses whatever nodes() returns at call time. The constructor used takes no nodeId, so the id
    // comes from Node's no-argument constructor.
    return SequentialFlow(nodes())
  }

  /**
   * Adds the given node to the list of child nodes.
   *
   * @param n The node to add.
   */
  override fun addNode(n: Node) {
    // The delegate was created with the constructor's nodes, and both adding here and reading
    // through nodes() go through that same delegate.
    delegate.addNode(n)
  }

  /**
   * Returns the underlying [AutomationFlowBuilder].
   *
   * @return the delegate's flow builder
   */
  override fun flowBuilder(): AutomationFlowBuilder {
    return delegate.flowBuilder()
  }

  /**
   * Returns the list of currently accumulated nodes.
   *
   * @return A list of [Node] objects added so far to the builder.
   */
  override fun nodes(): List<Node> {
    return delegate.nodes()
  }
}
