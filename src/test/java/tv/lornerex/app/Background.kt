package tv.lornerex.app

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/** Runs the block off the main thread (the app's channel calls and Room need that) while the main looper runs. */
@OptIn(DelicateCoroutinesApi::class)
fun <T> onBackground(block: suspend () -> T): T {
    val job = GlobalScope.async(Dispatchers.IO) { block() }
    // Idles the main looper instead of blocking it, so work the block posts there can run.
    AppTestSupport.idleUntil { job.isCompleted }
    // The job is done, so await doesn't block; it rethrows the block's failure.
    return runBlocking { job.await() }
}
