/*
 * Builds the about screen's scrolling list of two link rows, each an AboutItem whose tap passes a
 * fixed page address to navigateToBrowserPage. The list fills the screen, and its scroll position
 * lives in the caller's listState. Each row's label is first built as an annotated string with a
 * tag, colour and underline. It is then reduced to its plain text before being handed to AboutItem
 * as the title.
 */
package ua.calralia.book_story.presentation.about

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import ua.calralia.book_story.presentation.core.components.common.LazyColumnWithScrollbar

// navigateToLicenses and navigateToCredits are accepted but not used by the list
@Composable
fun AboutLayout(
    paddingValues: PaddingValues,
    listState: LazyListState,
    navigateToBrowserPage: (String) -> Unit,
    navigateToLicenses: () -> Unit,
    navigateToCredits: () -> Unit,
) {
    val context = LocalContext.current

    // Of paddingValues, only the top inset is applied to the list.
    LazyColumnWithScrollbar(
        listState = listState,
        modifier = Modifier
            .fillMaxSize()
            .padding(top = paddingValues.calculateTopPadding()),
        content = {
            item {
                val annotatedTerms =
                    buildAnnotatedString {
                        // The TERMS annotation opens here and closes at pop(), so it spans exactly
                        // the styled label appended in between.
                        pushStringAnnotation(
                            tag = "TERMS",
                            annotation = "https://policy.example/terms.html"
                        )
                        withStyle(
                            SpanStyle(
                                color = MaterialTheme.colorScheme.primary,
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            append("用户协议 >>")
                        }
                        pop()
                    }
                // Taking .text keeps only the characters and drops the span colour, underline and
                // annotation. The row's look therefore comes from titleStyle, and its target comes
                // from onShowMoreClick.
                val termsText = annotatedTerms.text

                // With summary set to null the row shows just the title, which titleStyle draws
                // underlined at 20 sp in the onSurface colour.
                AboutItem(
                    title = termsText,
                    summary = null,
                    onShowMoreClick = {
                        navigateToBrowserPage("https://policy.example/terms.html")
                    },
                    titleStyle =
                    MaterialTheme.typography.bodyLarge.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 20.sp,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }

            item {
                val annotatedPrivacy =
                    buildAnnotatedString {
                        // This follows the same pattern as the terms row, but with the PRIVACY tag
                        // and its own page address.
                        pushStringAnnotation(
                            tag = "PRIVACY",
                            annotation = "https://policy.example/privacy.html"
                        )
                        withStyle(
                            SpanStyle(
                                color = MaterialTheme.colorScheme.primary,
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            append("隐私政策 >>")
                        }
                        pop()
                    }
                // As with the terms row, only the plain label reaches AboutItem.
                val privacyText = annotatedPrivacy.text

                // Tapping anywhere on this row passes the privacy page address to
                // navigateToBrowserPage.
                AboutItem(
                    title = privacyText,
                    summary = null,
                    onShowMoreClick = {
                        navigateToBrowserPage("https://policy.example/privacy.html")
                    },
                    titleStyle =
                    MaterialTheme.typography.bodyLarge.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 20.sp,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }
    )
}
