/*
 * Gathers a module's name and functions, which buildModule packs into ModuleDefinitionData.
 */
package expo.modules.kotlin.modules

import expo.modules.kotlin.functions.AsyncFunction
import expo.modules.kotlin.functions.SyncFunctionComponent
import expo.modules.kotlin.types.TypeConverterProvider

/** Stand-in for Expo's module definition builder: collects a module's name and functions. */
class ModuleDefinitionBuilder(module: Module) {
  private var name = module.javaClass.simpleName
  val syncFunctions = LinkedHashMap<String, SyncFunctionComponent>()
  val asyncFunctions = LinkedHashMap<String, AsyncFunction>()
  val converters = TypeConverterProvider()

  @Suppress("FunctionName")
  fun Name(name: String) {
    this.name = name
  }

  fun buildModule() = ModuleDefinitionData(name, syncFunctions, asyncFunctions)
}
