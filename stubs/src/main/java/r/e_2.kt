package r

import android.content.Context
import android.hardware.biometrics.BiometricManager

/** Stand-in for androidx.biometric's BiometricManager; hands on to the framework's. */
class e_2(private val manager: BiometricManager) {
  fun a(authenticators: Int): Int = manager.canAuthenticate(authenticators)

  companion object {
    fun g(context: Context) = e_2(context.getSystemService(BiometricManager::class.java)!!)
  }
}
