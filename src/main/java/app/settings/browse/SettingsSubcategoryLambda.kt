/*
 * Acts as one function object whose integer, fixed at construction, picks its job: fill a lazy
 * list with two browse-scan items, accept a serial descriptor builder without adding anything, or
 * fill a lazy list with one row per browse sort order. Each branch casts the argument to the type
 * it needs and returns Unit.
 */
package app.settings.browse

import androidx.compose.foundation.lazy.LazyListScope
import app.settings.sort.BrowseSortKeyLambda
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import ua.calralia.book_story.domain.browse.display.BrowseSortOrder
import ua.calralia.book_story.presentation.settings.browse.scan.`ComposableSingletons$BrowseScanSubcategoryKt`
import ua.calralia.book_story.presentation.settings.browse.sort.components.BrowseSortOptionItemContent
import ua.calralia.book_story.presentation.settings.browse.sort.components.BrowseSortOptionItemKeyFactory
import ua.calralia.book_story.presentation.settings.browse.sort.components.BrowseSortOptionItemTypeFactory
import ua.calralia.book_story.presentation.settings.browse.sort.components.BrowseSortOptionItemTypeLambda

/**
 * Shared function object; [kind] selects the body: 0 fills the browse scan subcategory,
 * 1 is an empty serial descriptor builder, anything else fills the browse sort subcategory.
 */
class SettingsSubcategoryLambda(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * An argument of the wrong type for the chosen branch fails at its cast with
     * ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = obj as LazyListScope
                // Items appear in call order, so this content sits above the next.
                scope.item(content = `ComposableSingletons$BrowseScanSubcategoryKt`.firstItemContent)
                scope.item(content = `ComposableSingletons$BrowseScanSubcategoryKt`.secondItemContent)
            }
            1 -> {
                obj as ClassSerialDescriptorBuilder
            }
            else -> {
                val scope = obj as LazyListScope
                // Rows follow the enum's declaration order, and n entries give n rows.
                val entries: List<BrowseSortOrder> = BrowseSortOrder.entries
                // The key, type and content factories all receive the same list, so index i means
                // the same sort order in each.
                scope.items(entries.size, BrowseSortOptionItemKeyFactory(BrowseSortKeyLambda(0), entries), BrowseSortOptionItemTypeFactory(BrowseSortOptionItemTypeLambda, entries), BrowseSortOptionItemContent(entries))
            }
        }
        return Unit
    }
}
