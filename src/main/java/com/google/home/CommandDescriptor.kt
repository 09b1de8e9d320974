/*
 * Describes a command by name, id and request fields keyed by tag.
 */
package com.google.home

import com.google.home.matter.serialization.ScopedCommandId

/** base descriptor type for command descriptors */
interface CommandDescriptor {
  /** name of the command */
  val commandName: String
  /** id of the command */
  val commandId: String

  val requestId: ScopedCommandId?

  /**
   * By default this returns null for every tag, even when fields contains that tag, unless an
   * implementation overrides it.
   */
  fun getCommandRequestFieldById(tagId: UInt): Field? {
    return null
  }

  /**
   * By default this returns null for every name unless an implementation overrides it.
   */
  fun getCommandRequestFieldByName(name: String): Field? {
    return null
  }

  /** command request parameters */
  val fields: Map<UInt, Field>
}
