package expo.modules.kotlin.functions

import expo.modules.kotlin.Promise
import expo.modules.kotlin.types.AnyType

/** Stand-in for Expo's async function built from a body that takes the arguments and the promise. */
class AsyncFunctionWithPromiseComponent(
  name: String,
  argumentTypes: Array<AnyType>,
  private val body: (Array<Any?>, Promise) -> Unit,
) : AsyncFunction(name, argumentTypes) {
  override fun run(args: Array<Any?>, promise: Promise) = body(args, promise)
}
