/*
 * Drives the whole app under Robolectric with native graphics, launching MainActivity through
 * ActivityScenario and finding Compose nodes by text, test tag and role. Most tests begin with
 * agree() and call start() again to check what survives a relaunch. Helpers reach past the UI
 * where the screen can't: the Hilt singleton component for the DAO and repository, activity-scoped
 * view models for direct events, the window for brightness, and a root screenshot for the
 * background colour. Outside effects are checked through Robolectric shadows: started activities,
 * answered picker results, registered content streams and the clipboard.
 */
package ua.calralia.book_story

import android.app.Activity
import android.content.ClipboardManager
import android.os.Environment
import android.provider.DocumentsContract
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import ua.calralia.book_story.domain.library.book.Book
import ua.calralia.book_story.domain.library.book.BookWithCover
import ua.calralia.book_story.domain.library.category.Category
import ua.calralia.book_story.domain.ui.UIText
import ua.calralia.book_story.domain.use_case.book.InsertBook
import ua.calralia.book_story.ui.main.MainEvent
import ua.calralia.book_story.ui.main.MainModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.robolectric.annotation.Config
import ua.calralia.book_story.domain.reader.ColorPreset
import ua.calralia.book_story.ui.settings.SettingsEvent
import ua.calralia.book_story.ui.settings.SettingsModel
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ua.calralia.book_story.ui.main.MainActivity
import java.io.File

/** The app from MainActivity's start: agreement, first run, library, book info, reader, history. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {
    /**
     * An empty rule, because start() launches the activities through ActivityScenario; the rule
     * still finds their Compose content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Closes any running scenario first so only one MainActivity is live. A relaunch keeps the
     * app's stored data, which the tests use to check what lasts across restarts.
     */
    private fun start(intent: Intent? = null) {
        scenario?.close()
        scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
    }

    /**
     * Waits up to ten seconds for a node with the text, matched exactly unless substring is set.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntilAtLeastOneExists(hasText(text, substring), 10_000)

    /** Clicks the middle of [part] in the agreement's link line. */
    private fun clickOn(part: String) {
        val node = rule.onNodeWithText("请阅读", substring = true)
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills layouts with the text's layout, which maps a character index
        // to its box on screen.
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // Takes the box of part's middle character: a four-character part starting at index 5
        // gives character 7. The box is in the node's own coordinates, which is what touch input
        // expects.
        val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.text.indexOf(part) + part.length / 2)
        node.performTouchInput { click(box.center) }
    }

    @After
    fun close() {
        scenario?.close()
    }

    /**
     * Reaches the app's Hilt singleton component, so tests can read the DAO and insert books
     * without going through the UI.
     */
    private fun component() = (app as GeneratedComponentManager<*>).generatedComponent() as DaggerApplication_HiltComponents_SingletonC.SingletonCImpl

    /** Agrees once the bundled books are stored, as the library reads them only when it opens. */
    private fun agree() {
        start()
        waitFor("同意")
        rule.waitUntil(10_000) { runBlocking { component().bookDaoProvider.get().getAllBooks().size == 2 } }
        rule.onNodeWithText("同意").performClick()
        waitFor("The Lighthouse Keeper")
        waitFor("Garden Notes")
    }

    @Test
    fun agreementLeadsToTheLibraryOnce() {
        agree()
        start()
        waitFor("Garden Notes")
        rule.onNodeWithText("同意").assertDoesNotExist()
        rule.onAllNodes(hasText("Garden Notes")).fetchSemanticsNodes().let { assertEquals(1, it.size) }
    }

    @Test
    fun cancelFinishesAndLinksOpenPages() {
        start()
        waitFor("同意")
        // Tapping inside each link text starts a view activity for its page, and tapping the 和
        // between them starts nothing. 取消 then finishes the activity.
        clickOn("用户协议")
        assertEquals("https://agreement.example/bb/terms.html", shadowOf(app).nextStartedActivity.dataString)
        clickOn("隐私政策")
        assertEquals("https://agreement.example/aa/privacy.html", shadowOf(app).nextStartedActivity.dataString)
        clickOn(" 和 ")
        assertEquals(null, shadowOf(app).nextStartedActivity)
        rule.onNodeWithText("取消").performClick()
        scenario!!.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun libraryBookInfoReaderAndHistory() {
        agree()
        // The first tap opens the book's info at 0% progress; a tap on the title there opens the
        // rename field.
        rule.onNodeWithText("Garden Notes").performClick()
        waitFor("Progress: 0%")
        rule.onNodeWithText("Garden Notes").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Garden Diary")
        rule.onNodeWithText("OK").performClick()
        waitFor("Garden Diary")
        rule.onNodeWithText("Read").performClick()
        waitFor("Summer")
        rule.onNodeWithText("We planted beans along the fence.").assertExists()
        rule.onNodeWithText("Chapters").performClick()
        // Autumn shows more than once, so the last match is tapped.
        rule.onAllNodes(hasText("Autumn")).onLast().performClick()
        waitFor("We picked the last beans and dried their seeds for next year.")
        // Two backs, reader to info and info to library, where the renamed title shows.
        pressBack()
        pressBack()
        waitFor("Garden Diary")
        // A 4 × 6 PNG encoded in memory, used both as an inserted cover and as the picked image.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Inserts a book that has a cover straight through the repository, without the UI.
        runBlocking { InsertBook(component().bookRepositoryProvider.get()).execute(BookWithCover(Book("Covered", UIText.StringValue("A"), null, "/c.txt", null, Category.READING), BitmapFactory.decodeByteArray(png, 0, png.size))) }
        // The library lists the inserted book only after a pull-down refresh.
        rule.onNodeWithText("Garden Diary").performTouchInput { swipeDown() }
        waitFor("The Lighthouse Keeper")
        waitFor("Covered")
        // A single letter from the title shows where a book has no cover. It is absent for
        // Covered, gone from Garden Diary once its cover is set, and back after a reset.
        rule.onNodeWithText("C").assertDoesNotExist()
        val picked = Uri.parse("content://pictures/cover.png")
        // Lets the app's content resolver open the picked URI and read the PNG from it.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(png) }
        rule.onNodeWithText("Garden Diary").performClick()
        rule.onNodeWithText("Change cover").performClick()
        // Answers the activity's pending picker request with RESULT_OK and the registered URI.
        scenario!!.onActivity { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked)) }
        waitFor("Reset cover")
        pressBack()
        rule.waitUntilDoesNotExist(hasText("G"), 5_000)
        rule.onNodeWithText("Garden Diary").performClick()
        waitFor("Reset cover")
        rule.onNodeWithText("Reset cover").performClick()
        rule.waitUntilDoesNotExist(hasText("Reset cover"), 5_000)
        pressBack()
        waitFor("G")
        rule.onNodeWithText("Covered").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntilDoesNotExist(hasText("Covered"), 5_000)
        waitFor("Garden Diary")
        // In History, Delete removes the entry and Undo brings it back. A second Delete empties
        // the history, and Delete all on an empty history offers no Undo.
        tab("History")
        waitFor("Garden Diary")
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntilDoesNotExist(hasText("Garden Diary"), 5_000)
        rule.onNodeWithText("Undo").performClick()
        waitFor("Garden Diary")
        rule.onNodeWithText("Delete").performClick()
        waitFor("No history")
        rule.onNodeWithText("Delete all").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Undo").assertDoesNotExist()
        tab("Library")
        // A long press and then Delete removes the book from the library.
        rule.onNodeWithText("The Lighthouse Keeper").performTouchInput { longClick() }
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntilDoesNotExist(hasText("The Lighthouse Keeper"), 5_000)
    }

    @Test
    fun readerKeepsPlaceAndFontSize() {
        agree()
        read("The Lighthouse Keeper")
        waitFor("Ships far out at sea saw the light and knew where the rocks were.")
        rule.onNodeWithText("Settings").performClick()
        // SetProgress calls the slider's own value setter. setting_3 at 35 reads back later as a
        // font size of 35.
        rule.onNodeWithTag("setting_3").performSemanticsAction(SemanticsActions.SetProgress) { it(35f) }
        rule.onNodeWithTag("reader_settings").performScrollToNode(hasTestTag("setting_6"))
        // setting_6 at 8 reads back after the relaunch as a letter spacing of 0.08.
        rule.onNodeWithTag("setting_6").performSemanticsAction(SemanticsActions.SetProgress) { it(8f) }
        rule.onNodeWithText("Gestures").performClick()
        rule.onNodeWithTag("reader_settings").performScrollToNode(hasTestTag("setting_24"))
        rule.onNodeWithTag("setting_24").performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        // Brightness is set on the activity's window, which brightness() reads.
        rule.waitUntil(5_000) { brightness() == 0.5f }
        Espresso.pressBack()
        // Scrolls the reader to its fifth item so that the saved place lies past the start.
        rule.onNodeWithTag("reader_text").performScrollToIndex(4)
        rule.waitForIdle()
        // Finds the progress text, such as 37.5%, by its one-decimal percent form.
        val progress = rule.onNode(SemanticsMatcher("progress") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("\\d+\\.\\d%").matches(it.text) }
        }).fetchSemanticsNode().config[SemanticsProperties.Text][0].text
        pressBack()
        pressBack()
        // The library shows the whole-number part: 37.5% becomes 37%.
        waitFor("${progress.substringBefore('.')}%")
        // -1 is the window's no-override brightness, so leaving the reader hands brightness back
        // to the system.
        assertEquals(-1f, brightness())
        read("The Lighthouse Keeper")
        // Reopening resumes at the saved place: the later paragraph shows and the opening one does
        // not.
        waitFor("The keeper stayed awake until morning, wiping salt from the glass.")
        rule.onNodeWithText("Every evening the keeper", substring = true).assertDoesNotExist()
        // After a relaunch, the font size and letter spacing set earlier still apply.
        start()
        read("The Lighthouse Keeper")
        waitFor("The keeper stayed awake until morning, wiping salt from the glass.")
        val layouts = mutableListOf<TextLayoutResult>()
        rule.onNodeWithText("The keeper stayed", substring = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(35f, layouts[0].layoutInput.style.fontSize.value)
        assertEquals(0.08f, layouts[0].layoutInput.style.letterSpacing.value)
    }

    @Test
    fun navigationBarAndThemes() {
        agree()
        tab("History")
        waitFor("No history")
        tab("Settings")
        waitFor("Appearance")
        // Back from the Settings tab returns to History, the tab opened before it.
        pressBack()
        waitFor("No history")
        tab("Settings")
        // Index 0 is the Dark theme ON chip and index 1 the Pure dark one, in the column's order.
        // Exact matching keeps FOLLOW_SYSTEM out.
        rule.onAllNodes(hasText("ON"))[0].performClick()
        rule.waitForIdle()
        // Dark theme brings the red below 0.3; pure dark makes the background black, and that
        // lasts across the relaunch.
        assertTrue(background().red() < 0.3f)
        rule.onAllNodes(hasText("ON"))[1].performClick()
        rule.waitForIdle()
        assertEquals(0f, background().red())
        start()
        waitFor("Library")
        assertEquals(0f, background().red())
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp")
    fun railOnAWideScreen() {
        agree()
        // At 900 dp wide the navigation items still carry the Tab role, so tab() works the same.
        // Browse with no scan folder shows its empty message.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasText("Browse")).assertExists()
        tab("Browse")
        waitFor("No files in the scan folders")
        pressBack()
        waitFor("Garden Notes")
    }

    @Test
    fun colorPresetsAndLanguage() {
        agree()
        tab("Settings")
        waitFor("Preset 1")
        // Adds a black and white preset by sending the event to the model directly.
        model<SettingsModel>().onEvent(SettingsEvent.OnAddColorPreset(ColorPreset(0, null, Color.Black, Color.White, false)))
        waitFor("Preset 2")
        // Index 1 is the Rename under the new second preset.
        rule.onAllNodes(hasText("Rename"))[1].performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Night")
        rule.onNodeWithText("OK").performClick()
        waitFor("Night")
        // Selects Night before the drag, so the model check below sees both the new order and the
        // selection.
        rule.onNodeWithText("Night").performSemanticsAction(SemanticsActions.OnClick)
        // A tenth of the horizontal gap from Night to Preset 1, so ten moves carry Night onto
        // Preset 1's place.
        val step = (rule.onNodeWithText("Preset 1").fetchSemanticsNode().positionInRoot.x - rule.onNodeWithText("Night").fetchSemanticsNode().positionInRoot.x) / 10
        rule.onNodeWithText("Night").performTouchInput {
            down(center)
            // Holds for a second before moving, long enough to count as a long press.
            advanceEventTime(1_000)
            repeat(10) { moveBy(Offset(step, 0f)) }
            up()
        }
        rule.waitUntil(5_000) { model<SettingsModel>().state.value.colorPresets.first().run { name == "Night" && isSelected } }
        rule.onNodeWithTag("settings_list").performScrollToNode(hasText("uk"))
        rule.onNodeWithText("uk").performClick()
        rule.waitForIdle()
        // Picking uk sets the app-wide locales through AppCompatDelegate.
        assertEquals("uk", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        start()
        tab("Settings")
        waitFor("Night")
        // After the relaunch Night still sits left of Preset 1, so the dragged order was stored.
        assertTrue(rule.onNodeWithText("Night").fetchSemanticsNode().positionInRoot.x < rule.onNodeWithText("Preset 1").fetchSemanticsNode().positionInRoot.x)
        tab("Library")
        read("Garden Notes")
        waitFor("Spring")
        // The reader takes the selected Night preset, and its left edge turns black.
        rule.waitUntil(5_000) { background().red() == 0f }
        pressBack()
        pressBack()
        tab("Settings")
        // Index 0 is the Delete under the first preset, which is Night after the drag; deleting it
        // leaves Preset 1.
        rule.onAllNodes(hasText("Delete"))[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntilDoesNotExist(hasText("Night"), 5_000)
        rule.onNodeWithText("Preset 1").assertExists()
    }

    @Test
    fun aboutRowsOpenTheirPages() {
        agree()
        tab("Settings")
        rule.onNodeWithTag("settings_list").performScrollToNode(hasText("About"))
        rule.onNodeWithText("About").performClick()
        // Each About row starts a view activity for its page.
        rule.onNodeWithText("用户协议 >>").performClick()
        assertEquals("https://policy.example/terms.html", shadowOf(app).nextStartedActivity.dataString)
        rule.onNodeWithText("隐私政策 >>").performClick()
        assertEquals("https://policy.example/privacy.html", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun crashReportIsShownAndCopied() {
        // Calls the installed default handler directly instead of crashing the test thread. The
        // handler must start an activity carrying the stack trace in CRASH_REPORT.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), Error("boom"))
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra(MainActivity.CRASH_REPORT)!!.startsWith("java.lang.Error: boom"))
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // An empty report leaves nothing to copy, so the clipboard stays empty.
        start(Intent(app, MainActivity::class.java).putExtra(MainActivity.CRASH_REPORT, ""))
        rule.onNodeWithText("Copy").performClick()
        rule.waitForIdle()
        assertEquals(null, clipboard.primaryClip)
        start(Intent(app, MainActivity::class.java).putExtra(MainActivity.CRASH_REPORT, "java.lang.Error: boom"))
        waitFor("java.lang.Error: boom")
        rule.onNodeWithText("Copy").performClick()
        rule.waitForIdle()
        // The copy can land after idle, hence the extra wait.
        rule.waitUntil { clipboard.primaryClip != null }
        assertEquals("java.lang.Error: boom", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun browseScanFolderFiles() {
        // The files go in the Books folder on external storage, which the scan folder will point
        // to.
        val folder = File(Environment.getExternalStorageDirectory(), "Books").apply { mkdirs() }
        listOf("alpha.txt" to "Alpha\nText", "beta.json" to """{"bookName": "Beta", "chapterList": []}""", "gamma.html" to "<title>Gamma</title>")
            .forEachIndexed { index, (name, text) -> File(folder, name).apply { writeText(text) }.setLastModified(1_000_000L * (index + 1)) }
        agree()
        tab("Settings")
        rule.onNodeWithTag("settings_list").performScrollToNode(hasText("Add scan folder"))
        rule.onNodeWithText("Add scan folder").performClick()
        scenario!!.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            // A tree URI on the external storage documents provider for the primary volume's Books
            // folder.
            val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Books")
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))
        }
        waitFor(folder.path, substring = true)
        tab("Browse")
        waitFor("gamma.html")
        // alpha.txt holds 10 bytes, which shows as 0.01 KB.
        rule.onNodeWithText("0.01 KB · 01 Jan 1970", substring = true).assertExists()
        assertEquals(listOf("gamma.html", "beta.json", "alpha.txt"), shownFiles())
        rule.onNodeWithText("Filter").performClick()
        rule.onNodeWithText("json").performClick()
        Espresso.pressBack()
        rule.waitUntil(5_000) { shownFiles() == listOf("gamma.html", "alpha.txt") }
        rule.onNodeWithText("2 files").performClick()
        rule.onNodeWithText("2 files, 2 selected").performClick()
        waitFor("Browse (2)")
        rule.onNodeWithText("2 files").performClick()
        // An empty format string lists all three files again, and the two picks stay selected.
        model<MainModel>().onEvent(MainEvent.OnChangeBrowseIncludedFormats(""))
        waitFor("3 files, 2 selected")
        rule.onNodeWithText("beta.json").performClick()
        // With json hidden again, only the two picks still listed are counted.
        model<MainModel>().onEvent(MainEvent.OnChangeBrowseIncludedFormats("txt,html"))
        waitFor("2 files, 2 selected")
        rule.onNodeWithText("Add").performClick()
        waitFor("Add to library")
        // beta.json was picked while listed, but it is left out of the add dialog once the filter
        // hides it.
        rule.onNodeWithText("beta.json").assertDoesNotExist()
        rule.onNodeWithText("Cancel").performClick()
        pressBack()
        model<MainModel>().onEvent(MainEvent.OnChangeBrowseIncludedFormats("pdf"))
        waitFor("No files of the chosen formats")
        rule.onNodeWithText("Show all formats").performClick()
        waitFor("3 files")
        rule.onNodeWithText("Grid").performClick()
        rule.onNodeWithTag("browse_grid").assertExists()
        rule.onNodeWithText("Search").performClick()
        // Of the listed names, only beta.json contains ta.
        rule.onNodeWithTag("browse_search").performTextReplacement("ta")
        rule.waitUntil(5_000) { shownFiles() == listOf("beta.json") }
        // delta.txt is written after the list has loaded, so it shows only after the pull-down
        // refresh: newest first, and it also contains ta.
        File(folder, "delta.txt").writeText("Delta\nText")
        rule.onNodeWithTag("browse_grid").performTouchInput { swipeDown() }
        rule.waitUntil(5_000) { shownFiles() == listOf("delta.txt", "beta.json") }
        rule.onNodeWithText("delta.txt").performTouchInput { longClick() }
        rule.onNodeWithText("beta.json").performClick()
        waitFor("2 selected")
        // The first back leaves the search field open; the second returns to the full list, titled
        // Browse (4) for the four files.
        pressBack()
        rule.onNodeWithTag("browse_search").assertExists()
        pressBack()
        waitFor("Browse (4)")
        rule.onNodeWithText("alpha.txt").performTouchInput { longClick() }
        rule.onNodeWithText("beta.json").performClick()
        rule.onNodeWithText("Add").performClick()
        rule.onAllNodes(hasText("Add")).onLast().performClick()
        // The added alpha.txt and beta.json leave the Browse list, so two files remain.
        waitFor("Browse (2)")
        tab("Settings")
        rule.onNodeWithTag("settings_list").performScrollToNode(hasText("Name"))
        rule.onNodeWithText("Name").performClick()
        tab("Browse")
        // After Name is chosen, the two remaining files list as gamma.html and then delta.txt.
        rule.waitUntil(5_000) { shownFiles() == listOf("gamma.html", "delta.txt") }
        tab("Library")
        // The added files appear in the library as Beta, the json's bookName, and alpha.
        waitFor("Beta")
        waitFor("alpha")
        tab("Settings")
        rule.onNodeWithTag("settings_list").performScrollToNode(hasText("Remove"))
        // Removing the scan folder empties Browse.
        rule.onNodeWithText("Remove").performClick()
        tab("Browse")
        waitFor("No files in the scan folders")
    }

    /** The names of the files that Browse shows, top to bottom and left to right. */
    private fun shownFiles() = rule.onAllNodes(hasText(".", substring = true)).fetchSemanticsNodes()
        .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }?.firstOrNull { Regex("\\w+\\.\\w+").matches(it) }?.let { it to node.positionInRoot } }
        .sortedWith(compareBy({ it.second.y }, { it.second.x })).map { it.first }

    /**
     * onActivity runs its block on the main thread and returns after it, so value holds the
     * window's brightness when it is read.
     */
    private fun brightness(): Float {
        var value = 0f
        scenario!!.onActivity { value = it.window.attributes.screenBrightness }
        return value
    }

    /** The colour of the screen at its middle left edge. */
    private fun background() = rule.onRoot().captureToImage().asAndroidBitmap().let { it.getColor(2, it.height / 2) }

    /**
     * Gets the activity's instance of T, whose changes show on screen, so the test can send events
     * that no control on screen sends.
     */
    private inline fun <reified T : ViewModel> model(): T {
        lateinit var model: T
        scenario!!.onActivity { model = ViewModelProvider(it)[T::class.java] }
        return model
    }

    /** Opens the book [title] from the library in the reader, through its info. */
    private fun read(title: String) {
        // Waits for the title, opens the book's info, then waits for Read before tapping it.
        waitFor(title)
        rule.onNodeWithText(title).performClick()
        waitFor("Read")
        rule.onNodeWithText("Read").performClick()
    }

    /** Clicks the navigation item [name]. */
    private fun tab(name: String) =
        rule.onNode(hasText(name) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()

    /**
     * Goes back through the activity's dispatcher on the main thread rather than through
     * Espresso's key event.
     */
    private fun pressBack() = scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
}
