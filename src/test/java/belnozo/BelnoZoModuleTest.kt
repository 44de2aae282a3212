/*
 * Tests the passkey module end to end on Robolectric. create registers a credential whose
 * attestation and authenticator data are decoded byte by byte, and the assertion from get is then
 * verified with the public key taken from them. setUp installs the keystore provider and a fake
 * signing certificate before building the module definition, and call drives an async function
 * through the main looper and the stub prompt. Further tests cover has, refusals and their error
 * codes, and the Play services check behind available.
 */
package belnozo

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.ModuleDefinitionData
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.KeyStore
import java.security.MessageDigest
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import keystore.AndroidKeyStoreProvider
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowSigningInfo

@RunWith(RobolectricTestRunner::class)
class BelnoZoModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Its SHA-256 becomes the origin that the client data from get must carry.
   */
  private val certificate = "test certificate".toByteArray()
  /**
   * Rebuilt before each test, with a fresh activity.
   */
  private lateinit var definition: ModuleDefinitionData

  @Before
  fun setUp() {
    // Installed before the module is built, so the keys it creates go to the emulated
    // AndroidKeyStore.
    AndroidKeyStoreProvider.install()
    val signingInfo = SigningInfo()
    (Shadow.extract(signingInfo) as ShadowSigningInfo).setSignatures(arrayOf(Signature(certificate)))
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signingInfo
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    definition = BelnoZoModule().apply { appContext = AppContext(app, activity) }.definition()
  }

  // Calls an async function as JavaScript would; finger: null leaves the prompt alone, 0 succeeds, else that error.
  private fun call(name: String, options: String, finger: Int? = 0): Pair<String, String?> {
    var answer: Pair<String, String?> = "none" to null
    val promise = object : Promise {
      override fun resolve(value: Any?) {
        // The module resolves with a JSON string, which the tests parse with JSONObject.
        answer = "resolved" to value as String
      }

      override fun reject(code: String, message: String?, cause: Throwable?) {
        answer = code to message
      }
    }
    definition.asyncFunctions.getValue(name).call(promise, options, "Title", "Subtitle", "Cancel")
    // Runs the main-queue body, which shows the prompt when it reaches authentication.
    shadowOf(Looper.getMainLooper()).idle()
    when (finger) {
      null -> {}
      // The !! throws if no prompt is shown, so a finger is given only to calls that reach the
      // prompt; calls that settle before it pass null.
      0 -> BiometricPrompt.shown!!.succeed()
      else -> BiometricPrompt.shown!!.fail(finger, "error $finger")
    }
    // Delivers the prompt's outcome so that the promise settles before answer is returned.
    shadowOf(Looper.getMainLooper()).idle()
    return answer
  }

  private fun has(options: String) = definition.syncFunctions.getValue("has").call(options)

  private fun decode(value: String) = Base64.decode(value, Base64.URL_SAFE)

  private fun sha256(value: ByteArray) = MessageDigest.getInstance("SHA-256").digest(value)

  /**
   * exclude is spliced into excludeCredentials as JSON objects; the default empty string gives an
   * empty list.
   */
  private fun create(rpId: String, finger: Int? = 0, exclude: String = "") =
    call("create", """{"rp":{"id":"$rpId"},"user":{"id":"dXNlcg"},"challenge":"Y3JlYXRl","excludeCredentials":[$exclude]}""", finger)

  @Test
  fun createRegistersAKeyThatGetSignsWith() {
    val (state, body) = create("mail.example")
    assertEquals("resolved", state)
    val created = JSONObject(body!!)
    val authData = decode(created.getJSONObject("response").getString("authenticatorData"))
    val attestation = decode(created.getJSONObject("response").getString("attestationObject"))
    // {"fmt": "none", "attStmt": {}, "authData": bytes(authData)}
    val head = byteArrayOf(0xA3.toByte(), 0x63) + "fmt".toByteArray() + 0x64 + "none".toByteArray() + 0x67 +
      "attStmt".toByteArray() + 0xA0.toByte() + 0x68 + "authData".toByteArray() + 0x58 + authData.size.toByte()
    // In this CBOR head, 0xA3 is a map of three pairs and 0x63, 0x64, 0x67 and 0x68 are text
    // strings of 3, 4, 7 and 8 bytes. 0xA0 is the empty statement map, and 0x58 starts a byte
    // string whose length follows in a single byte, so authData must be under 256 bytes.
    assertArrayEquals(head + authData, attestation)
    // Authenticator data begins with the SHA-256 of the relying party id, in bytes 0 to 31.
    assertArrayEquals(sha256("mail.example".toByteArray()), authData.copyOfRange(0, 32))
    // The flags byte 0x45 is 0x01 user present, 0x04 user verified and 0x40 attested credential
    // data present.
    assertEquals(0x45, authData[32].toInt())
    // Bytes 33 to 36 hold the sign counter and bytes 37 to 52 the AAGUID, neither of which is
    // checked. Bytes 53 and 54 give the credential id length, 0x0020 = 32.
    assertArrayEquals(byteArrayOf(0, 0x20), authData.copyOfRange(53, 55))
    // So the credential id fills bytes 55 to 86 and equals the returned id.
    assertArrayEquals(decode(created.getString("id")), authData.copyOfRange(55, 87))
    // COSE key: {1: 2, 3: -7, -1: 1, -2: x, -3: y}
    assertArrayEquals(byteArrayOf(0xA5.toByte(), 1, 2, 3, 0x26, 0x20, 1, 0x21, 0x58, 0x20), authData.copyOfRange(87, 97))
    val x = BigInteger(1, authData.copyOfRange(97, 129))
    // Bytes 129 to 131 hold key -3 and its 32-byte string header, so y fills bytes 132 to 163 and
    // authData is 164 bytes long.
    val y = BigInteger(1, authData.copyOfRange(132, 164))
    assertTrue(has("""{"rpId":"mail.example"}""") as Boolean)

    // An assertion for the credential just created, with a new challenge.
    val (getState, getBody) = call("get", """{"rpId":"mail.example","challenge":"Z2V0"}""")
    assertEquals("resolved", getState)
    val response = JSONObject(getBody!!).getJSONObject("response")
    val clientData = decode(response.getString("clientDataJSON"))
    val client = JSONObject(String(clientData))
    assertEquals("Z2V0", client.getString("challenge"))
    val hash = Base64.encodeToString(sha256(certificate), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    // The origin is the certificate hash in unpadded URL-safe Base64 without line breaks,
    // following android:apk-key-hash:.
    assertEquals("android:apk-key-hash:$hash", client.getString("origin"))
    val params = AlgorithmParameters.getInstance("EC").apply { init(ECGenParameterSpec("secp256r1")) }
    // Rebuilds the P-256 public key from the x and y read out of the COSE key.
    val key = KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(ECPoint(x, y), params.getParameterSpec(ECParameterSpec::class.java)))
    val verifier = java.security.Signature.getInstance("SHA256withECDSA").apply {
      initVerify(key)
      update(decode(response.getString("authenticatorData")))
      // The signed data is the assertion's authenticator data followed by the SHA-256 of
      // clientDataJSON, which is what WebAuthn signs.
      update(sha256(clientData))
    }
    assertTrue(verifier.verify(decode(response.getString("signature"))))
  }

  @Test
  fun hasHonoursRpIdAndAllowCredentials() {
    val id = JSONObject(create("mail.example").second!!).getString("id")
    // The rp id may come as rp.id or as rpId; with allowCredentials present, only a listed id
    // counts.
    assertEquals(true, has("""{"rp":{"id":"mail.example"},"allowCredentials":[{"id":"$id"}]}"""))
    assertEquals(false, has("""{"rpId":"mail.example","allowCredentials":[{"id":"other"}]}"""))
    assertEquals(false, has("""{"rpId":"other.example"}"""))
  }

  @Test
  fun refusals() {
    val keys = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    val before = keys.size()
    // Code 13, the stub's ERROR_NEGATIVE_BUTTON, gives UserCancelled and leaves the keystore with
    // as many entries as before.
    assertEquals("UserCancelled", create("mail.example", 13).first)
    assertEquals(before, keys.size())
    val id = JSONObject(create("mail.example").second!!).getString("id")
    // Excluding the existing id is refused before any prompt, as is a get for a relying party with
    // no credential, so finger is null for both.
    assertEquals("CredentialAlreadyExists", create("mail.example", null, """{"id":"$id"}""").first)
    assertEquals("NoCredentials", call("get", """{"rpId":"other.example","challenge":"c"}""", null).first)
    // With the shadow's authenticator type set to 11, get refuses with NoBiometrics before any
    // prompt is shown.
    Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setAuthenticatorType(11)
    assertEquals("NoBiometrics", call("get", """{"rpId":"mail.example","challenge":"c"}""", null).first)
  }

  @Test
  fun availableOnlyWithoutPlayServices() {
    assertEquals(true, definition.syncFunctions.getValue("available").call())
    val gms = PackageInfo().apply {
      packageName = "com.google.android.gms"
      applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
    }
    // Installing an enabled package named com.google.android.gms turns available to false.
    shadowOf(app.packageManager).installPackage(gms)
    assertEquals(false, definition.syncFunctions.getValue("available").call())
  }
}
