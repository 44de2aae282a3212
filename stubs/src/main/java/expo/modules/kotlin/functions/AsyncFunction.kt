package expo.modules.kotlin.functions

import android.os.Handler
import android.os.Looper
import expo.modules.kotlin.Promise
import expo.modules.kotlin.types.AnyType

/** Stand-in for Expo's async function: answers through the promise that the host hands in, run on its queue. */
abstract class AsyncFunction(val name: String, private val argumentTypes: Array<AnyType>) {
  private var queue: Queues? = null

  fun runOnQueue(queue: Queues) {
    this.queue = queue
  }

  protected abstract fun run(args: Array<Any?>, promise: Promise)

  fun call(promise: Promise, vararg args: Any?) {
    val converted = try {
      convertArguments(name, argumentTypes, args)
    } catch (error: IllegalArgumentException) {
      promise.reject("ERR_ARGUMENT_CAST", error.message, error)
      return
    }
    if (queue == Queues.MAIN) Handler(Looper.getMainLooper()).post { run(converted, promise) } else run(converted, promise)
  }
}
