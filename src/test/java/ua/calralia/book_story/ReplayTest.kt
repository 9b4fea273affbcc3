/*
 * Renders many restart lambda objects into MainActivity's content and checks that each draws its
 * expected text. Every object is built with sample state, one real file, no-op callbacks and
 * composable lambdas, then replayed inside a fixed-height box in one scrolling column. Objects
 * needing a Box or lazy grid item receiver are replayed inside those scopes instead. After
 * composition the test waits for every expected string and counts back buttons and indeterminate
 * progress bars. It then sends a back press to see which event the one recording callback
 * receives. The file-level suppressions allow the internal Compose types and the unchecked cast
 * Replay uses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ua.calralia.book_story

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.unit.dp
import app.components.ComponentComposable
import app.compose.wrappers.BrowseComposeLambda
import app.compose.wrappers.BrowseContentLambda
import app.compose.wrappers.BrowseScaffoldLambda
import app.compose.wrappers.BrowseTopBarLambda
import app.compose.wrappers.ContentLambda
import app.compose.wrappers.EmptyPlaceholderLambda
import app.compose.wrappers.FileItemLambda
import app.compose.wrappers.GridLayoutLambda
import app.compose.wrappers.GridListItemLambda
import app.compose.wrappers.ListComposeLambda
import app.compose.wrappers.RefreshIndicatorLambda
import app.compose.wrappers.SheetScreenLambda
import app.compose.wrappers.TabRowLambda
import app.compose.wrappers.ThemeContentLambda
import app.drawer.ModalDrawerComposable
import app.navigation.NavigationComposable
import app.placeholder.EmptyPlaceholderComposable
import com.muolp.lmus.cbi.R
import compose.lambda.RecomposeLambda
import my.nanihadesuka.compose.ScrollbarSettings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.calralia.book_story.domain.browse.display.BrowseLayout
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.Book
import ua.calralia.book_story.domain.library.book.SelectableBook
import ua.calralia.book_story.domain.library.category.Category
import ua.calralia.book_story.domain.navigator.Navigator
import ua.calralia.book_story.domain.navigator.NavigatorItem
import ua.calralia.book_story.domain.reader.ColorPreset
import ua.calralia.book_story.domain.ui.ThemeContrast
import ua.calralia.book_story.domain.ui.UIText
import ua.calralia.book_story.domain.util.Position
import ua.calralia.book_story.presentation.core.util.LocalActivity
import ua.calralia.book_story.presentation.navigator.LocalNavigator
import ua.calralia.book_story.ui.browse.BrowseEvent
import ua.calralia.book_story.ui.library.LibraryScreen
import ua.calralia.book_story.ui.main.MainActivity
import ua.calralia.book_story.ui.theme.Theme
import java.io.File

/** Each restart lambda, invoked in a composition with (composer, 0), draws its composable. */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class, ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ReplayTest {
    /**
     * The rule launches MainActivity, whose content the test then replaces with setContent.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Must be called during composition so currentComposer is valid for the replayed object.
     */
    @Composable
    private fun Replay(replay: Any) = (replay as Function2<Composer, Int, Any?>).invoke(currentComposer, 0)

    /**
     * Constructors take their composable content as ComposableLambdaImpl, so each lambda made in
     * composition is cast to that type.
     */
    private fun lambda(block: Any) = block as ComposableLambdaImpl

    @Test
    fun replaysDrawTheirComposables() {
        val app = rule.activity.application
        // One real file, so its name, path and type appear in the rows drawn below.
        val file = SelectableFile(CachedFile(File(app.cacheDir, "story.txt").apply { writeText("x") }), false)
        val files = listOf(file)
        // The book points at the same file and is used by the navigation replay and the grid book
        // item.
        val book = Book("Replayed Book", UIText.StringValue("A"), null, file.entry.path, null, Category.READING)
        // Taking a persisted read permission makes the content resolver report one permission to
        // hand to RecomposeLambda.
        val folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ABooks")
        app.contentResolver.takePersistableUriPermission(folder, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // single() fails unless exactly one permission was persisted.
        val permission = app.contentResolver.persistedUriPermissions.single()
        // f0 and f1 are no-op callbacks for every parameter that takes zero or one argument.
        val f0 = {}
        val f1 = { _: Any? -> }
        // Filled only by the first ThemeContentLambda, so the final assertion sees just what its
        // back handling sent.
        val events = mutableListOf<Any?>()
        // Labelled RailItem so the first replay's text can be found.
        val item = NavigatorItem(LibraryScreen, "RailItem", R.drawable.ic_library)
        rule.runOnUiThread { rule.activity.setContent {
            val listState = rememberLazyListState()
            val gridState = rememberLazyGridState()
            // Shared pull refresh state marked as refreshing, so the refresh indicators draw.
            val pull = rememberPullRefreshState(true, f0)
            // Each receiver lambda draws a distinct text, which proves its content ran once passed
            // through a replayed object.
            val header: @Composable LazyGridItemScope.() -> Unit = { Text("GridHeader") }
            val gridItem: @Composable LazyGridItemScope.(SelectableFile) -> Unit = { Text("Grid ${it.entry.name}") }
            val layoutHeader: @Composable (String, Boolean) -> Unit = { title, _ -> Text(title) }
            val layoutItem: @Composable (SelectableFile) -> Unit = { Text("Listed ${it.entry.name}") }
            val visible: @Composable AnimatedVisibilityScope.() -> Unit = { Text("Visible") }
            val drawerItem: @Composable RowScope.() -> Unit = { Text("DrawerItem") }
            val themed: @Composable () -> Unit = { Text("Themed") }
            val drawerHeader: @Composable () -> Unit = { Text("DrawerHeader") }
            // Replayed composables read the navigator and the activity from these locals.
            CompositionLocalProvider(LocalNavigator provides Navigator(LibraryScreen), LocalActivity provides rule.activity) {
                // The scroll gives unbounded height, so each replay sits in a 150 dp box; lazy
                // lists inside need a bounded height to measure.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    listOf<Any>(
                        ComponentComposable(Modifier, item, true, f0, 0),
                        ComponentComposable(false, TopAppBarDefaults.pinnedScrollBehavior(), f0, f0, 0),
                        ComponentComposable("SheetItem", true, Position.SOLO, f0, 0, 2),
                        ComponentComposable("ReaderSheetTitle", true, f1, f1, 0, 3),
                        ComponentComposable(true, Modifier, tween<Float>(0), lambda(visible), 0),
                        BrowseComposeLambda("HeaderRow", true, f0, 0, 0),
                        BrowseComposeLambda("FilterRow", true, f0, 0, 1),
                        BrowseContentLambda(
                            files, files, pull, false, "", "", listState, gridState, BrowseLayout.LIST, 0, true, emptyList<Any>(), emptyList<Any>(),
                            false, false, false, 0, false, false, false, false, true, "", FocusRequester(),
                            f1, f1, f1, f1, f1, f1, f1, f1, f1, f1, f1, f1, f1, f1, f0, f0, 0, 0, 0, 0
                        ),
                        BrowseScaffoldLambda(
                            files, pull, listState, gridState, BrowseLayout.LIST, 0, true, files, emptyList<Any>(), false, false, false, 0,
                            false, false, false, false, false, "", FocusRequester(), f1, f1, f1, f1, f1, f1, f1, f1, f1, f1, f0, 0, 0, 0, 0
                        ),
                        BrowseTopBarLambda(files, BrowseLayout.LIST, files, true, false, false, 7, false, "", FocusRequester(), f1, f1, f1, f1, f1, f1, f1, f1, 0, 0),
                        ContentLambda(true, files, f1, f1, f1, f0, 0),
                        ContentLambda(Modifier, BrowseLayout.LIST, file, false, f0, f0, 0),
                        ContentLambda(ColorPreset(1, "PresetName", Color.Black, Color.White, true), true, f0, f0, f1, f0, 0),
                        FileItemLambda(file, true, 0),
                        FileItemLambda(true, f0, 0),
                        GridLayoutLambda(Modifier, true, fadeIn(), fadeOut(), lambda(visible), 0, 0),
                        GridListItemLambda(Modifier, file, false, f0, f0, 0, 1),
                        SheetScreenLambda(0, 1, f1),
                        SheetScreenLambda(0, 2, f1),
                        TabRowLambda(0, f1, 0, 0),
                        TabRowLambda(0, f1, 0, 1),
                        ThemeContentLambda(true, false, { e: Any? -> events += e }, f1, f0, 0),
                        ThemeContentLambda(Modifier, true, false, f0, lambda(drawerItem), 0),
                        ThemeContentLambda(Theme.BLUE, false, false, ThemeContrast.STANDARD, lambda(themed), 0),
                        NavigationComposable(0, 0, listOf(NavigatorItem(LibraryScreen, "BarItem", R.drawable.ic_library))),
                        NavigationComposable(0, 1, listOf(NavigatorItem(LibraryScreen, "RailNavItem", R.drawable.ic_library))),
                        SheetScreenLambda(0, 0, f1),
                        NavigationComposable(0, 2, book),
                        EmptyPlaceholderComposable(Modifier, "EmptyLabel", painterResource(R.drawable.ic_empty), "EmptyAction", f0, 0, 0),
                        RecomposeLambda(0, permission, app, f0, 0, 0),
                        RecomposeLambda("Initial", R.string.edit_title, f0, f1, 0)
                    ).forEach { Box(Modifier.height(150.dp)) { Replay(it) } }
                    // A bounded box whose scope, cast to BoxScopeInstance, is the receiver these
                    // replays take.
                    Box(Modifier.height(300.dp)) {
                        Replay(GridLayoutLambda(files, 2, false, gridState, lambda(header), lambda(gridItem), 0))
                        Replay(ListComposeLambda(files, files, BrowseLayout.LIST, 0, true, listState, gridState, lambda(layoutHeader), lambda(layoutItem), 0))
                        // Each scope lambda adds one item, so ColumnRow and GridRow show that the
                        // column and grid content ran.
                        Replay(ListComposeLambda(Modifier, Modifier, listState, ScrollbarSettings(), true, PaddingValues(), Arrangement.Top, { s: LazyListScope -> s.item { Text("ColumnRow") } }, 0, 0))
                        Replay(ListComposeLambda(Modifier, GridCells.Fixed(1), gridState, ScrollbarSettings(), true, PaddingValues(), Arrangement.Top, { s: LazyGridScope -> s.item { Text("GridRow") } }, 0, 0))
                        // The drawer replay must show both its header lambda and its list item.
                        Replay(ModalDrawerComposable(true, 0, f0, lambda(drawerHeader), { s: LazyListScope -> s.item { Text("DrawerRow") } }, 0))
                        Replay(EmptyPlaceholderLambda(this as BoxScopeInstance, true, false, false, true, f0, 0))
                        // The three indicator variants, picked by the last int, share the
                        // refreshing pull state.
                        listOf(0, 1, 2).forEach { Replay(RefreshIndicatorLambda(this as BoxScopeInstance, true, pull, 0, it)) }
                    }
                    // A one-column grid supplies the LazyGridItemScope that these two replays
                    // expect.
                    LazyVerticalGrid(GridCells.Fixed(1), Modifier.height(300.dp)) {
                        // The book item reads the book through SelectableBook with selection off.
                        item { Replay(ContentLambda(this, SelectableBook(book, false), false, f1, f0, f0, 0)) }
                        item { Replay(GridListItemLambda(Modifier, file, false, f0, f0, 0, 0)) }
                    }
                }
            }
        } }
        // Each text must match at least one node within 5,000 ms, as a substring, so labels
        // carrying extra text still match.
        listOf(
            "RailItem", "Help", "SheetItem", "ReaderSheetTitle", "Visible", "HeaderRow", "FilterRow", "Browse (1)", "7 selected",
            "Add to library", "Listed story.txt", "PresetName", "TXT", "The app stopped because of an error", "Library", "Sort", "Gestures",
            "DrawerItem", "Themed", "BarItem", "RailNavItem", "epub", "Progress: 0%", "EmptyLabel", "EmptyAction", "1. ", "Title", "Grid story.txt", "GridHeader",
            "1 files", "ColumnRow", "GridRow", "DrawerHeader", "DrawerRow", "No files in the scan folders", "Replayed Book", "story.txt"
        ).forEach { rule.waitUntilAtLeastOneExists(hasText(it, substring = true), 5_000) }
        // Exactly three replays draw a Back button, and exactly three draw an indeterminate
        // progress indicator.
        assertEquals(3, rule.onAllNodesWithContentDescription("Back").fetchSemanticsNodes().size)
        assertEquals(3, rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().size)
        // The back press goes through the activity's dispatcher on the UI thread.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // The recorded list must hold OnClearSelectedFiles once and nothing else.
        assertEquals(listOf(BrowseEvent.OnClearSelectedFiles), events)
    }
}
