/*
 * Models the two kinds of account a home client can act for: a federated account holding a JWT
 * with a suspend refresh function, or an Android Google account. Because the interface is sealed,
 * a when over UserAccount needs only these two branches.
 */
package com.google.home

import android.accounts.Account

/**
 * A representation of a user account used to perform actions in a home client.
 */
public sealed interface UserAccount {

  /**
   * A user account which is represented by a JWT token.
   *
   * @property jwt The token which is used to verify the identity of the consumer - you.
   * @property refreshJwt A function that needs to be implemented to interface with your
   *   authentication system. It is expected that it returns a new JWT token.
   */
  public class FederatedAccount(public val jwt: String, public val refreshJwt: suspend () -> String) : UserAccount {
    /**
     * Equality uses only jwt, so accounts with the same token but different refresh functions
     * count as equal. hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FederatedAccount) return false
      return (this.jwt == other.jwt)
    }

    override fun hashCode(): Int = jwt.hashCode()
  }

  /**
   * An Android class representing Google accounts on this device.
   *
   * @property account The Android [Account] representing a user's identity on a Google Home system.
   */
  public class GoogleAccount(public val account: Account) : UserAccount {
    /**
     * Delegates to Android Account equality, which keeps equals consistent with the hashCode
     * below.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleAccount) return false
      return (this.account == other.account)
    }

    override fun hashCode(): Int = account.hashCode()
  }
}
