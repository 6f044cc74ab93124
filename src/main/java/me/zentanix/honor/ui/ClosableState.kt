/*
 * A state that can be stopped through its single close method.
 */
package me.zentanix.honor.ui

interface ClosableState {
    fun close()
}
