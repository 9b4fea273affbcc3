/*
 * Formats a size held both in mebibytes and in kibibytes as text. MB is used when mb is at least
 * 1, KB when it is between 0 and 1, and "0 KB" otherwise. Kind 0 rounds to whole numbers; any
 * other kind shows two decimals. String.format uses the default locale, so the decimal separator
 * can vary.
 */
package app.compose.wrappers;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class SizeFormatter implements Function0 {
    public final int kind;
    public final double mb;
    public final double kb;

    public SizeFormatter(double mb, double kb, int kind) {
        this.kind = kind;
        this.mb = mb;
        this.kb = kb;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                double mb = this.mb;
                // Examples: mb 3.6 gives "4 MB". mb 0.5 with kb 512.0 gives "512 KB". mb 0.0 or
                // below gives "0 KB" without reading kb.
                return mb >= 1.0 ? String.format("%.0f MB", Arrays.copyOf(new Object[]{Double.valueOf(mb)}, 1)) : mb > 0.0 ? String.format("%.0f KB", Arrays.copyOf(new Object[]{Double.valueOf(kb)}, 1)) : "0 KB";
            }
            default: {
                double mb = this.mb;
                // Examples: mb 1.234 gives "1.23 MB". mb 0.25 with kb 256.0 gives "256.00 KB".
                return mb >= 1.0 ? String.format("%.2f MB", Arrays.copyOf(new Object[]{Double.valueOf(mb)}, 1)) : mb > 0.0 ? String.format("%.2f KB", Arrays.copyOf(new Object[]{Double.valueOf(kb)}, 1)) : "0 KB";
            }
        }
    }
}
