/*
 * Runs six demonstrations inside one Robolectric test and prints what each part of the app
 * returns: Material colour schemes, image cache keys, type suppliers, the passkey module answering
 * under a simulated fingerprint, the mail editor, and notification action records filled from
 * maps. run() calls them in a fixed order. Each builds its own objects and they share only the
 * Robolectric application. The passkey and editor steps idle the main looper themselves, so that
 * work posted to it finishes before results are read.
 */
package app

import android.app.Activity
import android.app.Application
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.color.MaterialColors
import app.filesystem.typeinfo.FileSystemUploadOptionsTypeSupplier
import app.filesystem.typeinfo.RelocatingOptionsTypeProvider
import app.filesystem.typeinfo.RelocatingOptionsTypeSupplier
import app.filesystem.typeinfo.StringTypeFactory
import app.filesystem.typeinfo.StringTypeHolder
import app.filesystem.typeinfo.StringTypeProvider
import app.filesystem.typeinfo.StringTypeSupplier
import app.filesystem.typeinfo.StringTypeWrapper
import app.key.ModelKey
import app.model.ModelValue
import com.bumptech.glide.load.model.GlideUrl
import belnozo.BelnoZoModule
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.records.RecordFiller
import expo.modules.maileditor.MailEditorView
import expo.modules.notifications.notifications.categories.NotificationActionRecord
import keystore.AndroidKeyStoreProvider
import kotlin.reflect.KClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo

/**
 * The example: this class is the Android host (Robolectric) that runs each job once and prints
 * what it gives back. Run it with `mvn -q -Pexample test`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
  /**
   * The Robolectric application, used as the context for colour lookups and as the package whose
   * signing certificate the passkey step replaces.
   */
  private val app: Application = RuntimeEnvironment.getApplication()

  @Test
  fun run() {
    // Seed schemes for both modes come first, then schemes read from resources, then the
    // night-mode check.
    colours()
    modelKeys()
    typeSuppliers()
    passkeys()
    editor()
    records()
  }

  private fun colours() {
    for (dark in listOf(false, true)) {
      // 0xFF1E88E5 does not fit in a positive Int, so toInt() keeps its bits as a negative ARGB
      // value.
      val map = MaterialColors.toColorMap(MaterialColors.createSchemeFromSeed(0xFF1E88E5.toInt(), dark))
      // Only four entries are printed; the size shows how many colour roles the map holds.
      println("createSchemeFromSeed(#1E88E5, dark=$dark): ${map.entries.take(4)} ... (${map.size} roles)")
    }
    for (dark in listOf(false, true)) {
      // The context scheme is read from resources rather than derived from a seed; secondaryFixed
      // is printed so that the two modes can be compared.
      val map = MaterialColors.toColorMap(MaterialColors.createSchemeFromContext(app, dark))
      println("createSchemeFromContext(dark=$dark): ${map.entries.take(3)} secondaryFixed=${map["secondaryFixed"]}")
    }
    println("isNightMode: ${MaterialColors.isNightMode(app)}")
  }

  private fun modelKeys() {
    val first = ModelKey(GlideUrl("https://mail.example/avatar.png"))
    // This key has the same URL as first but carries a cached value. The lookup below still finds
    // first's entry through it, as ModelKeyTest also expects, so the carried value takes no part
    // in equality or hashing.
    val second = ModelKey(GlideUrl("https://mail.example/avatar.png")).apply { cachedValue = ModelValue() }
    val cache = hashMapOf(first to "avatar")
    println("ModelKey: equal=${first == second}, found by the other key: ${cache[second]}, key=$second")
  }

  private fun typeSuppliers() {
    for (supplier in listOf(
      StringTypeFactory, StringTypeHolder, StringTypeProvider, StringTypeSupplier, StringTypeWrapper,
      RelocatingOptionsTypeSupplier, RelocatingOptionsTypeProvider, FileSystemUploadOptionsTypeSupplier,
    )) {
      // Each supplier is called with no arguments and gives a Kotlin type; the cast below assumes
      // that its classifier is a class.
      val type = supplier()
      println("${supplier.javaClass.simpleName}: ${(type.classifier as KClass<*>).java.name}, nullable=${type.isMarkedNullable}")
    }
  }

  // The host and the device: the keystore, the app's signing certificate, an activity and the finger.
  private fun passkeys() {
    // The keystore provider is installed before the module creates any key.
    AndroidKeyStoreProvider.install()
    val signingInfo = SigningInfo()
    (Shadow.extract(signingInfo) as ShadowSigningInfo).setSignatures(arrayOf(Signature("example certificate".toByteArray())))
    // The fake certificate set on this package is what the module's origin hash is computed from.
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signingInfo
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    // appContext is set before definition() is called, so the definition is built with this host's
    // application and activity.
    val definition = BelnoZoModule().apply { appContext = AppContext(app, activity) }.definition()
    val has = definition.syncFunctions.getValue("has")
    println("${definition.name}: available=${definition.syncFunctions.getValue("available").call()}")
    println("create: " + call(definition, "create", """{"rp":{"id":"mail.example"},"user":{"id":"dXNlci0x"},"challenge":"Y2hhbGxlbmdlLTE"}"""))
    // has is synchronous and answers at once; only the relying party that create registered should
    // report a credential.
    println("has mail.example: ${has.call("""{"rpId":"mail.example"}""")}, has other.example: ${has.call("""{"rpId":"other.example"}""")}")
    println("get: " + call(definition, "get", """{"rpId":"mail.example","challenge":"Y2hhbGxlbmdlLTI"}"""))
    // A get request without rpId, showing how the module answers one.
    println("get with no rpId: " + call(definition, "get", """{"challenge":"Y2hhbGxlbmdlLTM"}"""))
  }

  // Calls an async function as JavaScript would, then plays a successful finger on the prompt shown.
  private fun call(definition: ModuleDefinitionData, name: String, options: String): String {
    // Stays "no answer" if the promise is not settled by the time the call returns.
    var answer = "no answer"
    val promise = object : Promise {
      override fun resolve(value: Any?) {
        answer = "$value"
      }

      override fun reject(code: String, message: String?, cause: Throwable?) {
        answer = "rejected $code: $message"
      }
    }
    // The options JSON and the prompt's title, subtitle and cancel text go in as the function's
    // arguments, and they are converted before the body runs.
    definition.asyncFunctions.getValue(name).call(promise, options, "Passkey", "Confirm with your fingerprint", "Cancel")
    // Functions on the main queue are only posted to the main looper, so idling it runs the body,
    // which may show a prompt.
    shadowOf(Looper.getMainLooper()).idle()
    // shown is null when no prompt is waiting; succeed clears it, so a later call never finds this
    // one again.
    BiometricPrompt.shown?.let {
      println("  prompt shown: ${it.info?.title}; the host plays a successful finger")
      it.succeed()
    }
    // The prompt's outcome goes through the module's executor; idling again lets the promise
    // settle before answer is read.
    shadowOf(Looper.getMainLooper()).idle()
    return answer
  }

  private fun editor() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val events = mutableListOf<String>()
    // Each view event is recorded as its name followed directly by its payload.
    val context = AppContext(activity, activity).apply { onViewEvent = { _, name, payload -> events += "$name$payload" } }
    val view = MailEditorView(activity, context).apply { autoFocus = true }
    activity.setContentView(view)
    // Lets any work that the view posted while being attached run before the content is loaded.
    shadowOf(Looper.getMainLooper()).idle()
    view.load("<p>Hello <b>mail</b> world</p>")
    for ((word, kind) in listOf("Hello" to "italic", "mail" to "bold", "world" to "strike")) {
      // indexOf selects the first occurrence, and each word appears only once in the loaded text.
      val start = view.editor.text.indexOf(word)
      view.editor.setSelection(start, start + word.length)
      view.format(kind)
    }
    println("editor focused: ${view.editor.hasFocus()}; html: ${view.html()}")
    println("onEdit events: $events")
    // Blank text, for which the tests expect an empty HTML string and an onEdit event marked
    // empty.
    view.editor.setText("   ")
    println("after spaces: last ${events.last()}, html: \"${view.html()}\"")
  }

  private fun records() {
    // The nested maps fill the nested textInput and options records.
    val reply = RecordFiller.fill(
      NotificationActionRecord::class.java,
      mapOf(
        "identifier" to "reply",
        "buttonTitle" to "Reply",
        "textInput" to mapOf("placeholder" to "Your answer"),
        "options" to mapOf("opensAppToForeground" to false),
      ),
    )
    // There is no textInput and no options; the tests expect a null textInput and
    // opensAppToForeground true by default.
    val archive = RecordFiller.fill(NotificationActionRecord::class.java, mapOf("identifier" to "archive", "buttonTitle" to "Archive"))
    for (action in listOf(reply, archive)) {
      println(
        "action ${action.identifier}: buttonTitle=${action.buttonTitle}, textInput.placeholder=${action.textInput?.placeholder}, " +
          "opensAppToForeground=${action.options.opensAppToForeground}",
      )
    }
    // buttonTitle is required, so fill throws, and runCatching keeps the exception for printing.
    val refusal = runCatching { RecordFiller.fill(NotificationActionRecord::class.java, mapOf("identifier" to "delete")) }
    println("action without buttonTitle: ${refusal.exceptionOrNull()}")
  }
}
