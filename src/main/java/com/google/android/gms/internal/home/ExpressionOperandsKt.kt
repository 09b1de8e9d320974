/*
 * Builds a zzpv from an expression proto, converting each operand with zzpz.zza; a null operand
 * throws.
 */
package com.google.android.gms.internal.home

fun toExpressionNode(expressionProto: zzadw): zzpv {
  val operands = expressionProto.zzb().map { zzpz.zza(it!!) }
  return zzpv(expressionProto, operands)
}
