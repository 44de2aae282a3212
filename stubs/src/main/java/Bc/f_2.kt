package Bc

import sc.u_2

/** Stand-in for Expo's async function built from a body that takes the arguments and the promise. */
class f_2(name: String, argumentTypes: Array<Oc.b_2>, private val body: (Array<Any?>, u_2) -> Unit) : g_2(name, argumentTypes) {
  override fun run(args: Array<Any?>, promise: u_2) = body(args, promise)
}
