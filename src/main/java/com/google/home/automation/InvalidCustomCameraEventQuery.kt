/*
 * Validation issue for an event handler's custom camera event query. It adds the query text, an
 * optional reason and correction suggestions to the node and severity, and its type is always
 * InvalidCustomCameraEventQuery.
 */
package com.google.home.automation

/**
 * Issue for an event handler with an invalid custom camera event query.
 */
class InvalidCustomCameraEventQuery(
  node: Node,
  severity: ValidationIssueSeverity,
  val query: String,
  val invalidQueryReason: InvalidQueryReason? = null,
  val correctionSuggestions: List<String>,
) : ValidationIssue(node, severity, ValidationIssueType.InvalidCustomCameraEventQuery) {
  /**
   * Why a query was judged invalid. The constructor's reason defaults to null, but a required list
   * follows it, so a caller that omits the reason must pass correctionSuggestions by name.
   */
  enum class InvalidQueryReason {
    INVALID_QUERY_REASON_UNSPECIFIED,
    INVALID_QUERY_REASON_MALFORMED,
    INVALID_QUERY_REASON_HAS_VIOLATIONS,
    INVALID_QUERY_REASON_UNSUPPORTED,
    INVALID_QUERY_REASON_HAS_CORRECTION_SUGGESTION,
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InvalidCustomCameraEventQuery) return false
    return query == other.query &&
      invalidQueryReason == other.invalidQueryReason &&
      correctionSuggestions == other.correctionSuggestions &&
      super.equals(other)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + query.hashCode()
    result = 31 * result + (invalidQueryReason?.hashCode() ?: 0)
    result = 31 * result + correctionSuggestions.hashCode()
    return result
  }
}
