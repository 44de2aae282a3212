package r

import androidx.fragment.app.FragmentActivity
import java.security.Signature
import java.util.concurrent.Executor

/**
 * Device stand-in for androidx.biometric's BiometricPrompt: there is no sensor here, so a shown
 * prompt waits in [shown] until the host plays the finger with [succeed] or [fail]. The callback
 * hears the outcome on the executor.
 */
class f_2(val activity: FragmentActivity, private val executor: Executor, private val callback: a_2) {
  var info: d_2? = null
    private set
  private var crypto: c_2? = null

  fun a(info: d_2, crypto: c_2) {
    this.info = info
    this.crypto = crypto
    shown = this
  }

  fun succeed() = settle { callback.c(b_2(crypto)) }

  fun fail(errorCode: Int, message: CharSequence) = settle { callback.a(errorCode, message) }

  private fun settle(outcome: () -> Unit) {
    check(shown === this) { "This prompt is not shown" }
    shown = null
    executor.execute(outcome)
  }

  abstract class a_2 {
    open fun a(errorCode: Int, message: CharSequence) {}

    open fun c(result: b_2) {}
  }

  class b_2(private val crypto: c_2?) {
    fun b() = crypto
  }

  class c_2(private val signature: Signature) {
    fun d(): Signature? = signature
  }

  class d_2(val title: CharSequence, val subtitle: CharSequence?, val cancel: CharSequence, val authenticators: Int) {
    class a_2 {
      private var title: CharSequence = ""
      private var subtitle: CharSequence? = null
      private var cancel: CharSequence = ""
      private var authenticators = 0

      fun e(title: CharSequence) = apply { this.title = title }

      fun d(subtitle: CharSequence?) = apply { this.subtitle = subtitle }

      fun c(cancel: CharSequence) = apply { this.cancel = cancel }

      fun b(authenticators: Int) = apply { this.authenticators = authenticators }

      fun a() = d_2(title, subtitle, cancel, authenticators)
    }
  }

  companion object {
    /** The prompt on screen, if any. */
    var shown: f_2? = null
      private set
  }
}
