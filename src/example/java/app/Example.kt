package app

import android.app.Application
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
import kotlin.reflect.KClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The example: this class is the Android host (Robolectric) that runs each job once and prints
 * what it gives back. Run it with `mvn -q -Pexample test`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
  private val app: Application = RuntimeEnvironment.getApplication()

  @Test
  fun run() {
    colours()
    modelKeys()
    typeSuppliers()
  }

  private fun colours() {
    for (dark in listOf(false, true)) {
      val map = MaterialColors.toColorMap(MaterialColors.createSchemeFromSeed(0xFF1E88E5.toInt(), dark))
      println("createSchemeFromSeed(#1E88E5, dark=$dark): ${map.entries.take(4)} ... (${map.size} roles)")
    }
    for (dark in listOf(false, true)) {
      val map = MaterialColors.toColorMap(MaterialColors.createSchemeFromContext(app, dark))
      println("createSchemeFromContext(dark=$dark): ${map.entries.take(3)} secondaryFixed=${map["secondaryFixed"]}")
    }
    println("isNightMode: ${MaterialColors.isNightMode(app)}")
  }

  private fun modelKeys() {
    val first = ModelKey(P4.h_2("https://mail.example/avatar.png"))
    val second = ModelKey(P4.h_2("https://mail.example/avatar.png")).apply { cachedValue = ModelValue() }
    val cache = hashMapOf(first to "avatar")
    println("ModelKey: equal=${first == second}, found by the other key: ${cache[second]}, key=$second")
  }

  private fun typeSuppliers() {
    for (supplier in listOf(
      StringTypeFactory, StringTypeHolder, StringTypeProvider, StringTypeSupplier, StringTypeWrapper,
      RelocatingOptionsTypeSupplier, RelocatingOptionsTypeProvider, FileSystemUploadOptionsTypeSupplier,
    )) {
      val type = supplier()
      println("${supplier.javaClass.simpleName}: ${(type.classifier as KClass<*>).java.name}, nullable=${type.isMarkedNullable}")
    }
  }
}
