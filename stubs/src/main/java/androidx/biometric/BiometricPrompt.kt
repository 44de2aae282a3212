/*
 * Unlike androidx, a prompt here never times out or is dismissed by the system, and a second
 * authenticate takes over shown, leaving the earlier prompt unable to settle.
 */
package androidx.biometric

import androidx.fragment.app.FragmentActivity
import java.security.Signature
import java.util.concurrent.Executor

/**
 * Device stand-in for androidx.biometric's BiometricPrompt: there is no sensor here, so a shown
 * prompt waits in [shown] until the host plays the finger with [succeed] or [fail]. The callback
 * hears the outcome on the executor.
 */
class BiometricPrompt(val activity: FragmentActivity, private val executor: Executor, private val callback: AuthenticationCallback) {
  var info: PromptInfo? = null
    private set
  private var crypto: CryptoObject? = null

  fun authenticate(info: PromptInfo, crypto: CryptoObject) {
    this.info = info
    this.crypto = crypto
    shown = this
  }

  fun succeed() = settle { callback.onAuthenticationSucceeded(AuthenticationResult(crypto)) }

  fun fail(errorCode: Int, message: CharSequence) = settle { callback.onAuthenticationError(errorCode, message) }

  private fun settle(outcome: () -> Unit) {
    check(shown === this) { "This prompt is not shown" }
    shown = null
    executor.execute(outcome)
  }

  abstract class AuthenticationCallback {
    open fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}

    open fun onAuthenticationSucceeded(result: AuthenticationResult) {}
  }

  class AuthenticationResult(val cryptoObject: CryptoObject?)

  class CryptoObject(val signature: Signature?)

  class PromptInfo(val title: CharSequence, val subtitle: CharSequence?, val cancel: CharSequence, val authenticators: Int) {
    class Builder {
      private var title: CharSequence = ""
      private var subtitle: CharSequence? = null
      private var cancel: CharSequence = ""
      private var authenticators = 0

      fun setTitle(title: CharSequence) = apply { this.title = title }

      fun setSubtitle(subtitle: CharSequence?) = apply { this.subtitle = subtitle }

      fun setNegativeButtonText(cancel: CharSequence) = apply { this.cancel = cancel }

      fun setAllowedAuthenticators(authenticators: Int) = apply { this.authenticators = authenticators }

      /**
       * build() accepts an empty title or cancel text, where androidx's Builder throws
       * IllegalArgumentException.
       */
      fun build() = PromptInfo(title, subtitle, cancel, authenticators)
    }
  }

  companion object {
    const val ERROR_CANCELED = 5
    const val ERROR_LOCKOUT = 7
    const val ERROR_LOCKOUT_PERMANENT = 9
    const val ERROR_USER_CANCELED = 10
    const val ERROR_NEGATIVE_BUTTON = 13

    /** The prompt on screen, if any. */
    var shown: BiometricPrompt? = null
      private set
  }
}
