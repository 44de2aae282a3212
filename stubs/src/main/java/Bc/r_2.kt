package Bc

/** Stand-in for Expo's sync function: the host calls it and takes its result at once. */
class r_2(
  val name: String,
  private val argumentTypes: Array<Oc.b_2>,
  private val returnType: Oc.r_2,
  private val body: (Array<Any?>) -> Any?,
) {
  fun call(vararg args: Any?): Any? = returnType.a(body(convertArguments(name, argumentTypes, args)))
}

// Each argument goes through its type, which refuses a value of another type.
internal fun convertArguments(name: String, types: Array<Oc.b_2>, args: Array<out Any?>): Array<Any?> {
  require(args.size == types.size) { "$name takes ${types.size} arguments, not ${args.size}" }
  return Array(args.size) { types[it].a(args[it]) }
}
