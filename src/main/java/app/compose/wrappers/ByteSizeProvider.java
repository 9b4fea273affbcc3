/*
 * Turns a byte count into a value chosen by kind. Kinds 0 and 1 return the size in kibibytes as a
 * Double, or 0.0 when the count is zero or negative. Any other kind returns the count as an
 * unsigned decimal string.
 */
package app.compose.wrappers;

import kotlin.jvm.functions.Function0;

public final class ByteSizeProvider implements Function0 {
    public final int kind;
    public final long sizeBytes;

    public ByteSizeProvider(int kind, long sizeBytes) {
        this.kind = kind;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                long sizeBytes = this.sizeBytes;
                // Example: 2048 bytes gives 2048 / 1024.0 = 2.0, and 1536 gives 1.5. The result is
                // a boxed Double, not a string.
                return sizeBytes > 0L ? sizeBytes / 1024.0 : 0.0;
            }
            case 1: {
                long sizeBytes = this.sizeBytes;
                return sizeBytes > 0L ? sizeBytes / 1024.0 : 0.0;
            }
            default:
                // Negative values read as unsigned; for example, -1 becomes
                // "18446744073709551615".
                return Long.toUnsignedString(this.sizeBytes);
        }
    }
}
