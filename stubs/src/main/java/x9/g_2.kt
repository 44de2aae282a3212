package x9

import com.google.android.material.color.utilities.DynamicScheme

/** Stand-in for material's DynamicScheme. */
open class g_2(val scheme: DynamicScheme)
