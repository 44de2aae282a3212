package expo.modules.kotlin.modules

import expo.modules.kotlin.functions.AsyncFunction
import expo.modules.kotlin.functions.SyncFunctionComponent

/** Stand-in for Expo's module definition: a module's name and its functions, which the host calls by name. */
class ModuleDefinitionData(
  val name: String,
  val syncFunctions: Map<String, SyncFunctionComponent>,
  val asyncFunctions: Map<String, AsyncFunction>,
)
