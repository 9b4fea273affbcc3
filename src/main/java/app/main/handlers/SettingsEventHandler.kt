/*
 * Turns one changed reader or app setting into the matching MainEvent and hands it to
 * MainModel.onEvent. Each instance is fixed to one setting by its integer type when it is built,
 * and is itself a (Any?) -> Unit, so it can be passed wherever a one-argument callback is
 * expected. On each call, invoke casts the incoming value to the shape that setting uses: a
 * ButtonItem for choice lists, or an Int or a Float for numeric settings. It then wraps that
 * value, or the item's id, in the event.
 */
package app.main.handlers

import ua.calralia.book_story.domain.ui.ButtonItem
import ua.calralia.book_story.ui.main.MainEvent
import ua.calralia.book_story.ui.main.MainModel

/**
 * Turns a changed setting value into the matching [MainEvent], selected by [type].
 */
class SettingsEventHandler(
  @JvmField val model: MainModel,
  @JvmField val type: Int
) : (Any?) -> Unit {

  /**
   * The type picks both the cast and the event. A null value, or a value of the wrong class, makes
   * the cast throw before onEvent is reached, so the model sees nothing for that call. For
   * example, type 3 with the value 18 sends OnChangeFontSize(18).
   */
  override fun invoke(value: Any?) {
    when (type) {
      0 -> {
        // Choice settings pass only item.id onward, not the whole ButtonItem.
        val item = value as ButtonItem
        val language = MainEvent.OnChangeLanguage(item.id)
        model.onEvent(language)
      }
      1 -> {
        val item = value as ButtonItem
        val alignment = MainEvent.OnChangeChapterTitleAlignment(item.id)
        model.onEvent(alignment)
      }
      2 -> {
        val item = value as ButtonItem
        val family = MainEvent.OnChangeFontFamily(item.id)
        model.onEvent(family)
      }
      3 -> {
        // Numeric settings forward the raw Int unchanged. Range checks, if any, happen outside
        // this method.
        val intValue = value as Int
        val size = MainEvent.OnChangeFontSize(intValue)
        model.onEvent(size)
      }
      4 -> {
        val item = value as ButtonItem
        // The id is reduced to a Boolean that is true only for the exact id "italic". Any other
        // id, such as "normal", sends false.
        val style = MainEvent.OnChangeFontStyle(item.id == "italic")
        model.onEvent(style)
      }
      5 -> {
        val item = value as ButtonItem
        val thickness = MainEvent.OnChangeFontThickness(item.id)
        model.onEvent(thickness)
      }
      6 -> {
        val intValue = value as Int
        val spacing = MainEvent.OnChangeLetterSpacing(intValue)
        model.onEvent(spacing)
      }
      7 -> {
        val item = value as ButtonItem
        val alignment = MainEvent.OnChangeImagesAlignment(item.id)
        model.onEvent(alignment)
      }
      8 -> {
        val item = value as ButtonItem
        val effects = MainEvent.OnChangeImagesColorEffects(item.id)
        model.onEvent(effects)
      }
      9 -> {
        val intValue = value as Int
        val roundness = MainEvent.OnChangeImagesCornersRoundness(intValue)
        model.onEvent(roundness)
      }
      10 -> {
        // A few settings arrive as Float rather than Int. Passing an Int here, such as 1 instead
        // of 1f, fails the cast because boxed numbers are not converted.
        val floatValue = value as Float
        val width = MainEvent.OnChangeImagesWidth(floatValue)
        model.onEvent(width)
      }
      11 -> {
        val intValue = value as Int
        val padding = MainEvent.OnChangeBottomBarPadding(intValue)
        model.onEvent(padding)
      }
      12 -> {
        val intValue = value as Int
        val padding = MainEvent.OnChangeSidePadding(intValue)
        model.onEvent(padding)
      }
      13 -> {
        val intValue = value as Int
        val padding = MainEvent.OnChangeVerticalPadding(intValue)
        model.onEvent(padding)
      }
      14 -> {
        val item = value as ButtonItem
        val alignment = MainEvent.OnChangeProgressBarAlignment(item.id)
        model.onEvent(alignment)
      }
      15 -> {
        val intValue = value as Int
        val size = MainEvent.OnChangeProgressBarFontSize(intValue)
        model.onEvent(size)
      }
      16 -> {
        val intValue = value as Int
        val padding = MainEvent.OnChangeProgressBarPadding(intValue)
        model.onEvent(padding)
      }
      17 -> {
        val item = value as ButtonItem
        val count = MainEvent.OnChangeProgressCount(item.id)
        model.onEvent(count)
      }
      18 -> {
        val item = value as ButtonItem
        val gesture = MainEvent.OnChangeHorizontalGesture(item.id)
        model.onEvent(gesture)
      }
      19 -> {
        val floatValue = value as Float
        val scroll = MainEvent.OnChangeHorizontalGestureScroll(floatValue)
        model.onEvent(scroll)
      }
      20 -> {
        val floatValue = value as Float
        val sensitivity = MainEvent.OnChangeHorizontalGestureSensitivity(floatValue)
        model.onEvent(sensitivity)
      }
      21 -> {
        val intValue = value as Int
        val thickness = MainEvent.OnChangeHighlightedReadingThickness(intValue)
        model.onEvent(thickness)
      }
      22 -> {
        val intValue = value as Int
        val padding = MainEvent.OnChangePerceptionExpanderPadding(intValue)
        model.onEvent(padding)
      }
      23 -> {
        val intValue = value as Int
        val thickness = MainEvent.OnChangePerceptionExpanderThickness(intValue)
        model.onEvent(thickness)
      }
      24 -> {
        val floatValue = value as Float
        val brightness = MainEvent.OnChangeScreenBrightness(floatValue)
        model.onEvent(brightness)
      }
      25 -> {
        val item = value as ButtonItem
        val orientation = MainEvent.OnChangeScreenOrientation(item.id)
        model.onEvent(orientation)
      }
      26 -> {
        val intValue = value as Int
        val height = MainEvent.OnChangeLineHeight(intValue)
        model.onEvent(height)
      }
      27 -> {
        val intValue = value as Int
        val height = MainEvent.OnChangeParagraphHeight(intValue)
        model.onEvent(height)
      }
      28 -> {
        val intValue = value as Int
        val indentation = MainEvent.OnChangeParagraphIndentation(intValue)
        model.onEvent(indentation)
      }
      else -> {
        // Every type not matched above falls through to text alignment. This includes negative
        // numbers and anything above 28, so an unexpected type still expects a ButtonItem.
        val item = value as ButtonItem
        val alignment = MainEvent.OnChangeTextAlignment(item.id)
        model.onEvent(alignment)
      }
    }
  }
}
