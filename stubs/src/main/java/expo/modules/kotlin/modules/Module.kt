package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

/** Stand-in for Expo's Module: the host gives it its AppContext, then reads its definition. */
abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionData
}
