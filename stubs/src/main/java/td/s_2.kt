package td

/** Stand-in for the compiled code's handle on String: its Java class. */
object s_2 {
  val l: Class<String> = String::class.java
}
