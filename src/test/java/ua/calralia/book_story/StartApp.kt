/*
 * Robolectric test that launches MainActivity with native graphics, waits for Compose to settle,
 * prints every Text semantics value depth-first from the root, then saves a PNG capture of the
 * root.
 */
package ua.calralia.book_story

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ua.calralia.book_story.ui.main.MainActivity
import java.io.File

/** The app's start: runs MainActivity, prints the texts on screen and saves target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        // The unmerged tree keeps each Text as its own node, where the merged tree would fold
        // child texts into their parent.
        rule.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            fun print(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
                node.children.forEach { print(it) }
            }
            print(root)
        }
        // The relative path resolves against the working directory, and the target folder must
        // already exist or opening the stream throws.
        File("target/start.png").outputStream().use {
            rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
