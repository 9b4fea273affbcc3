/*
 * Each property is delegated to the map, so its getter looks up its own name and casts the value
 * to the property's type. MainState.of lays stored values over DEFAULTS, and with returns a new
 * state with one entry replaced, leaving the old state as it was. Because every property name has
 * a key in DEFAULTS, a state built through of has a value for every getter.
 */
package ua.calralia.book_story.ui.main

/**
 * One value per setting, each read under its property's name; a setting never stored has its
 * default.
 */
class MainState(private val values: Map<String, Any>) {
    /**
     * A read throws NoSuchElementException when the name is missing and ClassCastException when
     * the value has another type, such as a Long under an Int property.
     */
    val showStartScreen: Boolean by values
    val language: String by values
    val theme: String by values
    val darkTheme: String by values
    val pureDark: String by values
    val themeContrast: String by values
    val fontFamily: String by values
    val fontSize: Int by values
    val fontStyle: Boolean by values
    val fontThickness: String by values
    val letterSpacing: Int by values
    val lineHeight: Int by values
    val paragraphHeight: Int by values
    val paragraphIndentation: Int by values
    val textAlignment: String by values
    val chapterTitleAlignment: String by values
    val sidePadding: Int by values
    val verticalPadding: Int by values
    val bottomBarPadding: Int by values
    val imagesAlignment: String by values
    val imagesColorEffects: String by values
    val imagesCornersRoundness: Int by values
    val imagesWidth: Float by values
    val progressBarAlignment: String by values
    val progressBarFontSize: Int by values
    val progressBarPadding: Int by values
    val progressCount: String by values
    val horizontalGesture: String by values
    val horizontalGestureScroll: Float by values
    val horizontalGestureSensitivity: Float by values
    val highlightedReadingThickness: Int by values
    val perceptionExpanderPadding: Int by values
    val perceptionExpanderThickness: Int by values
    val screenBrightness: Float by values
    val screenOrientation: String by values
    val browseLayout: String by values
    val browseAutoGridSize: Boolean by values
    val browseGridSize: Int by values
    val browseSortOrder: String by values
    val browseSortOrderDescending: Boolean by values
    val browseIncludedFormats: String by values

    /** The formats Browse shows, as listed in [browseIncludedFormats]; empty means all of them. */
    val includedFormats: List<String> get() = browseIncludedFormats.split(',').filter { it.isNotEmpty() }

    /**
     * Unlike of, the key is not checked against DEFAULTS; the new pair replaces any entry with the
     * same key.
     */
    fun with(key: String, value: Any) = MainState(values + (key to value))

    companion object {
        // Every property needs a key here with a value of its type; a property without a default
        // fails when read.
        val DEFAULTS: Map<String, Any> = mapOf(
            "showStartScreen" to true, "language" to "en", "theme" to "BLUE", "darkTheme" to "OFF",
            "pureDark" to "OFF", "themeContrast" to "STANDARD", "fontFamily" to "default", "fontSize" to 16,
            "fontStyle" to false, "fontThickness" to "normal", "letterSpacing" to 0, "lineHeight" to 4,
            "paragraphHeight" to 8, "paragraphIndentation" to 0, "textAlignment" to "start",
            "chapterTitleAlignment" to "center", "sidePadding" to 6, "verticalPadding" to 0,
            "bottomBarPadding" to 0, "imagesAlignment" to "start", "imagesColorEffects" to "off",
            "imagesCornersRoundness" to 8, "imagesWidth" to 0.8f, "progressBarAlignment" to "center",
            "progressBarFontSize" to 8, "progressBarPadding" to 4, "progressCount" to "percentage",
            "horizontalGesture" to "off", "horizontalGestureScroll" to 0.7f,
            "horizontalGestureSensitivity" to 0.6f, "highlightedReadingThickness" to 0,
            "perceptionExpanderPadding" to 0, "perceptionExpanderThickness" to 0, "screenBrightness" to -1f,
            "screenOrientation" to "default", "browseLayout" to "LIST", "browseAutoGridSize" to true,
            "browseGridSize" to 0, "browseSortOrder" to "LAST_MODIFIED", "browseSortOrderDescending" to true,
            "browseIncludedFormats" to ""
        )

        /** The stored settings over the defaults; values of other keys are left out. */
        fun of(stored: Map<String, Any>) = MainState(DEFAULTS + stored.filterKeys { it in DEFAULTS })
    }
}
