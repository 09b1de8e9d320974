/*
 * Stand-in (Google Home API SDK, not served): the errors the copy throws and reads. Codes follow the
 * canonical status codes the copy compares against (6 already exists, 13 internal).
 */
package com.google.home

class HomeError(val code: Int, val message: String) {
  override fun equals(other: Any?): Boolean = other is HomeError && other.code == code && other.message == message

  override fun hashCode(): Int = 31 * code + message.hashCode()

  override fun toString(): String = "HomeError(code=$code, message=$message)"
}

/** Where an error comes from. */
interface HomeErrorDomain

class HomeException(message: String?, cause: Throwable?, val error: HomeError) : Exception(message, cause) {
  companion object {
    private fun of(code: Int, message: String, cause: Throwable? = null, error: HomeError? = null) =
      HomeException(message, cause, error ?: HomeError(code, message))

    fun unknown(message: String, cause: Throwable? = null, error: HomeError? = null) = of(2, message, cause, error)

    fun invalidArgument(message: String, cause: Throwable? = null, error: HomeError? = null) =
      of(3, message, cause, error)

    fun notFound(message: String, cause: Throwable? = null, error: HomeError? = null) = of(5, message, cause, error)

    fun failedPrecondition(message: String, cause: Throwable? = null, error: HomeError? = null) =
      of(9, message, cause, error)

    fun internal(message: String, cause: Throwable? = null, error: HomeError? = null) = of(13, message, cause, error)

    fun unavailable(message: String, cause: Throwable? = null, error: HomeError? = null) =
      of(14, message, cause, error)

    fun unauthenticated(message: String, cause: Throwable? = null, error: HomeError? = null) =
      of(16, message, cause, error)
  }
}
