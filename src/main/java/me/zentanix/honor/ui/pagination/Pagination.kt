/*
 * Spreads components over pages that share reserved slots. changePage detaches the old page's
 * components, blanks every reserved slot and places the new page's, so old components neither draw
 * nor react. New or filled pages show only after changePage.
 */
package me.zentanix.honor.ui.pagination

import me.zentanix.honor.ui.Gui
import me.zentanix.honor.ui.GuiComponentBuilder

// Pages of components sharing the reserved slots of a gui; only the current page is shown.
class Pagination(private val gui: Gui, private val slots: IntRange) {
    val pages: MutableList<Page> = mutableListOf()
    var currentPage = 0
        private set

    fun createNewPage(at: Int): Page {
        val page = Page()
        // Inserting at or before currentPage shifts the indices: with page 0 shown, a page added
        // at 0 becomes page 0.
        pages.add(at, page)
        return page
    }

    fun changePage(n: Int) {
        pages.getOrNull(currentPage)?.components?.values?.forEach { it.gui = null }
        currentPage = n
        for (slot in slots) gui.inventory.setItem(slot, null)
        pages.getOrNull(n)?.components?.values?.forEach { gui.place(it) }
    }

    inner class Page {
        internal val components = mutableMapOf<Int, GuiComponentBuilder>()

        operator fun set(slot: Int, component: GuiComponentBuilder) {
            components[slot] = component
        }
    }
}

fun Gui.pagination(slots: IntRange) = Pagination(this, slots)
