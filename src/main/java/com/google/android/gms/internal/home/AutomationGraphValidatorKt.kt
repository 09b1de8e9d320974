/*
 * Checks that the serialized bytes of an automation graph use only the field numbers and wire
 * types each message level allows. It returns false at the first tag outside the allowed set, and
 * true once every level runs out of tags. isAutomationGraphValid opens a stream and starts the
 * walk. Every check pulls tags through readTags, then either skips a field's payload with
 * skipField or hands it to nested, which runs a check bounded by that field's length. All checks
 * share one stream, so each branch must consume its field before the next tag is read, and nested
 * must restore the limit before the parent goes on.
 */
package com.google.android.gms.internal.home

import com.google.home.matter.serialization.codec.proto.CodedInputStream

// Each validator walks the field tags of one message (field number << 3 | wire type)
// and rejects the message on the first tag it does not expect.

internal fun isBytesAndMessageValid(stream: CodedInputStream): Boolean {
  // Tag 10 is field 1 with wire type 2 (1 << 3 | 2) and is skipped without inspection; tag 18 is
  // field 2, also length-delimited, and its contents are checked by the function zzox returns.
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> stream.skipField(10)
      18 -> if (!nested(stream, zzox(stream))) return false
      else -> return false
    }
  }
  // Reached only when the tag sequence runs out, so a message with no fields at all is accepted.
  return true
}

internal fun isBytesAndScalarValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> stream.skipField(10)
      16 -> stream.skipField(16)
      else -> return false
    }
  }
  return true
}

internal fun isMessageWrapperValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzou(stream))) return false
      else -> return false
    }
  }
  return true
}

internal fun isMessagePairValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzov(stream))) return false
      18 -> if (!nested(stream, zzow(stream))) return false
      else -> return false
    }
  }
  return true
}

/**
 * Tag 8 is field 1 as a varint; fields 2 and 3 are length-delimited, but only field 3 is descended
 * into.
 */
internal fun isScalarBytesAndMessageValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      8 -> stream.skipField(8)
      18 -> stream.skipField(18)
      26 -> if (!nested(stream, zzoy(stream))) return false
      else -> return false
    }
  }
  return true
}

/**
 * Field 4 (tag 32) is a varint; fields 1 and 5 are skipped bytes, fields 3 and 6 are checked as
 * nested messages, and field 2 is rejected.
 */
internal fun isBytesWithTwoMessagesValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> stream.skipField(10)
      26 -> if (!nested(stream, zzpc(stream))) return false
      32 -> stream.skipField(32)
      42 -> stream.skipField(42)
      50 -> if (!nested(stream, zzpd(stream))) return false
      else -> return false
    }
  }
  return true
}

fun isAutomationGraphValid(automationGraph: zzaay): Boolean {
  // A fresh stream is built on each call from what zzac() returns, so no read position carries
  // over between calls; at the top level only field 1 is allowed, and it is checked through
  // nested.
  val stream = CodedInputStream.newInstance(automationGraph.zzac())
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzpp(stream))) return false
      else -> return false
    }
  }
  return true
}

/** Field tags read one after another from the stream. */
internal fun readTags(stream: CodedInputStream): Sequence<Int> {
  // The one-argument generateSequence pulls tags from the function zzpi returns until that
  // function yields null, and the result can be iterated only once; because each tag is read from
  // the current stream position, every loop body must consume its field before the next tag is
  // pulled.
  return generateSequence(zzpi(stream))
}

/** Parses a nested message in the stream, and calls the specified [function] within its length limit. */
internal fun nested(stream: CodedInputStream, function: () -> Boolean): Boolean {
  // The nested message's length prefix becomes a temporary limit, so the tags seen by function end
  // at that message's last byte instead of running into the parent's later fields; pushLimit
  // returns the previous limit.
  val limit = stream.pushLimit(stream.readRawVarint32())
  val result = function()
  // Restoring the saved limit lets the caller read its remaining fields up to its own end; without
  // it the parent would stay bounded by the child's length.
  stream.popLimit(limit)
  return result
}

/**
 * Fields 3, 5, 6 and 7 are accepted as length-delimited (26 = 3 << 3 | 2 through 58 = 7 << 3 | 2)
 * and skipped; fields 1, 2 and 4 are rejected.
 */
internal fun isBytesOnlyMessageValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      26 -> stream.skipField(26)
      42 -> stream.skipField(42)
      50 -> stream.skipField(50)
      58 -> stream.skipField(58)
      else -> return false
    }
  }
  return true
}

internal fun isThreeMessagesWithBytesValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzoz(stream))) return false
      18 -> stream.skipField(18)
      26 -> stream.skipField(26)
      34 -> stream.skipField(34)
      42 -> if (!nested(stream, zzpa(stream))) return false
      50 -> stream.skipField(50)
      58 -> if (!nested(stream, zzpb(stream))) return false
      else -> return false
    }
  }
  return true
}

internal fun isScalarMessageAndBytesValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      8 -> stream.skipField(8)
      18 -> if (!nested(stream, zzoh(stream))) return false
      26 -> stream.skipField(26)
      else -> return false
    }
  }
  return true
}

internal fun isMessagesAroundBytesValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzof(stream))) return false
      18 -> stream.skipField(18)
      26 -> if (!nested(stream, zzog(stream))) return false
      else -> return false
    }
  }
  return true
}

/**
 * Tags 10 to 122 step by 8 and cover fields 1 through 15, all length-delimited; fields 1, 7, 8 and
 * 10 are skipped, and the other eleven must pass their nested checks.
 */
internal fun isFifteenFieldMessageValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> stream.skipField(10)
      18 -> if (!nested(stream, zzoi(stream))) return false
      26 -> if (!nested(stream, zzot(stream))) return false
      34 -> if (!nested(stream, zzpe(stream))) return false
      42 -> if (!nested(stream, zzpj(stream))) return false
      50 -> if (!nested(stream, zzpk(stream))) return false
      58 -> stream.skipField(58)
      66 -> stream.skipField(66)
      74 -> if (!nested(stream, zzpl(stream))) return false
      82 -> stream.skipField(82)
      90 -> if (!nested(stream, zzpm(stream))) return false
      98 -> if (!nested(stream, zzpn(stream))) return false
      106 -> if (!nested(stream, zzpo(stream))) return false
      114 -> if (!nested(stream, zzny(stream))) return false
      122 -> if (!nested(stream, zznz(stream))) return false
      else -> return false
    }
  }
  return true
}

internal fun isSingleMessageValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zznx(stream))) return false
      else -> return false
    }
  }
  return true
}

/**
 * Wire types vary here: 25 is field 3 as fixed 64-bit (3 << 3 | 1), 109 is field 13 as fixed
 * 32-bit (13 << 3 | 5), and from 130 (field 16) on, tags take two varint bytes. Field 6 has no
 * entry, so it is rejected in any form.
 */
internal fun isWideMessageValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      8 -> stream.skipField(8)
      16 -> stream.skipField(16)
      25 -> stream.skipField(25)
      34 -> stream.skipField(34)
      40 -> stream.skipField(40)
      58 -> stream.skipField(58)
      64 -> stream.skipField(64)
      74 -> if (!nested(stream, zzol(stream))) return false
      82 -> stream.skipField(82)
      88 -> stream.skipField(88)
      96 -> stream.skipField(96)
      109 -> stream.skipField(109)
      114 -> if (!nested(stream, zzom(stream))) return false
      122 -> if (!nested(stream, zzon(stream))) return false
      130 -> if (!nested(stream, zzoo(stream))) return false
      138 -> if (!nested(stream, zzop(stream))) return false
      146 -> stream.skipField(146)
      152 -> stream.skipField(152)
      162 -> if (!nested(stream, zzoq(stream))) return false
      170 -> if (!nested(stream, zzor(stream))) return false
      178 -> stream.skipField(178)
      186 -> stream.skipField(186)
      192 -> stream.skipField(192)
      else -> return false
    }
  }
  return true
}

internal fun isMessageAmongBytesValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> stream.skipField(10)
      18 -> if (!nested(stream, zzpf(stream))) return false
      26 -> stream.skipField(26)
      32 -> stream.skipField(32)
      42 -> stream.skipField(42)
      else -> return false
    }
  }
  return true
}

internal fun isMessageAndScalarValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzoa(stream))) return false
      16 -> stream.skipField(16)
      else -> return false
    }
  }
  return true
}

internal fun isWrappedMessageValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzob(stream))) return false
      else -> return false
    }
  }
  return true
}

/**
 * With only an else branch, the first tag of any kind returns false, so only a message with no
 * fields passes.
 */
internal fun isEmptyMessageValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      else -> return false
    }
  }
  return true
}

internal fun isBytesBetweenMessagesValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzpg(stream))) return false
      18 -> stream.skipField(18)
      26 -> if (!nested(stream, zzph(stream))) return false
      else -> return false
    }
  }
  return true
}

internal fun isFieldlessMessageValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      else -> return false
    }
  }
  return true
}

internal fun isMessageTripleValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzoc(stream))) return false
      18 -> if (!nested(stream, zzod(stream))) return false
      26 -> if (!nested(stream, zzoe(stream))) return false
      else -> return false
    }
  }
  return true
}

internal fun isTwoMessagesWithFieldsValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzoj(stream))) return false
      18 -> stream.skipField(18)
      26 -> if (!nested(stream, zzok(stream))) return false
      32 -> stream.skipField(32)
      42 -> stream.skipField(42)
      50 -> stream.skipField(50)
      else -> return false
    }
  }
  return true
}

internal fun isScalarAndBytesValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      8 -> stream.skipField(8)
      18 -> stream.skipField(18)
      else -> return false
    }
  }
  return true
}

/**
 * 24 = 3 << 3 | 0, so field 3 must arrive as a varint; the same field number sent length-delimited
 * (tag 26) falls to else and is rejected.
 */
internal fun isBytesPairAndScalarValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> stream.skipField(10)
      18 -> stream.skipField(18)
      24 -> stream.skipField(24)
      else -> return false
    }
  }
  return true
}

internal fun isMessageHolderValid(stream: CodedInputStream): Boolean {
  for (tag in readTags(stream)) {
    when (tag) {
      10 -> if (!nested(stream, zzos(stream))) return false
      else -> return false
    }
  }
  return true
}
