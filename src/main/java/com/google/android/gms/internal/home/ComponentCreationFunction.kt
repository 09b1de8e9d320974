package com.google.android.gms.internal.home

/** Hoisted function reference for use in observeObjects(). */
internal class ComponentCreationFunction(private val receiver: ComponentsManager) :
  (ComponentData) -> Component {
  override fun invoke(p1: ComponentData): Component {
    // Called once per observed object; the manager does the creation.
    return receiver.createComponentInController(p1)
  }
}
