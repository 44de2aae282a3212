package x9

import com.google.android.material.color.utilities.DynamicColor

/** Stand-in for material's DynamicColor: a role's colour, resolved in a scheme. */
class f_2(private val color: DynamicColor) {
  fun b(scheme: g_2): Int = color.getArgb(scheme.scheme)
}
