/*
 * from() fails below API 29, where the framework has no BiometricManager, unlike androidx's
 * from().
 */
package androidx.biometric

import android.content.Context
import android.hardware.biometrics.BiometricManager as FrameworkBiometricManager

/** Stand-in for androidx.biometric's BiometricManager; hands on to the framework's, whose codes it gives back. */
class BiometricManager(private val manager: FrameworkBiometricManager) {
  fun canAuthenticate(authenticators: Int): Int = manager.canAuthenticate(authenticators)

  interface Authenticators {
    companion object {
      const val BIOMETRIC_STRONG = FrameworkBiometricManager.Authenticators.BIOMETRIC_STRONG
    }
  }

  companion object {
    const val BIOMETRIC_SUCCESS = FrameworkBiometricManager.BIOMETRIC_SUCCESS
    const val BIOMETRIC_ERROR_NONE_ENROLLED = FrameworkBiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED

    fun from(context: Context) = BiometricManager(context.getSystemService(FrameworkBiometricManager::class.java)!!)
  }
}
