package p4

import android.os.Trace

/** Stand-in for Expo's trace helper: begins and ends an android.os.Trace section. */
object a_2 {
  fun b(name: String) = Trace.beginSection(name)

  fun d() = Trace.endSection()
}
