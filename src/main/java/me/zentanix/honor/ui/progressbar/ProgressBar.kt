/*
 * Gives Gui progress-bar factories and a string-repeating helper; zero or negative counts return
 * an empty string.
 */
package me.zentanix.honor.ui.progressbar

import me.zentanix.honor.ui.Gui

fun Gui.progressBar() = ProgressBarState()
fun Gui.progressBar(f: Float) = ProgressBarState(f)

internal fun mul(str: String, times: Int): String {
    var result: String = ""
    repeat(times) {
        result += str
    }
    return result
}
