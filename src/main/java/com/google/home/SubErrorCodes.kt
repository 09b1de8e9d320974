package com.google.home

/**
 * Sub-error codes for HomeException.
 *
 * These are structured, machine-readable error codes that provide additional specific context about
 * SDK-generated exceptions.
 */
public object SubErrorCodes {

  /**
   * A comprehensive list of sub-error codes to be used with the [HomeErrorCode.FAILED_PRECONDITION]
   * error code.
   */
  public object FailedPrecondition {

    /** Client was shut down. */
    public const val CLIENT_SHUTDOWN: Int = 0

    /** read objects called on shutdown interaction client. */
    public const val READ_OBJECTS_CALL_ON_INTERACTION_CLIENT_SHUTDOWN: Int = 1

    /** query objects called on shutdown interaction client. */
    public const val QUERY_OBJECTS_CALL_ON_INTERACTION_CLIENT_SHUTDOWN: Int = 2

    /** write objects called on shutdown interaction client. */
    public const val WRITE_OBJECTS_CALL_ON_INTERACTION_CLIENT_SHUTDOWN: Int = 3

    /** register trait subscription called on shutdown interaction client. */
    public const val REGISTER_TRAIT_SUBSCRIPTION_CALL_ON_INTERACTION_CLIENT_SHUTDOWN: Int = 4

    /** unregister trait subscription called on shutdown interaction client. */
    public const val UNREGISTER_TRAIT_SUBSCRIPTION_CALL_ON_INTERACTION_CLIENT_SHUTDOWN: Int = 5

    /** register event subscription called on shutdown interaction client. */
    public const val REGISTER_EVENT_SUBSCRIPTION_CALL_ON_INTERACTION_CLIENT_SHUTDOWN: Int = 6

    /** unregister event subscription called on shutdown interaction client. */
    public const val UNREGISTER_EVENT_SUBSCRIPTION_CALL_ON_INTERACTION_CLIENT_SHUTDOWN: Int = 7

    /** send commands called on shutdown interaction client. */
    public const val SEND_COMMANDS_CALL_ON_INTERACTION_CLIENT_SHUTDOWN: Int = 8

    /** send commands large called on shutdown interaction client. */
    public const val SEND_COMMANDS_LARGE_CALL_ON_INTERACTION_CLIENT_SHUTDOWN: Int = 9

    /**
     * Switching from provided account client flow to managed account client is not supported.
     */
    public const val SWITCH_TO_MANAGED_ACCOUNT_CLIENT_FROM_PROVIDED_ACCOUNT_CLIENT: Int = 10

    /**
     * Switching from managed account client flow to provided account client is not supported.
     */
    public const val SWITCH_TO_PROVIDED_ACCOUNT_CLIENT_FROM_MANAGED_ACCOUNT_CLIENT: Int = 11

    /** The automation graph is not compatible with the SDK. */
    public const val AUTOMATION_GRAPH_NOT_COMPATIBLE_WITH_SDK: Int = 12

    /** Initializing authorization failed. */
    public const val INIT_AUTH_FAILED: Int = 13

    /** User account is null on the client where one was expected. */
    public const val ACCOUNT_NULL: Int = 14

    /** Fetching authorization failed. */
    public const val AUTH_FETCH_FAILED: Int = 15

    /** Failed fetching an auth client. */
    public const val AUTH_CLIENT_FETCH_FAILED: Int = 16

    /** Failed fetching token from an auth client. */
    public const val AUTH_CLIENT_TOKEN_FETCH_FAILED: Int = 17

    /** The home module on the device is incompatible. */
    public const val HOME_MODULE_INCOMPATIBLE: Int = 18

    /** Multiple links are not allowed. */
    public const val MULTIPLE_LINKS_NOT_ALLOWED: Int = 19

    /** Both the managed account and provided account clients exist simultaneously. */
    public const val BOTH_MANAGED_AND_PROVIDED_ACCOUNT_CLIENTS_EXIST_SIMULTANEOUSLY: Int = 20
  }

  /** Error codes related to history APIs. */
  public object HistoryApi {

    /** End of history reached. */
    public const val END_OF_PAGINATION: Int = 0

    /** History was not enabled for an object or trait queried. */
    public const val HOME_HISTORY_TRAIT_MISSING: Int = 1

    /** History call made with an invalid [HistoryFilter] */
    public const val INVALID_FILTER: Int = 2

    /** Failed to call DeleteHistory API. */
    public const val DELETE_HISTORY_FAILED: Int = 3
  }

  /** Sub-error codes for Internal Errors. */
  public object Internal {

    /** Internal error, of which we cannot unwind the root cause. */
    public const val INTERNAL_ERROR: Int = 0

    /** Authentication timed out. */
    public const val AUTHENTICATION_TIMEOUT: Int = 1

    /** Unexpected authentication failure. */
    public const val AUTHENTICATION_FAILED: Int = 2

    /** Token is empty. */
    public const val TOKEN_EMPTY: Int = 3

    /** Token update has failed. */
    public const val TOKEN_UPDATE_FAILED: Int = 4

    /** [UserRecoverableAuthException] was thrown. */
    public const val USER_RECOVERABLE_AUTH_EXCEPTION: Int = 5
  }
}
