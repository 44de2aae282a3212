package expo.modules.filesystem.legacy

/** Stand-in for expo-file-system's RelocatingOptions: a type only. */
class RelocatingOptions
