package expo.modules.kotlin.functions

/** Stand-in for Expo's queues: MAIN runs a function on the main looper. */
enum class Queues { MAIN }
