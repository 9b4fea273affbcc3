/*
 * Stores the arguments of an EmptyPlaceholder call and replays it when invoked with a Composer,
 * returning Unit and ignoring invoke's second argument.
 */
package app.placeholder;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import ua.calralia.book_story.presentation.core.components.placeholder.EmptyPlaceholderKt;

public final class EmptyPlaceholderComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final String label;
    public final androidx.compose.ui.graphics.painter.Painter painter;
    public final String description;
    /**
     * Passed through to EmptyPlaceholder; this class never calls it itself.
     */
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;
    /**
     * Second flag word, handed to EmptyPlaceholder as it is, unlike changedFlags, which invoke
     * rewrites.
     */
    public final int changedFlags2;

    public EmptyPlaceholderComposable(Modifier modifier, String label, androidx.compose.ui.graphics.painter.Painter painter, String description, kotlin.jvm.functions.Function0 onClick, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.label = label;
        this.painter = painter;
        this.description = description;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Only the first flag word gets the forced bit and the updateChangedFlags pass; the second
        // goes through untouched.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        EmptyPlaceholderKt.EmptyPlaceholder(this.modifier, this.label, this.painter, this.description, this.onClick, composer, changed, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
