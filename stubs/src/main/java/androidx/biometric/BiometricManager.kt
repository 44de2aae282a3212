package androidx.biometric

import android.content.Context

/** Stand-in for androidx.biometric's BiometricManager; hands on to the framework's. */
class BiometricManager(private val manager: android.hardware.biometrics.BiometricManager) {
  fun canAuthenticate(authenticators: Int): Int = manager.canAuthenticate(authenticators)

  interface Authenticators {
    companion object {
      const val BIOMETRIC_STRONG = 15
    }
  }

  companion object {
    const val BIOMETRIC_SUCCESS = 0
    const val BIOMETRIC_ERROR_NONE_ENROLLED = 11

    fun from(context: Context) = BiometricManager(context.getSystemService(android.hardware.biometrics.BiometricManager::class.java)!!)
  }
}
