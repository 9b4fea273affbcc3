/*
 * Produces display text for one SelectableFile, chosen by kind. Kind 0 gives the last-modified
 * date, kind 2 gives the last-modified time and date, and kind 1 and any other kind give the
 * entry's path. Dates use the device's default locale, so month names follow the user's language.
 */
package app.compose.wrappers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

import ua.calralia.book_story.domain.browse.file.SelectableFile;

public final class FileInfoProvider implements Function0 {
    public final int kind;
    public final SelectableFile file;

    /**
     * The file comes first and the kind last, which is the reverse of the field order.
     */
    public FileInfoProvider(SelectableFile file, int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // A new SimpleDateFormat is built on each call, so no formatter instance is shared
                // between calls. Example output: "05 Mar 2024" in an English locale.
                return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(file.entry.getLastModified()));
            case 1:
                return file.entry.getPath();
            case 2:
                // Same as kind 0 but with a 24-hour time first, for example "14:07 05 Mar 2024".
                return new SimpleDateFormat("HH:mm dd MMM yyyy", Locale.getDefault()).format(new Date(file.entry.getLastModified()));
            default:
                return file.entry.getPath();
        }
    }
}
