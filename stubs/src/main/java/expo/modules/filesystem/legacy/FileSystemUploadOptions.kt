package expo.modules.filesystem.legacy

/** Stand-in for expo-file-system's FileSystemUploadOptions: a type only. */
class FileSystemUploadOptions
