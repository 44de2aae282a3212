package expo.modules.kotlin.records

/** Stand-in for Expo's Required: a field that the caller's map must hold. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Required
