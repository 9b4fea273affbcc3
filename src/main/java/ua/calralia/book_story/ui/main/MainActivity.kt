/*
 * Reads the crash report extra once, then builds the whole UI in setContent from two Hilt view
 * models: MainModel for the settings and Navigator for the back stack. Each recomposition draws
 * the navigator's last item, so pushing or popping a screen swaps the content, and the theme
 * follows every settings change. The first screen is chosen only when the Navigator is created, so
 * a later change to showStartScreen does not replace it.
 */
package ua.calralia.book_story.ui.main

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.muolp.lmus.cbi.R
import ua.calralia.book_story.domain.navigator.Navigator
import ua.calralia.book_story.domain.navigator.NavigatorItem
import ua.calralia.book_story.domain.ui.ThemeContrast
import ua.calralia.book_story.presentation.core.components.navigation_bar.NavigationBar
import ua.calralia.book_story.presentation.core.components.navigation_rail.NavigationRail
import ua.calralia.book_story.presentation.core.util.LocalActivity
import ua.calralia.book_story.presentation.navigator.LocalNavigator
import ua.calralia.book_story.ui.browse.BrowseScreen
import ua.calralia.book_story.ui.crash.CrashScreen
import ua.calralia.book_story.ui.history.HistoryScreen
import ua.calralia.book_story.ui.library.LibraryScreen
import ua.calralia.book_story.ui.settings.SettingsScreen
import ua.calralia.book_story.ui.start.StartScreen
import ua.calralia.book_story.ui.theme.AppTheme
import ua.calralia.book_story.ui.theme.Theme

/**
 * The app's one activity: the theme from the settings around the navigator's current screen,
 * with the navigation bar (a rail on a wide screen) on the four main screens. It starts at the
 * crash screen when started with a report, else at the start screen while that setting is on.
 */
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null extra means a normal start.
        val crashReport = intent.getStringExtra(CRASH_REPORT)
        setContent {
            val mainModel: MainModel = hiltViewModel()
            val state by mainModel.state.collectAsStateWithLifecycle()
            // This factory lambda runs only when the Navigator view model is first created for
            // this activity, not on recomposition.
            val navigator = hiltViewModel<Navigator, Navigator.Factory> { factory ->
                factory.create(
                    when {
                        crashReport != null -> CrashScreen
                        state.showStartScreen -> StartScreen
                        else -> LibraryScreen
                    }
                )
            }
            // Rebuilt on each recomposition; these four screens are the only ones that get the bar
            // or rail.
            val items = listOf(
                NavigatorItem(LibraryScreen, "Library", R.drawable.ic_library),
                NavigatorItem(HistoryScreen, "History", R.drawable.ic_history),
                NavigatorItem(BrowseScreen, "Browse", R.drawable.ic_browse),
                NavigatorItem(SettingsScreen, "Settings", R.drawable.ic_settings)
            )
            // Any other value, including the default OFF, gives a light theme.
            val isDark = when (state.darkTheme) {
                "ON" -> true
                "FOLLOW_SYSTEM" -> isSystemInDarkTheme()
                else -> false
            }
            CompositionLocalProvider(LocalNavigator provides navigator, LocalActivity provides this) {
                // The stored strings must name enum constants exactly, since valueOf throws for
                // any other string; pure dark is on only for the exact string ON.
                AppTheme(Theme.valueOf(state.theme), isDark, state.pureDark == "ON", ThemeContrast.valueOf(state.themeContrast)) {
                    // Back is taken here only while there is a screen to return to; with a single
                    // item the system handles it.
                    BackHandler(navigator.items.size > 1) { navigator.pop() }
                    // Compares the current screen with the four items, so a screen such as
                    // ReaderScreen, not in the list, gets no bar and the full space.
                    val showBar = items.any { it.screen == navigator.lastItem }
                    // At 600dp or wider the rail sits on the left and the screen takes the rest of
                    // the row; narrower screens get the bottom bar.
                    if (showBar && LocalConfiguration.current.screenWidthDp >= 600) {
                        Row(Modifier.fillMaxSize()) {
                            NavigationRail(items)
                            Box(Modifier.weight(1f)) { navigator.lastItem.Content() }
                        }
                    } else {
                        // The Scaffold's padding keeps the content clear of the bar; when no bar
                        // is shown the slot stays empty.
                        Scaffold(bottomBar = { if (showBar) NavigationBar(items) }) { padding ->
                            Box(Modifier.padding(padding)) { navigator.lastItem.Content() }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Extra key under which a starting intent passes the crash report.
         */
        const val CRASH_REPORT = "crash_report"
    }
}
