package expo.modules.kotlin

/** Stand-in for Expo's Promise: the host hands one in with each async call and hears how it settles. */
interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?, cause: Throwable?)
}
