/*
 * An Expo native module that lets the app register and use passkeys whose private keys live in the
 * Android keystore and unlock only after a strong biometric. The create and get functions parse
 * WebAuthn-style JSON options, consult saved credentials and biometric status, and build client
 * data and authenticator data. They then show a BiometricPrompt bound to a Signature, and
 * PromptCallback settles the promise. Credential records sit as a JSON array in private
 * SharedPreferences, while keys sit in the keystore under each record's alias; because the two can
 * drift apart, lookups also check the alias. Results go back to JS as JSON strings with base64url
 * fields.
 */
package belnozo

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Trace
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.Companion.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import expo.modules.kotlin.Promise
import expo.modules.kotlin.functions.AsyncFunction
import expo.modules.kotlin.functions.AsyncFunctionWithPromiseComponent
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.functions.SyncFunctionComponent
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.AnyTypeProvider
import expo.modules.kotlin.types.JSTypeConverter
import expo.modules.kotlin.types.KClassTypeWrapper
import expo.modules.kotlin.types.LazyKType
import expo.modules.kotlin.types.ReturnType
import expo.modules.kotlin.types.ReturnTypeProvider
import expo.modules.kotlin.types.TypeConverterProvider
import java.io.ByteArrayOutputStream
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import kotlin.reflect.typeOf
import org.json.JSONArray
import org.json.JSONObject

class BelnoZoModule : Module() {

  /**
   * One saved passkey record: the relying party id it belongs to, the base64url credential id sent
   * to the server, the user id from the create options (later echoed as userHandle), and the
   * keystore alias of its private key.
   */
  private data class Credential(
    val rpId: String,
    val id: String,
    val userId: String,
    val alias: String,
  )

  /**
   * Texts for the biometric prompt, passed from JS as the last three arguments of create and get;
   * cancel becomes the negative button, whose tap ends in a UserCancelled rejection.
   */
  private class PromptInfo(val title: String, val subtitle: String, val cancel: String)

  /**
   * Builds the definition by hand with the builder types; the Trace section wraps the whole build,
   * and the finally closes it even if a registration throws.
   */
  override fun definition(): ModuleDefinitionData {
    Trace.beginSection("[ExpoModulesCore] $javaClass.ModuleDefinition")
    try {
      val builder = ModuleDefinitionBuilder(this)
      builder.Name("BelnoZo")

      // Takes no arguments; the Boolean from available() is handed back through the Any return
      // type.
      val availableFunction = SyncFunctionComponent("available", arrayOf<AnyType>(), returnTypeOf(Any::class.java)) { _ ->
        available()
      }
      builder.syncFunctions["available"] = availableFunction

      val hasFunction = SyncFunctionComponent(
        "has",
        arrayOf(stringArgument(builder.converters)),
        returnTypeOf(Boolean::class.javaObjectType),
      ) { args ->
        has(args[0] as String)
      }
      builder.syncFunctions["has"] = hasFunction

      // Both create and get take four strings: the options JSON, then the prompt title, subtitle
      // and cancel text. An exception thrown while preparing, before the prompt shows, becomes a
      // RequestFailed rejection carrying its message, or its class name if it has none.
      val createConverters = builder.converters
      val createFunction: AsyncFunction = AsyncFunctionWithPromiseComponent(
        "create",
        arrayOf(
          stringArgument(createConverters),
          stringArgument(createConverters),
          stringArgument(createConverters),
          stringArgument(createConverters),
        ),
      ) { args, promise ->
        val options = args[0] as String
        val title = args[1] as String
        val subtitle = args[2] as String
        val cancel = args[3] as String
        try {
          create(options, PromptInfo(title, subtitle, cancel), promise)
        } catch (error: Throwable) {
          promise.reject("RequestFailed", error.message ?: error.javaClass.simpleName, error)
        }
      }
      builder.asyncFunctions["create"] = createFunction
      // Running on the main queue means the keystore work and the BiometricPrompt creation both
      // happen on the main thread.
      createFunction.runOnQueue(Queues.MAIN)

      val getConverters = builder.converters
      // Same argument layout and error handling as create, routed to authenticate.
      val getFunction: AsyncFunction = AsyncFunctionWithPromiseComponent(
        "get",
        arrayOf(
          stringArgument(getConverters),
          stringArgument(getConverters),
          stringArgument(getConverters),
          stringArgument(getConverters),
        ),
      ) { args, promise ->
        val options = args[0] as String
        val title = args[1] as String
        val subtitle = args[2] as String
        val cancel = args[3] as String
        try {
          authenticate(options, PromptInfo(title, subtitle, cancel), promise)
        } catch (error: Throwable) {
          promise.reject("RequestFailed", error.message ?: error.javaClass.simpleName, error)
        }
      }
      builder.asyncFunctions["get"] = getFunction
      getFunction.runOnQueue(Queues.MAIN)

      return builder.buildModule()
    } finally {
      Trace.endSection()
    }
  }

  // Cached return type for a module function, created on first use.
  private fun returnTypeOf(type: Class<*>): ReturnType {
    // Uses the shared ReturnTypeProvider cache keyed by class. A miss builds a ReturnType from the
    // direct converter when one exists, otherwise from the general converter, and stores it so
    // later calls for the same class share it.
    var returnType = ReturnTypeProvider.types[type]
    if (returnType == null) {
      returnType = ReturnType(JSTypeConverter.directConverter(type) ?: JSTypeConverter.converter(type, null))
      ReturnTypeProvider.types[type] = returnType
    }
    return returnType
  }

  // Argument type for a non-null String parameter of a module function.
  private fun stringArgument(converters: TypeConverterProvider): AnyType {
    // Takes the shared AnyType for a non-nullable String when the provider has one. Otherwise it
    // builds one: a LazyKType if constructing it succeeds, and a KClassTypeWrapper if that throws.
    return AnyTypeProvider.typesMap[Pair(String::class, false)]
      ?: AnyType(
        runCatching { LazyKType(String::class) { typeOf<String>() } }.getOrNull()
          ?: KClassTypeWrapper(typeOf<String>()),
        converters,
      )
  }

  // The device passkey is offered only where Google Play Services is missing
  // or disabled.
  private fun available(): Boolean = !hasPlayServices(getContext())

  /**
   * Answers without prompting. The rp id comes from rpId, else rp.id, else empty. An absent or
   * empty allowCredentials list matches any saved id, and an entry counts only if its key is still
   * in the keystore. Example: allow list [a], with a saved whose key was deleted, gives false.
   */
  private fun has(options: String): Boolean {
    val json = JSONObject(options)
    val rpId = json.optString("rpId").ifEmpty { json.optJSONObject("rp")?.optString("id") ?: "" }
    val allow = parseCredentialIds(json.optJSONArray("allowCredentials"))
    return loadCredentials().any {
      it.rpId == rpId && (allow.isEmpty() || it.id in allow) && hasKeyAlias(it.alias)
    }
  }

  // Registers a new passkey: creates a keystore key, builds the attestation
  // and saves the credential once the fingerprint is confirmed.
  private fun create(options: String, prompt: PromptInfo, promise: Promise) {
    val json = JSONObject(options)
    val rpId = json.getJSONObject("rp").getString("id")
    val challenge = json.getString("challenge")
    val userId = json.getJSONObject("user").getString("id")
    // A missing excludeCredentials list gives an empty set, so nothing blocks registration.
    val exclude = parseCredentialIds(json.optJSONArray("excludeCredentials"))

    val existing = loadCredentials()
    // Only a match whose keystore key still exists blocks registration; stale records are ignored
    // here.
    if (existing.any { it.rpId == rpId && it.id in exclude && hasKeyAlias(it.alias) }) {
      promise.reject("CredentialAlreadyExists", "This phone already keeps a passkey for this account", null)
      return
    }
    // Checked before any key is generated, so a phone without an enrolled strong biometric leaves
    // no key behind; on false the promise is already rejected.
    if (!checkBiometricsAvailable(promise)) {
      return
    }

    // The 32 random bytes are both the raw id written into authData and, base64url-encoded into 43
    // characters, the credential id; the alias ties the keystore entry to that id.
    val random = ByteArray(32).also { SecureRandom().nextBytes(it) }
    val credentialId = base64Encode(random)
    val alias = "mailroom.passkey.$credentialId"
    val publicKey = createPasskeyKey(alias)

    val clientDataJson = buildClientDataJson("webauthn.create", challenge)
    // Registration authenticator data: 32-byte SHA-256 of the rp id, a flags byte, a 4-byte
    // counter, a 16-byte AAGUID, a 2-byte big-endian id length, the id bytes and the COSE key. The
    // bytes 0 then 0x20 give 32, which must equal random.size.
    val authData = ByteArrayOutputStream().apply {
      write(sha256(rpId.toByteArray()))
      write(0x45) // user present, user verified, attested credential data
      write(ByteArray(4)) // signature counter
      write(ByteArray(16)) // AAGUID: all zeros
      write(0)
      write(0x20) // credential id length
      write(random)
      write(encodeCoseKey(publicKey))
    }.toByteArray()
    // Attestation object of format none: a three-entry CBOR map whose attStmt is an empty map and
    // whose authData is a byte string.
    val attestationObject = CborEncoder().apply {
      writeMapHeader(3)
      writeText("fmt")
      writeText("none")
      writeText("attStmt")
      writeMapHeader(0)
      writeText("authData")
      writeBytes(authData)
    }.toByteArray()

    // The private key is not usable before the fingerprint comes back, so the
    // authentication-bound Signature object is the one carried into the prompt.
    val signature = Signature.getInstance("SHA256withECDSA").apply {
      initSign(getPrivateKey(alias))
    }
    // onFail deletes the new key when there is no activity, the prompt errors, or the success
    // block throws, so a failed registration leaves no key behind. The record is saved before the
    // response is built.
    showBiometricPrompt(prompt, signature, promise, onFail = { removeKey(alias) }) { _ ->
      addCredentialIfKeyExists(Credential(rpId, credentialId, userId, alias))
      val response = JSONObject()
        .put("id", credentialId)
        .put("rawId", credentialId)
        .put("type", "public-key")
        .put("authenticatorAttachment", "platform")
        .put("clientExtensionResults", JSONObject())
        .put(
          "response",
          JSONObject()
            .put("clientDataJSON", base64Encode(clientDataJson))
            .put("attestationObject", base64Encode(attestationObject))
            .put("authenticatorData", base64Encode(authData))
            .put("transports", JSONArray().put("internal"))
            .put("publicKeyAlgorithm", -7),
        )
      promise.resolve(response.toString())
    }
  }

  // Signs with a key only after the fingerprint has returned for this request.
  private fun authenticate(options: String, prompt: PromptInfo, promise: Promise) {
    val json = JSONObject(options)
    // Unlike has, only the top-level rpId is read; an absent or empty value throws, which get
    // turns into a RequestFailed rejection.
    val rpId = json.optString("rpId").ifEmpty { throw IllegalArgumentException("No rpId") }
    val challenge = json.getString("challenge")
    val allow = parseCredentialIds(json.optJSONArray("allowCredentials"))
    // Among records for this rp that pass the allow list, the last in stored order whose key still
    // exists is used. New records are appended, so this is the most recently added. Example: a, b,
    // c for the rp, with c's key gone and no allow list, gives b.
    val credential =
      loadCredentials().filter { it.rpId == rpId && (allow.isEmpty() || it.id in allow) }
        .lastOrNull { hasKeyAlias(it.alias) }
    if (credential == null) {
      promise.reject("NoCredentials", "This phone keeps no passkey for this server", null)
      return
    }
    if (!checkBiometricsAvailable(promise)) {
      return
    }

    val signature = Signature.getInstance("SHA256withECDSA")
    // initSign runs before the prompt, so a key invalidated by a change in enrolled biometrics is
    // detected before the user is asked to scan.
    try {
      signature.initSign(getPrivateKey(credential.alias))
    } catch (keyError: KeyPermanentlyInvalidatedException) {
      // The key no longer works after the enrolled fingerprints changed, so
      // the key and its saved entry are dropped.
      removeKey(credential.alias)
      removeCredential(credential)
      promise.reject("KeyInvalidated", "The fingerprints on this phone changed; add the passkey again", null)
      return
    }
    val clientDataJson = buildClientDataJson("webauthn.get", challenge)
    // Assertion authenticator data is 37 bytes: the 32-byte rp id hash, the flags byte and a
    // 4-byte counter, with no attested credential data.
    val authData = ByteArrayOutputStream().apply {
      write(sha256(rpId.toByteArray()))
      write(0x05) // user present, user verified
      write(ByteArray(4))
    }.toByteArray()

    // The signed message is authData followed by SHA-256 of the exact clientDataJson bytes
    // returned to JS. No onFail is passed, so a failed prompt keeps the key and its record.
    showBiometricPrompt(prompt, signature, promise) { unlocked ->
      unlocked.update(authData)
      unlocked.update(sha256(clientDataJson))
      val response = JSONObject()
        .put("id", credential.id)
        .put("rawId", credential.id)
        .put("type", "public-key")
        .put("authenticatorAttachment", "platform")
        .put("clientExtensionResults", JSONObject())
        .put(
          "response",
          JSONObject()
            .put("clientDataJSON", base64Encode(clientDataJson))
            .put("authenticatorData", base64Encode(authData))
            .put("signature", base64Encode(unlocked.sign()))
            .put("userHandle", credential.userId),
        )
      promise.resolve(response.toString())
    }
  }

  // Deletes the key from the keystore; a failure is ignored.
  private fun removeKey(alias: String) {
    runCatching { deleteKey(alias) }
  }

  // The origin reported to the server: the hash of the certificate that
  // signed the app.
  private fun getApkOrigin(): String {
    val packageName = getContext().packageName
    val info = getContext().packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
    val signing = info.signingInfo ?: throw IllegalStateException("No signing info")
    // With several signers, the first current signer is used; with one, the last entry of the
    // certificate history. The origin is base64url of SHA-256 of that certificate's encoded bytes.
    val certificate = if (signing.hasMultipleSigners()) {
      signing.apkContentsSigners.first()
    } else {
      signing.signingCertificateHistory.last()
    }
    return "android:apk-key-hash:${base64Encode(sha256(certificate.toByteArray()))}"
  }

  /**
   * UTF-8 bytes of the client data. The challenge is copied verbatim from the options, and these
   * same bytes are returned to JS and, in get, hashed into the signed message.
   */
  private fun buildClientDataJson(type: String, challenge: String): ByteArray {
    return JSONObject()
      .put("type", type)
      .put("challenge", challenge)
      .put("origin", getApkOrigin())
      .put("crossOrigin", false)
      .toString()
      .toByteArray()
  }

  /**
   * COSE public key as a five-entry CBOR map with integer labels; x and y go under -2 and -3 as
   * 32-byte strings, so each starts with 0x58 0x20.
   */
  private fun encodeCoseKey(publicKey: ECPublicKey): ByteArray {
    return CborEncoder().apply {
      writeMapHeader(5)
      writeInt(1)
      writeInt(2)
      writeInt(3)
      writeInt(-7) // alg ES256 (-7)
      writeInt(-1)
      writeInt(1)
      writeInt(-2)
      writeBytes(normalizeCoordinate(publicKey.w.affineX.toByteArray()))
      writeInt(-3)
      writeBytes(normalizeCoordinate(publicKey.w.affineY.toByteArray()))
    }.toByteArray()
  }

  /**
   * BigInteger.toByteArray is signed and minimal, so a coordinate with its top bit set comes out
   * as 33 bytes with a leading zero, and one with leading zero bytes comes out shorter. Longer
   * arrays keep their last 32 bytes; shorter ones are left-padded, so 31 bytes gain one zero in
   * front.
   */
  private fun normalizeCoordinate(value: ByteArray): ByteArray {
    return when {
      value.size == 32 -> value
      value.size > 32 -> value.copyOfRange(value.size - 32, value.size)
      else -> ByteArray(32 - value.size) + value
    }
  }

  // Minimal CBOR writer for the fixed structures WebAuthn needs.
  private class CborEncoder {
    private val buffer = ByteArrayOutputStream()

    /**
     * Writes a CBOR head: the major type in the top three bits, and the value either in the low
     * five bits (below 24) or in 1, 2 or 4 following big-endian bytes flagged by 24, 25 or 26.
     * Example: head(5, 3) writes 0xA3, and head(2, 32) writes 0x58 0x20.
     */
    private fun head(major: Int, value: Long) {
      val prefix = major shl 5
      when {
        value < 24 -> buffer.write(prefix or value.toInt())
        value < 0x100 -> buffer.write(prefix or 24).also { buffer.write(value.toInt()) }
        value < 0x10000 -> buffer.write(prefix or 25).also { buffer.write((value shr 8).toInt() and 0xff); buffer.write(value.toInt() and 0xff) }
        else -> {
          buffer.write(prefix or 26)
          for (shift in intArrayOf(24, 16, 8, 0)) buffer.write((value shr shift).toInt() and 0xff)
        }
      }
    }

    fun writeMapHeader(value: Int) = head(5, value.toLong())
    fun writeText(value: String) {
      val bytes = value.toByteArray()
      head(3, bytes.size.toLong())
      buffer.write(bytes)
    }
    fun writeBytes(value: ByteArray) {
      head(2, value.size.toLong())
      buffer.write(value)
    }
    fun writeInt(value: Int) {
      // A negative n is major type 1 carrying -1 - n, so -7 becomes head(1, 6), the byte 0x26, and
      // -1 becomes 0x20.
      if (value >= 0) head(0, value.toLong()) else head(1, -1L - value)
    }

    fun toByteArray(): ByteArray = buffer.toByteArray()
  }

  /**
   * Reads the id of each descriptor; a descriptor without an id throws JSONException, and
   * duplicate ids collapse in the set.
   */
  private fun parseCredentialIds(list: JSONArray?): Set<String> {
    if (list == null) {
      return emptySet()
    }
    return (0 until list.length()).map { list.getJSONObject(it).getString("id") }.toSet()
  }

  // Saves the new credential, dropping saved entries whose keys are no longer
  // in the keystore.
  private fun addCredentialIfKeyExists(credential: Credential) {
    val kept = loadCredentials().filter { hasKeyAlias(it.alias) }
    saveCredentials(kept + credential)
  }

  private fun hasKeyAlias(alias: String): Boolean {
    // Loads the keystore afresh on each call, so a filter over many records opens it once per
    // record.
    return loadKeyStore().containsAlias(alias)
  }

  private fun loadCredentials(): List<Credential> {
    // A missing preference reads as an empty list; a record lacking any of the four fields makes
    // the whole load throw.
    val array = JSONArray(getPreferences().getString("credentials", "[]"))
    return (0 until array.length()).map {
      val item = array.getJSONObject(it)
      Credential(
        rpId = item.getString("rpId"),
        id = item.getString("id"),
        userId = item.getString("userId"),
        alias = item.getString("alias"),
      )
    }
  }

  private fun saveCredentials(credentials: List<Credential>) {
    val array = JSONArray()
    for (credential in credentials) {
      array.put(
        JSONObject()
          .put("rpId", credential.rpId)
          .put("id", credential.id)
          .put("userId", credential.userId)
          .put("alias", credential.alias),
      )
    }
    // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
    // following loadCredentials sees the change.
    getPreferences().edit().putString("credentials", array.toString()).apply()
  }

  private fun removeCredential(credential: Credential) {
    // Matches by credential id alone, regardless of rp.
    saveCredentials(loadCredentials().filterNot { it.id == credential.id })
  }

  private fun getPreferences(): SharedPreferences =
    getContext().getSharedPreferences("mailroom.devicepasskeys", Context.MODE_PRIVATE)

  private fun getContext(): Context {
    // Throws when the React context is gone; in create and get this becomes a RequestFailed
    // rejection.
    return appContext.reactContext ?: throw IllegalStateException("No context")
  }

  private fun checkBiometricsAvailable(promise: Promise): Boolean {
    // Only strong biometrics count, matching what the key demands. An unenrolled sensor and every
    // other status both reject with NoBiometrics, with different messages. Callers must stop on
    // false because the promise is already settled.
    return when (BiometricManager.from(getContext()).canAuthenticate(BIOMETRIC_STRONG)) {
      BiometricManager.BIOMETRIC_SUCCESS -> {
        true
      }
      BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
        promise.reject("NoBiometrics", "No fingerprint is set up on this phone", null)
        false
      }
      else -> {
        promise.reject("NoBiometrics", "This phone has no fingerprint sensor the app can use", null)
        false
      }
    }
  }

  private fun showBiometricPrompt(
    prompt: PromptInfo,
    signature: Signature,
    promise: Promise,
    onFail: () -> Unit = {},
    onSuccess: (Signature) -> Unit,
  ) {
    // The prompt needs a FragmentActivity host; without one the promise is rejected and onFail
    // runs, which in create deletes the new key.
    val activity = appContext.currentActivity as? FragmentActivity
    if (activity == null) {
      promise.reject("RequestFailed", "No activity", null)
      onFail()
      return
    }
    val callback = PromptCallback(onFail, promise, onSuccess)
    // With only biometrics allowed, BiometricPrompt requires negative button text; here it is the
    // cancel string from JS.
    val info = BiometricPrompt.PromptInfo.Builder()
      .setTitle(prompt.title)
      .setSubtitle(prompt.subtitle)
      .setNegativeButtonText(prompt.cancel)
      .setAllowedAuthenticators(BIOMETRIC_STRONG)
      .build()
    // Passing the Signature as the CryptoObject ties the prompt to that key, so the Signature
    // handed to onSuccess is the one cleared for signing.
    BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
      .authenticate(info, BiometricPrompt.CryptoObject(signature))
  }

  companion object {
    // Generates a P-256 signing key in the Android keystore that needs a
    // strong biometric for every use.
    private fun createPasskeyKey(alias: String): ECPublicKey {
      val builder = KeyGenParameterSpec.Builder(
        alias,
        KeyProperties.PURPOSE_SIGN,
      )
        .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
        .setDigests(KeyProperties.DIGEST_SHA256)
        .setUserAuthenticationRequired(true)
        .setInvalidatedByBiometricEnrollment(true)
      // On API 30 and later, a timeout of 0 with strong biometrics means every signing needs its
      // own authentication; older versions express the same per-use rule with a validity of -1.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        builder.setUserAuthenticationParameters(
          0,
          KeyProperties.AUTH_BIOMETRIC_STRONG,
        )
      } else {
        @Suppress("DEPRECATION")
        builder.setUserAuthenticationValidityDurationSeconds(-1)
      }
      val spec = builder.build()
      // The private key never leaves the keystore; only the public key is returned, for the COSE
      // encoding.
      return KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore").apply {
        initialize(spec)
      }.generateKeyPair().public as ECPublicKey
    }

    private fun getPrivateKey(alias: String): PrivateKey {
      // The cast throws if the alias is missing or holds no private key.
      return loadKeyStore().getKey(alias, null) as PrivateKey
    }

    private fun deleteKey(alias: String) {
      loadKeyStore().deleteEntry(alias)
    }

    private fun loadKeyStore(): KeyStore {
      // An AndroidKeyStore instance must be loaded, with null parameters, before it can be
      // queried.
      return KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    }

    private fun sha256(value: ByteArray): ByteArray {
      return MessageDigest.getInstance("SHA-256").digest(value)
    }

    private fun base64Encode(value: ByteArray): String {
      // base64url without padding or line breaks, the form the WebAuthn JSON fields use; 32 bytes
      // become 43 characters.
      return Base64.encodeToString(value, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    private fun hasPlayServices(context: Context): Boolean {
      return try {
        // An installed but disabled package counts as absent, and a missing package throws
        // NameNotFoundException, read as false.
        context.packageManager.getApplicationInfo("com.google.android.gms", 0).enabled
      } catch (error: PackageManager.NameNotFoundException) {
        false
      }
    }
  }
}
