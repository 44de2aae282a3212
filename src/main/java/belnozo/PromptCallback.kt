package belnozo

import java.security.Signature
import sc.u_2

// Reports the outcome of the fingerprint prompt to the waiting promise.
class PromptCallback(
  private val onFail: () -> Unit,
  private val promise: u_2,
  private val onSuccess: (Signature) -> Unit,
) : r.f_2.a_2() {
  override fun a(errorCode: Int, message: CharSequence) {
    // Runs on every error, including a cancel, so a key made for registration is always removed.
    onFail()
    // 13: negative button, 10: cancelled by the user, 5: cancelled
    val cancelled = errorCode == 13 || errorCode == 10 || errorCode == 5
    // 7: lockout, 9: permanent lockout
    val lockout = errorCode == 7 || errorCode == 9
    promise.reject(
      if (cancelled) {
        "UserCancelled"
      } else if (lockout) {
        "Lockout"
      } else {
        "BiometricError"
      },
      message.toString(),
      null,
    )
  }

  override fun c(result: r.f_2.b_2) {
    // Null when no unlocked signature came back.
    val signature = result.b()?.d()
    if (signature == null) {
      onFail()
      promise.reject("RequestFailed", "The key was not unlocked", null)
      return
    }
    try {
      // A throw from onSuccess, such as a failed sign, still settles the promise.
      onSuccess(signature)
    } catch (error: Throwable) {
      onFail()
      promise.reject("RequestFailed", error.message ?: error.javaClass.simpleName, error)
    }
  }
}
