/*
 * Builds the good-deed slot item: empty until the found flag is true or when the target matches
 * gui.uuid, a red notice once theScore reaches 100, otherwise a player head whose skin comes from
 * a created profile.
 */
package me.zentanix.honor.command

import me.zentanix.honor.minimessage
import me.zentanix.honor.ui.ComponentState
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.SkullMeta
import java.net.URI
import java.util.UUID

class ReportGuiClosure1x5x2 (private val gui: ReportGui, private val cfindDelegate: ComponentState<Boolean>) :
    () -> ItemStack {

    override fun invoke(): ItemStack {
        var cfind by cfindDelegate
        if (!cfind) return ItemStack(Material.AIR)
        if (gui.offlinePlayer?.uniqueId == gui.uuid) return ItemStack(Material.AIR)
        // The 100 cap mirrors the good-deed click handler, so a shown notice and an ignored click
        // go together.
        if (gui.theScore >= 100) return ItemStack(Material.RED_CONCRETE).apply {
            itemMeta = itemMeta!!.apply {
                displayName("<red>Unavailable operation.".minimessage())
                lore(listOf("<gray>Player reached maximum honour.".minimessage()))
            }
        }

        return ItemStack(Material.PLAYER_HEAD).apply {
            itemMeta = (itemMeta as SkullMeta).let {

                // The profile gets a fixed id from ReportGui.HEAD_PROFILE_UUID, and only its skin
                // texture URL is replaced before it is attached to the skull meta.
                val skull = Bukkit.createProfile(UUID.fromString(ReportGui.HEAD_PROFILE_UUID))
                skull.setTextures(skull.textures.apply {
                    skin = URI.create("http://textures.minecraft.net/texture/b7f38978a9bde98d2507525e4a63d193ca07fde676e14c9a1d776f3e8a5ec70e").toURL()
                })

                it.playerProfile = skull;
                skull.update()
                it.apply {
                    displayName("<green>Good deed.".minimessage())
                    lore(
                        mutableListOf(
                            "<gray>Report the player doing good stuff.".minimessage()
                        )
                    )
                }
            }
        }
    }
}
