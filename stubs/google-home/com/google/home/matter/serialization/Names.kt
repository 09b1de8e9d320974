/*
 * Stand-in (Google Home API SDK, not served): names of cluster types in upper snake case, as the
 * copy prints them ("LevelValueEnum" gives "LEVEL_VALUE_ENUM").
 */
package com.google.home.matter.serialization

fun String.upperCamelToSnakeUpper(): String =
  replace(Regex("(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])"), "_").uppercase()
