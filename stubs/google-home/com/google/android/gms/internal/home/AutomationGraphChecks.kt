/*
 * Stand-in (Google Home API SDK internals, not served; the names are the obfuscated ones the copy
 * uses): the parts of an automation graph and of its expressions that the copy's validator and
 * expression reader take, and the checks of the graph's nested messages, which it calls within each
 * message's length: here each checks that every field of the message is well formed.
 */
package com.google.android.gms.internal.home

import com.google.home.matter.serialization.codec.proto.CodedInputStream
import java.io.IOException

/** An automation graph message. */
class zzaay(fields: ProtoFields) : ProtoMessage(fields)

/** A value of an automation expression. */
class zzamm(fields: ProtoFields) : ProtoMessage(fields)

/** An expression of an automation: its operands are expressions (2). */
class zzadw(fields: ProtoFields) : ProtoMessage(fields) {
  fun zzb(): List<zzadw?> = fields.messages(2).map(::zzadw)
}

/** A node of an expression read from its message (the message, its operands, and a value's type). */
open class zzqa(val expression: zzadw?, val operands: List<zzqa>?, val type: String?) {
  override fun toString(): String = "ExpressionNode(operands=${operands?.size ?: 0}, type=$type)"
}

class zzpv(expression: zzadw, operands: List<zzqa>) : zzqa(expression, operands, null)

object zzpz {
  fun zza(operand: zzadw): zzqa = toExpressionNode(operand)
}

/** Reads the next field's tag; null at the end of the message. */
class zzpi(private val stream: CodedInputStream) : () -> Int? {
  override fun invoke(): Int? = stream.readTag().takeIf { it != 0 }
}

/** Checks that every field of the message (up to the stream's limit) is well formed. */
abstract class NestedMessageCheck(private val stream: CodedInputStream) : () -> Boolean {
  override fun invoke(): Boolean =
    try {
      generateSequence(zzpi(stream)).all { stream.skipField(it) }
    } catch (e: IOException) {
      false
    }
}

class zznx(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzny(stream: CodedInputStream) : NestedMessageCheck(stream)
class zznz(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzoa(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzob(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzoc(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzod(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzoe(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzof(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzog(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzoh(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzoi(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzoj(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzok(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzol(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzom(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzon(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzoo(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzop(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzoq(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzor(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzos(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzot(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzou(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzov(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzow(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzox(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzoy(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzoz(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpa(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpb(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpc(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpd(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpe(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpf(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpg(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzph(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpj(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpk(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpl(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpm(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpn(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpo(stream: CodedInputStream) : NestedMessageCheck(stream)
class zzpp(stream: CodedInputStream) : NestedMessageCheck(stream)
