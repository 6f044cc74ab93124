/*
 * Parses MiniMessage markup into a component. `@JvmName` lets the extension coexist on the JVM
 * with the top-level function of the same signature.
 */
package me.zentanix.honor

import net.kyori.adventure.text.minimessage.MiniMessage
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver

fun minimessage(parse: String, vararg tagResolver: TagResolver) = MiniMessage.miniMessage().deserialize(parse, *tagResolver)

@JvmName("minimessageOf")
fun String.minimessage(vararg tagResolver: TagResolver) = minimessage(this, *tagResolver)
