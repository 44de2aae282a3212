package expo.modules.kotlin.records

/** Stand-in for Expo's Field: marks a record property that the host fills. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field
