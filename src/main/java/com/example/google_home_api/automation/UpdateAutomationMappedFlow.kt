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
class UpdateAutomationMappedFlow(
    private val upstream: Flow<Set<Automation>>,
    private val automationName: String
) : Flow<Automation?> {
    /**
     * One emission per upstream set; a renamed automation turns later emissions into null.
     */
    override suspend fun collect(collector: FlowCollector<Automation?>) {
        upstream.collect(UpdateAutomationMappedCollector(collector, automationName))
    }
}
