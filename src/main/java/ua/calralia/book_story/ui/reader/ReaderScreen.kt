/*
 * Builds the reading screen from four view models: ReaderModel for the book and text, HistoryModel
 * to record the opening, MainModel for the reader settings and SettingsModel for the colour
 * presets. While shown it sets the activity's brightness and orientation, and resets both when it
 * leaves. Each text item is drawn with a style built from the settings, and the list's scroll
 * position flows back into the model as progress. The top bar opens the chapter drawer and the
 * settings sheet through ReaderEvent flags, and the drawer scrolls the list to the chosen chapter.
 */
package ua.calralia.book_story.ui.reader

import android.content.pm.ActivityInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import data.room.dao.MultiPurposeLambda
import ua.calralia.book_story.domain.navigator.Screen
import ua.calralia.book_story.domain.reader.ReaderText
import ua.calralia.book_story.presentation.core.components.modal_drawer.ModalDrawer
import ua.calralia.book_story.presentation.core.components.modal_drawer.ModalDrawerSelectableItem
import ua.calralia.book_story.presentation.core.util.LocalActivity
import ua.calralia.book_story.presentation.navigator.LocalNavigator
import ua.calralia.book_story.presentation.navigator.NavigatorBackIconButton
import ua.calralia.book_story.presentation.reader.ReaderBottomSheet
import ua.calralia.book_story.ui.history.HistoryEvent
import ua.calralia.book_story.ui.history.HistoryModel
import ua.calralia.book_story.ui.main.MainModel
import ua.calralia.book_story.ui.main.MainState
import ua.calralia.book_story.ui.settings.SettingsModel
import java.text.DateFormat
import java.util.Date
import kotlin.math.abs

/** Reads a book: its text in the reader settings' style, at its stored place; opening it is history. */
data class ReaderScreen(val bookId: Int) : Screen {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val model: ReaderModel = hiltViewModel()
        val historyModel: HistoryModel = hiltViewModel()
        val settings by hiltViewModel<MainModel>().state.collectAsStateWithLifecycle()
        val presets = hiltViewModel<SettingsModel>().state.value.colorPresets
        val state by model.state.collectAsStateWithLifecycle()
        val navigator = LocalNavigator.current
        val activity = LocalActivity.current
        // Keyed on bookId, so a new id loads again; history is written only after a successful
        // load, so an unknown id adds no entry.
        LaunchedEffect(bookId) {
            model.onEvent(ReaderEvent.OnLoad(bookId) { historyModel.onEvent(HistoryEvent.OnInsertHistory(bookId)) })
        }
        // Runs again when either setting changes, and the previous run's onDispose resets both
        // first.
        DisposableEffect(settings.screenBrightness, settings.screenOrientation) {
            val window = activity.window
            // A negative setting, like the default -1, becomes -1, which the window treats as
            // following the system brightness; values from 0 to 1 apply as they are.
            window.attributes = window.attributes.apply { screenBrightness = settings.screenBrightness.takeIf { it >= 0f } ?: -1f }
            // Any other value, including the default "default", leaves the orientation
            // unspecified.
            activity.requestedOrientation = when (settings.screenOrientation) {
                "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                "free" -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            // Runs when the screen leaves and before each rerun, so other screens get the system
            // brightness and any orientation.
            onDispose {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                window.attributes = window.attributes.apply { screenBrightness = -1f }
            }
        }
        // Draws nothing more until the loaded book matches this screen's id, so the previous book
        // is never shown; the effects above are already in place.
        val book = state.book?.takeIf { it.id == bookId && !state.isLoading } ?: return
        // The first selected preset wins; with none, the theme's surface colours are used.
        val preset = presets.firstOrNull { it.isSelected }
        val background = preset?.backgroundColor ?: MaterialTheme.colorScheme.surface
        val fontColor = preset?.fontColor ?: MaterialTheme.colorScheme.onSurface
        // Keyed on the book id, so the list starts at the stored place once per book; later
        // changes to scrollIndex in the state do not move it.
        val listState = key(book.id) { rememberLazyListState(book.scrollIndex, book.scrollOffset) }
        val scope = rememberCoroutineScope()
        LaunchedEffect(listState) {
            val onEvent = { event: Any? -> model.onEvent(event as ReaderEvent) }
            // Emits only when the computed value changes; each value goes to MultiPurposeLambda
            // with the list state and a handler that passes what it gets to the model as a
            // ReaderEvent.
            snapshotFlow {
                val total = listState.layoutInfo.totalItemsCount
                // 1 once the list can't scroll further, else the first visible index over the item
                // count: item 50 of 200 gives 0.25; coerceAtLeast avoids dividing by zero.
                if (!listState.canScrollForward) 1f else listState.firstVisibleItemIndex.toFloat() / total.coerceAtLeast(1)
            }.collect { MultiPurposeLambda(listState, onEvent, onEvent, 3)(it) }
        }
        Scaffold(topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(book.title, maxLines = 1)
                        // Shown only when a history entry exists, formatted in the device's locale
                        // and time zone.
                        state.lastOpened?.let { Text("Last read ${DateFormat.getDateTimeInstance().format(Date(it))}", style = MaterialTheme.typography.bodySmall) }
                    }
                },
                navigationIcon = { NavigatorBackIconButton(true) { navigator.pop() } },
                actions = {
                    TextButton(onClick = { model.onEvent(ReaderEvent.OnShowChapters(true)) }) { Text("Chapters") }
                    TextButton(onClick = { model.onEvent(ReaderEvent.OnShowSettings(true)) }) { Text("Settings") }
                }
            )
        }) { padding ->
            Box(
                Modifier.padding(padding).fillMaxSize().background(background)
                    .perceptionExpander(settings, fontColor)
                    .pointerInput(settings.horizontalGesture, settings.horizontalGestureSensitivity) {
                        // When off, no detector is installed and horizontal drags are left alone.
                        if (settings.horizontalGesture == "off") return@pointerInput
                        // Total horizontal movement of the current drag, reset when a drag starts.
                        var dragged = 0f
                        // A drag counts only past (1 - sensitivity) / 2 of the width: the default
                        // 0.6 on a 1000px box needs more than 200px either way.
                        detectHorizontalDragGestures(onDragStart = { dragged = 0f }, onDragEnd = {
                            if (abs(dragged) > size.width * (1f - settings.horizontalGestureSensitivity) / 2f) {
                                // A leftward drag, which is negative, moves forward; inverse flips
                                // the direction.
                                val forward = (dragged < 0) != (settings.horizontalGesture == "inverse")
                                // Scrolls a share of the box height: the default 0.7 on 2000px is
                                // 1400px, negative to go back.
                                val distance = size.height * settings.horizontalGestureScroll * (if (forward) 1 else -1)
                                scope.launch { listState.animateScrollBy(distance) }
                            }
                        }) { _, amount -> dragged += amount }
                    }
            ) {
                // Padding settings are in 3dp steps: the default side padding 6 gives 18dp.
                LazyColumn(
                    Modifier.fillMaxSize().testTag("reader_text").padding(
                        horizontal = (settings.sidePadding * 3).dp,
                        vertical = (settings.verticalPadding * 3).dp
                    ),
                    listState
                ) {
                    // Items are addressed by position only, with no keys.
                    items(state.text.size) { index -> ReaderItem(state.text[index], settings, fontColor) }
                }
                // With quantity it shows the 1-based first visible item over the total, such as 12
                // / 340; otherwise the model's progress with one decimal, so 0.256 gives 25.6%.
                val progress = if (settings.progressCount == "quantity") "${listState.firstVisibleItemIndex + 1} / ${state.text.size}"
                else "%.1f%%".format(state.progress * 100)
                // Bottom bar padding is in 4dp steps, then progressBarPadding adds that many dp on
                // every side.
                Text(
                    progress,
                    Modifier.fillMaxWidth().align(androidx.compose.ui.Alignment.BottomCenter)
                        .padding(bottom = (settings.bottomBarPadding * 4).dp).padding(settings.progressBarPadding.dp),
                    color = fontColor, fontSize = settings.progressBarFontSize.sp, textAlign = align(settings.progressBarAlignment)
                )
                // Picking a chapter jumps straight to its item, without animation.
                ChapterDrawer(state, model::onEvent) { scope.launch { listState.scrollToItem(it) } }
            }
        }
        // Showing the sheet and switching its tab both go through the model, so they survive
        // recomposition.
        ReaderBottomSheet(book.title, state.showSettings, { model.onEvent(ReaderEvent.OnShowSettings(it)) }) {
            model.onEvent(ReaderEvent.OnChangeSettingsTab(it))
        }
    }
}

/**
 * Start for "start" and for any unknown value.
 */
private fun align(value: String) = when (value) {
    "center" -> TextAlign.Center
    "end" -> TextAlign.End
    "justify" -> TextAlign.Justify
    else -> TextAlign.Start
}

/** Two thin guide lines at the expander's padding from the sides, when it has a thickness. */
private fun Modifier.perceptionExpander(settings: MainState, color: androidx.compose.ui.graphics.Color) = drawBehind {
    // Thickness 0, the default, draws nothing.
    if (settings.perceptionExpanderThickness > 0) {
        val inset = (settings.perceptionExpanderPadding * 8).dp.toPx()
        val width = settings.perceptionExpanderThickness.dp.toPx()
        drawLine(color, Offset(inset, 0f), Offset(inset, size.height), width)
        drawLine(color, Offset(size.width - inset, 0f), Offset(size.width - inset, size.height), width)
    }
}

/** The first half of each word in bold of the given thickness, for highlighted reading. */
private fun highlighted(line: AnnotatedString, thickness: Int): AnnotatedString = if (thickness <= 0) line else buildAnnotatedString {
    // Keeps the line's existing styles and adds the bold spans on top.
    append(line)
    // Words are runs of Unicode letters, so digits and punctuation split them.
    Regex("\\p{L}+").findAll(line.text).forEach {
        // Weight is 400 plus 100 per step, so thickness 3 gives 700; the bold part is the first
        // half rounded up, 3 letters of a 5-letter word.
        addStyle(SpanStyle(fontWeight = FontWeight(400 + 100 * thickness)), it.range.first, it.range.first + (it.value.length + 1) / 2)
    }
}

/**
 * Draws one item of the text, one way each for chapters, paragraphs and separators.
 */
@Composable
private fun ReaderItem(item: ReaderText, settings: MainState, color: androidx.compose.ui.graphics.Color) {
    // Letter spacing is stored in hundredths of an em; line height is the font size plus the
    // setting, so 16 and 4 give 20sp; indentation is in 6sp steps.
    val style = TextStyle(
        color = color,
        fontSize = settings.fontSize.sp,
        fontFamily = when (settings.fontFamily) {
            "serif" -> FontFamily.Serif
            "monospace" -> FontFamily.Monospace
            else -> FontFamily.Default
        },
        fontStyle = if (settings.fontStyle) FontStyle.Italic else FontStyle.Normal,
        fontWeight = when (settings.fontThickness) {
            "thin" -> FontWeight.Light
            "medium" -> FontWeight.Medium
            "bold" -> FontWeight.Bold
            else -> FontWeight.Normal
        },
        letterSpacing = (settings.letterSpacing / 100f).em,
        lineHeight = (settings.fontSize + settings.lineHeight).sp,
        textIndent = TextIndent((settings.paragraphIndentation * 6).sp),
        textAlign = align(settings.textAlignment)
    )
    // Chapter titles are bold at 1.4 times the font size, so 16 gives 22.4sp, with no indent, and
    // the explicit textAlign overrides the style's alignment.
    when (item) {
        is ReaderText.Chapter -> Text(
            item.title, Modifier.fillMaxWidth().padding(vertical = 12.dp),
            style = style.copy(fontSize = (settings.fontSize * 1.4f).sp, fontWeight = FontWeight.Bold, textIndent = TextIndent.None),
            textAlign = align(settings.chapterTitleAlignment)
        )
        is ReaderText.Text -> Text(
            highlighted(item.line, settings.highlightedReadingThickness),
            Modifier.fillMaxWidth().padding(bottom = settings.paragraphHeight.dp), style = style
        )
        // Separators take the font colour, so they follow the selected preset.
        ReaderText.Separator -> HorizontalDivider(Modifier.padding(vertical = 12.dp), color = color)
    }
}

/** The chapter drawer: selecting a chapter scrolls the text to it. */
@Composable
private fun ChapterDrawer(state: ReaderState, onEvent: (ReaderEvent) -> Unit, scrollTo: (Int) -> Unit) {
    // Each chapter keeps its index in the whole text, which is what scrolling needs.
    val chapters = state.text.withIndex().filter { it.value is ReaderText.Chapter }
    // The current chapter is the last one at or before the saved scroll index: chapters at 0, 40
    // and 90 with index 55 give 40, and null when none qualifies.
    val current = chapters.lastOrNull { it.index <= (state.book?.scrollIndex ?: 0) }?.index
    // The drawer opens at the current chapter's place in the chapter list, or 0 when there is
    // none.
    ModalDrawer(
        state.showChapters, chapters.indexOfFirst { it.index == current }.coerceAtLeast(0),
        { onEvent(ReaderEvent.OnShowChapters(false)) },
        { Text("Chapters", Modifier.padding(18.dp), style = MaterialTheme.typography.titleLarge) }
    ) {
        chapters.forEach { (index, chapter) ->
            chapter as ReaderText.Chapter
            item {
                // Marks the current chapter as selected; nested is passed on as it stands.
                ModalDrawerSelectableItem(Modifier, index == current, chapter.nested, {
                    // Scrolls first, then closes the drawer.
                    scrollTo(index)
                    onEvent(ReaderEvent.OnShowChapters(false))
                }) { Text(chapter.title) }
            }
        }
    }
}
