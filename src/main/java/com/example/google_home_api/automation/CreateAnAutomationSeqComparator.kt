package com.example.google_home_api.automation

/**
 * Comparator for sorting automation steps based on their sequence.
 */
class CreateAnAutomationSeqComparator : Comparator<MutableMap<String, Any>> {
    override fun compare(
        o1: MutableMap<String, Any>,
        o2: MutableMap<String, Any>
    ): Int {
        // Ascending by "seq"; throws if either map lacks "seq" or holds a non-Int.
        return compareValues(o1["seq"] as Int, o2["seq"] as Int)
    }
}
