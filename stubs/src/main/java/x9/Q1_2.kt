package x9

import com.google.android.material.color.utilities.SchemeTonalSpot

/** Stand-in for material's SchemeTonalSpot, the default Material You scheme. */
class Q1_2(seed: h_2, isDark: Boolean, contrast: Double) : g_2(SchemeTonalSpot(seed.hct, isDark, contrast))
