package Ec

/** Stand-in for Expo's module definition builder: collects a module's name and functions. */
class d_2(module: c_2) {
  private var name = module.javaClass.simpleName
  private val functions = LinkedHashMap<String, Bc.r_2>()
  private val asyncFunctions = LinkedHashMap<String, Bc.g_2>()
  private val converters = Oc.u_2()

  fun p(name: String) {
    this.name = name
  }

  fun n(): MutableMap<String, Bc.r_2> = functions

  fun i(): MutableMap<String, Bc.g_2> = asyncFunctions

  fun k(): Oc.u_2 = converters

  fun r() = e_2(name, functions, asyncFunctions)
}
