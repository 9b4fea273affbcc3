package app.drawer;

import kotlin.jvm.functions.Function1;

/**
 * Maps an Integer offset to a shifted Integer. Both switch branches compute the same value, so
 * kind has no effect on the result.
 */
public final class DrawerOffsetFunction implements Function1 {
    public final int kind;
    public final androidx.compose.ui.unit.LayoutDirection layoutDirection;
    public final androidx.compose.ui.unit.Density density;

    public DrawerOffsetFunction(androidx.compose.ui.unit.LayoutDirection layoutDirection, androidx.compose.ui.unit.Density density, int kind) {
        this.kind = kind;
        this.layoutDirection = layoutDirection;
        this.density = density;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        androidx.compose.ui.unit.LayoutDirection layoutDirection = this.layoutDirection;
        int i = this.kind;
        androidx.compose.ui.unit.Density density = this.density;
        // Throws ClassCastException unless the argument is an Integer. For example, if
        // 20 * density.getDensity() returns 55, then 100 becomes -155 for Ltr and 155 for any other direction.
        int intValue = ((Integer) obj).intValue();
        // Shifts the value by 20dp, mirrored for right-to-left layouts
        switch (i) {
            case 0:
                return Integer.valueOf(layoutDirection == androidx.compose.ui.unit.LayoutDirection.Ltr ? (int) (-intValue + -(20 * density.getDensity())) : (int) (20 * density.getDensity() + intValue));
            default:
                return Integer.valueOf(layoutDirection == androidx.compose.ui.unit.LayoutDirection.Ltr ? (int) (-intValue + -(20 * density.getDensity())) : (int) (20 * density.getDensity() + intValue));
        }
    }
}
