package androidx.fragment.app

import android.app.Activity

/** Stand-in for androidx.fragment's FragmentActivity, whose AAR needs about twenty more AARs' R classes. */
open class FragmentActivity : Activity()
