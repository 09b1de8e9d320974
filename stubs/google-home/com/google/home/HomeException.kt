/*
 * Stand-in (Google Home API SDK, not served): the errors the copy throws and reads. Codes follow the
 * canonical status codes the copy compares against (6 already exists, 13 internal).
 */
package com.google.home

class HomeError(internalRepresentation: Int, val message: String) {
  /** The canonical status code of the error. */
  val code: Int = internalRepresentation

  override fun equals(other: Any?): Boolean = other is HomeError && other.code == code && other.message == message

  override fun hashCode(): Int = 31 * code + message.hashCode()

  override fun toString(): String = "HomeError(code=$code, message=$message)"
}

/** Where an error comes from. */
interface HomeErrorDomain

class HomeException(message: String?, cause: Throwable?, val error: HomeError) : Exception(message, cause) {
  companion object {
    private fun of(code: Int, message: String, cause: Throwable?, error: HomeError?, errors: Array<HomeError>?) =
      HomeException(message, cause, error ?: errors?.firstOrNull() ?: HomeError(code, message))

    fun unknown(errorMsg: String, cause: Throwable? = null, error: HomeError? = null, errors: Array<HomeError>? = null) =
      of(2, errorMsg, cause, error, errors)

    fun invalidArgument(errorMsg: String, cause: Throwable? = null, error: HomeError? = null, errors: Array<HomeError>? = null) =
      of(3, errorMsg, cause, error, errors)

    fun notFound(errorMsg: String, cause: Throwable? = null, error: HomeError? = null, errors: Array<HomeError>? = null) =
      of(5, errorMsg, cause, error, errors)

    fun failedPrecondition(errorMsg: String, cause: Throwable? = null, error: HomeError? = null, errors: Array<HomeError>? = null) =
      of(9, errorMsg, cause, error, errors)

    fun internal(errorMsg: String, cause: Throwable? = null, error: HomeError? = null, errors: Array<HomeError>? = null) =
      of(13, errorMsg, cause, error, errors)

    fun unavailable(errorMsg: String, cause: Throwable? = null, error: HomeError? = null, errors: Array<HomeError>? = null) =
      of(14, errorMsg, cause, error, errors)

    fun unauthenticated(errorMsg: String, cause: Throwable? = null, error: HomeError? = null, errors: Array<HomeError>? = null) =
      of(16, errorMsg, cause, error, errors)
  }
}
