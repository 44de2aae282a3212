package expo.modules.kotlin.records

/** Stand-in for Expo's Record: a type that the host fills from a JavaScript object (see RecordFiller). */
interface Record
