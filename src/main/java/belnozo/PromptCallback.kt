/*
 * Turns BiometricPrompt outcomes into settling the module's promise. Errors map to rejection
 * codes, and success hands the unlocked Signature to onSuccess. onFail runs on every failing path
 * before the promise is rejected.
 */
package belnozo

import androidx.biometric.BiometricPrompt
import expo.modules.kotlin.Promise
import java.security.Signature

// Reports the outcome of the fingerprint prompt to the waiting promise.
class PromptCallback(
  private val onFail: () -> Unit,
  private val promise: Promise,
  private val onSuccess: (Signature) -> Unit,
) : BiometricPrompt.AuthenticationCallback() {
  /**
   * Cancel, user cancel and the negative button give UserCancelled; temporary or permanent lockout
   * gives Lockout.
   */
  override fun onAuthenticationError(errorCode: Int, message: CharSequence) {
    onFail()
    val cancelled = errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
      errorCode == BiometricPrompt.ERROR_CANCELED
    val lockout = errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT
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

  /**
   * A missing signature and a throw from onSuccess are both treated as failure.
   */
  override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
    val signature = result.cryptoObject?.signature
    if (signature == null) {
      onFail()
      promise.reject("RequestFailed", "The key was not unlocked", null)
      return
    }
    try {
      onSuccess(signature)
    } catch (error: Throwable) {
      onFail()
      promise.reject("RequestFailed", error.message ?: error.javaClass.simpleName, error)
    }
  }
}
