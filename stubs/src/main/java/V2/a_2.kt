package V2

import android.content.Context
import java.util.concurrent.Executor

/** Stand-in for androidx.core's ContextCompat: the main-thread executor. */
object a_2 {
  fun h(context: Context): Executor = context.mainExecutor
}
