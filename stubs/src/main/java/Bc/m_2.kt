package Bc

/** Stand-in for Expo's queues: MAIN runs a function on the main looper. */
enum class m_2 { MAIN }
