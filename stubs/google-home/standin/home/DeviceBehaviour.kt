/*
 * Stand-in for the devices of the in-memory home (InMemoryHome; the user's devices are not on this
 * machine): what a device does with the commands and attribute writes that reach a trait of it, i.e.
 * which command changes which attribute. An attribute write takes the written values; a command with
 * no entry here is refused.
 */
package standin.home

object DeviceBehaviour {
  /**
   * The traits of the object a command or write reaches, by trait id (a Matter trait's attributes by
   * tag, mutable; a platform trait's encoded payload), and the trait it is for (traitId, attributes).
   */
  class Traits(val traitId: String, val all: MutableMap<String, Any>) {
    @Suppress("UNCHECKED_CAST")
    val attributes: MutableMap<UInt, Any?>
      get() = all.getValue(traitId) as MutableMap<UInt, Any?>

    /** Another Matter trait of the same object, if it has it. */
    @Suppress("UNCHECKED_CAST")
    fun other(traitId: String): MutableMap<UInt, Any?>? = all[traitId] as? MutableMap<UInt, Any?>
  }

  /**
   * What each Matter command does, by command id (e.g. "home.matter.0000.clusters.0006.commands.0001"):
   * it changes the traits, given the request's fields by tag, and returns the response's fields (null
   * for a command without a response).
   */
  val commands: Map<String, (Traits, Map<UInt, Any?>) -> Map<UInt, Any?>?> = mapOf()

  /** What each platform trait command does, by command id: the encoded response to the encoded request. */
  val platformCommands: Map<String, (ByteArray) -> ByteArray> = mapOf()

  /** An attribute write: the trait's attributes take the values written. */
  fun write(traits: Traits, written: Map<UInt, Any?>) {
    traits.attributes.putAll(written)
  }
}
