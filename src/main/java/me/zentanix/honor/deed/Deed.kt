/*
 * Three categories a deed can belong to: good, bad or internal.
 */
package me.zentanix.honor.deed

enum class Deed {
    GOOD,
    BAD,
    INTERNAL
}
