package Oc

/** Stand-in for Expo's argument type: converts one argument that the host passed. */
class b_2(private val type: Pc.g_2, private val converters: u_2) {
  fun a(value: Any?): Any? = converters.a(value, type.a())
}
