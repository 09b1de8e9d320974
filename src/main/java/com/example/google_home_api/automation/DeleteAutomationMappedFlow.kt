package com.example.google_home_api.automation

import com.google.home.automation.Automation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that filters and maps the automation list to match the automation name.
 *
 * @param upstream The original flow of set of automations to be filtered.
 * @param automationName The name of the automation to be filtered.
 */
class DeleteAutomationMappedFlow(
    private val upstream: Flow<Set<Automation>>,
    private val automationName: String
) : Flow<Automation?> {
    /**
     * Every upstream set yields exactly one emission, so downstream must handle null values.
     */
    override suspend fun collect(collector: FlowCollector<Automation?>) {
        upstream.collect(DeleteAutomationMappedCollector(collector, automationName))
    }
}
