package x9

import com.google.android.material.color.utilities.Hct

/** Stand-in for material's Hct: a colour in hue, chroma and tone. */
class h_2(val hct: Hct) {
  companion object {
    @JvmStatic
    fun b(argb: Int) = h_2(Hct.fromInt(argb))
  }
}
