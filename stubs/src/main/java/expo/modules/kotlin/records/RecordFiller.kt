package expo.modules.kotlin.records

/**
 * Stand-in for Expo's record conversion: builds a record from the map that JavaScript passed, by
 * its @Field properties. Nested records are filled from nested maps, absent optional fields keep
 * their defaults, and a map without a @Required field is refused.
 */
object RecordFiller {
  fun <T : Record> fill(type: Class<T>, map: Map<String, Any?>): T {
    val record = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    for (field in type.declaredFields.filter { it.isAnnotationPresent(Field::class.java) }) {
      if (field.name !in map) {
        require(!field.isAnnotationPresent(Required::class.java)) { "${type.simpleName}.${field.name} is required" }
        continue
      }
      val value = map[field.name]
      field.isAccessible = true
      @Suppress("UNCHECKED_CAST")
      field.set(
        record,
        if (value is Map<*, *> && Record::class.java.isAssignableFrom(field.type)) {
          fill(field.type.asSubclass(Record::class.java), value as Map<String, Any?>)
        } else {
          value
        },
      )
    }
    return record
  }
}
