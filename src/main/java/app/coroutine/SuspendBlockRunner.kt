/*
 * Calls a suspend lambda on its receiver and returns its result.
 */
package app.coroutine

suspend inline fun <R, T> R.runSuspendBlock(block: suspend R.() -> T): T = block()
