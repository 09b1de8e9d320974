/*
 * Sealed base for automation steps; subclasses such as ActionGroup and Delay must be in this
 * package and module.
 */
package com.example.google_home_api.automation

sealed class AutomationElement
