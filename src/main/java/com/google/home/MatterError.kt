/*
 * Holds an error raised from the Matter SDK, with a numeric code taken either directly or from hex
 * text in the message.
 */
package com.google.home

public class MatterError
public constructor(
  override val code: Int,
  override val message: String,
  override val domain: HomeErrorDomain? = null,
  override val reason: String? = null,
) : BaseHomeError(code, message, domain, reason) {

  // Derives the code by scanning the message from the "Matter SDK Error" prefix onward.
  public constructor(
    message: String,
    domain: HomeErrorDomain? = null,
    reason: String? = null,
  ) : this(getCodeFromMessage(message, "Matter SDK Error"), message, domain, reason)

  // Compares all four fields, so two errors with equal code and message but different reasons are
  // unequal.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MatterError) return false
    if (code != other.code) return false
    if (message != other.message) return false
    if (domain != other.domain) return false
    if (reason != other.reason) return false
    return true
  }

  public companion object {
    /**
     * Matches a "0x" prefix followed by one or more hex digits, of either case.
     */
    private val errorCodeRegex = "0x[0-9a-fA-F]+".toRegex()

    // Reads the first hexadecimal code after the prefix; falls back to 13.
    private fun getCodeFromMessage(message: String, prefix: String = ""): Int {
      return try {
        // If the prefix is absent, indexOf returns -1 and substring throws, which the catch turns
        // into 13. For "Matter SDK Error 0x2F timeout", the match "0x2F" becomes "2F", which
        // parses to 47.
        val trimmedMessage = message.substring(message.indexOf(prefix))
        errorCodeRegex.find(trimmedMessage)?.value?.substring(2)?.toInt(16)
            ?: 13
      } catch (e: Exception) {
        // Also reached when the hex digits overflow Int, for example nine F digits.
        13
      }
    }
  }
}
