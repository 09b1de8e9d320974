/*
 * Calls GoogleAuthUtil.getToken synchronously and wraps the outcome in an already-completed Task.
 * The token fetch therefore runs, and blocks, on whatever thread calls getToken.
 */
package com.google.android.gms.home.internal

import android.accounts.Account
import android.content.Context
import android.os.Bundle

import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.io.IOException

/**
 * Wraps [GoogleAuthUtil] and exposes an API to fetch an OAuth token as a [Task], along with
 * error handling.
 */
public class GoogleAuthUtilWrapperImpl(context: Context) : GhpGoogleAuthUtilWrapper {
  private val context = context

  public override fun getToken(account: Account, scope: String, bundle: Bundle?): Task<String> {
    // Pass the complete scope to GoogleAuthUtil.getToken()
    try {
      return Tasks.forResult(GoogleAuthUtil.getToken(context, account, scope, bundle ?: Bundle()))
    } catch (e: IOException) {
      return Tasks.forException(e)
    } catch (e: UserRecoverableAuthException) {
      return Tasks.forException(e)
    } catch (e: GoogleAuthException) {
      return Tasks.forException(e)
    }
  }
}
