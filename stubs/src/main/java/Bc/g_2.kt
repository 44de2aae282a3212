package Bc

import android.os.Handler
import android.os.Looper
import sc.u_2

/** Stand-in for Expo's async function: answers through the promise that the host hands in, run on its queue. */
abstract class g_2(val name: String, private val argumentTypes: Array<Oc.b_2>) {
  private var queue: m_2? = null

  fun n(queue: m_2) {
    this.queue = queue
  }

  protected abstract fun run(args: Array<Any?>, promise: u_2)

  fun call(promise: u_2, vararg args: Any?) {
    val converted = try {
      convertArguments(name, argumentTypes, args)
    } catch (error: IllegalArgumentException) {
      promise.reject("ERR_ARGUMENT_CAST", error.message, error)
      return
    }
    if (queue == m_2.MAIN) Handler(Looper.getMainLooper()).post { run(converted, promise) } else run(converted, promise)
  }
}
