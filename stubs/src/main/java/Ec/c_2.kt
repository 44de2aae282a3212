package Ec

import expo.modules.kotlin.AppContext

/** Stand-in for Expo's Module: the host gives it its AppContext, then reads its definition. */
abstract class c_2 {
  lateinit var appContext: AppContext

  abstract fun definition(): e_2
}
