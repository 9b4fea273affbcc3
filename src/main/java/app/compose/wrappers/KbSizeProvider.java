/*
 * Turns a kibibyte value into mebibytes and uses the byte count only as a guard. Both kinds give
 * the same result.
 */
package app.compose.wrappers;

import kotlin.jvm.functions.Function0;

public final class KbSizeProvider implements Function0 {
    public final int kind;
    public final long bytes;
    public final double kb;

    public KbSizeProvider(long bytes, double kb, int kind) {
        this.kind = kind;
        this.bytes = bytes;
        this.kb = kb;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Example: bytes 5242880 with kb 5120.0 gives 5.0. When bytes is 0 or negative,
                // the result is 0.0 whatever kb holds.
                return bytes > 0L ? kb / 1024.0 : 0.0;
            default:
                return bytes > 0L ? kb / 1024.0 : 0.0;
        }
    }
}
