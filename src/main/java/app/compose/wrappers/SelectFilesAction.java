/*
 * Turns the captured uris and names into a BrowseEvent.OnSelectFiles, sends it to onEvent when
 * invoked, and returns Unit.
 */
package app.compose.wrappers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ua.calralia.book_story.ui.browse.BrowseEvent;

public final class SelectFilesAction implements Function0 {

    /**
     * Both switch branches do the same thing, so every variant value produces the same event.
     */
    public final int variant;
    public final Function1 onEvent;
    public final List uris;
    public final List names;
    
    public SelectFilesAction(Function1 onEvent, List uris, List names, int variant) {
        this.variant = variant;
        this.onEvent = onEvent;
        this.uris = uris;
        this.names = names;
    }
    
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // A new event is built on each invoke, so calling the action twice delivers two
                // separate OnSelectFiles built from the same captured lists.
                final BrowseEvent.OnSelectFiles browseEvent = new BrowseEvent.OnSelectFiles(this.uris, this.names);
                this.onEvent.invoke(browseEvent);
                return Unit.INSTANCE;
            }
            default: {
                final BrowseEvent.OnSelectFiles onSelectFiles = new BrowseEvent.OnSelectFiles(this.uris, this.names);
                this.onEvent.invoke(onSelectFiles);
                return Unit.INSTANCE;
            }
        }
    }
}
