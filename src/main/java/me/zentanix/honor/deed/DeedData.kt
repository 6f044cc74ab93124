/*
 * Holds one deed type's id, category, icon material, label and lore, and builds a display item
 * from them. Equality and hashing use the id alone. Loaded entries sit in a shared, replaceable
 * list that is looked up by id, alongside a fixed administrative entry.
 */
package me.zentanix.honor.deed

import me.zentanix.honor.minimessage
import net.kyori.adventure.text.Component
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

data class DeedData(
    val id: String,
    val deed: Deed,
    val material: Material,
    val label: Component,
    val desc: List<Component>
) {

    fun toItemStack(): ItemStack {

        return ItemStack(material).apply {
            // If the material yields no meta, as air does, this throws instead of returning an
            // unlabeled item.
            itemMeta =
                itemMeta?.apply {
                    displayName(label)
                    lore(desc)
                }
                    ?: error("Item is air.")
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is DeedData) other.id == id else false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {

        var fromConfig = listOf<DeedData>()

        fun byId(id: String): DeedData? {
            return fromConfig.find { it.id == id }
        }

        val ADMIN =
            DeedData(

                id = "admin",
                deed = Deed.INTERNAL,
                material = Material.RED_CONCRETE,
                label = "<red>Administrative".minimessage(),
                desc = emptyList()
            )

    }

}
