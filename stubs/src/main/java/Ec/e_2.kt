package Ec

/** Stand-in for Expo's module definition: a module's name and its functions, which the host calls by name. */
class e_2(val name: String, val functions: Map<String, Bc.r_2>, val asyncFunctions: Map<String, Bc.g_2>)
