package expo.modules.kotlin.functions

import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.ReturnType

/** Stand-in for Expo's sync function: the host calls it and takes its result at once. */
class SyncFunctionComponent(
  val name: String,
  private val argumentTypes: Array<AnyType>,
  private val returnType: ReturnType,
  private val body: (Array<Any?>) -> Any?,
) {
  fun call(vararg args: Any?): Any? = returnType.convertToJS(body(convertArguments(name, argumentTypes, args)))
}

// Each argument goes through its type, which refuses a value of another type.
internal fun convertArguments(name: String, types: Array<AnyType>, args: Array<out Any?>): Array<Any?> {
  require(args.size == types.size) { "$name takes ${types.size} arguments, not ${args.size}" }
  return Array(args.size) { types[it].convert(args[it]) }
}
