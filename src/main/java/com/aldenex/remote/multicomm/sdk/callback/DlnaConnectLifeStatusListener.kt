package com.aldenex.remote.multicomm.sdk.callback

/**
 * Dlna device connect life status listener
 */
fun interface DlnaConnectLifeStatusListener {
   /**
    * Polled by the caller; the implementer reports one true or false state.
    */
   fun getConnectLifeState() : Boolean
}
