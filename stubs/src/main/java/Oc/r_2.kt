package Oc

/** Stand-in for Expo's return type: hands a function's result to the host through its converter. */
class r_2(private val converter: s_2) {
  fun a(value: Any?): Any? = converter.a(value)
}
