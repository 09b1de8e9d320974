/*
 * Holds shared numeric constants; NUMBER_101 and NUMBER_102 are Strings, not Ints.
 */
package com.aldenex.remote.multicomm.utils.constant

class NumberConstant {

    companion object {
         const val NUMBER_0 = 0
         const val NUMBER_100 = 100
         const val NUMBER_101 ="101"
         const val NUMBER_102 ="102"

    }


}
