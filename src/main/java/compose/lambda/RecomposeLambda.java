/*
 * Holds the arguments of one composable call and, when invoked with a Composer and an Integer,
 * calls that composable again with them and returns Unit. The variant field picks the target: 0
 * and 1 call BrowseScanOption, and any other value calls DialogWithTextField. The first and second
 * fields change type with the variant, so each branch casts them back to what its constructor
 * stored.
 */
package compose.lambda;

import android.content.Context;
import android.content.UriPermission;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.presentation.core.components.dialog.DialogWithTextFieldKt;
import ua.calralia.book_story.presentation.settings.browse.scan.components.BrowseScanOptionKt;

public final class RecomposeLambda implements Function2 {
    public final int variant;
    public final int number;
    public final Object first;
    public final Object second;
    public final Function0 callback;
    public final int changed;

    /**
     * Here variant must be 0 or 1, because any other value reaches the default branch, which would
     * cast the stored UriPermission to String.
     */
    public RecomposeLambda(int number, UriPermission permission, Context context, Function0 callback, int changed, int variant) {
        this.variant = variant;
        this.number = number;
        this.first = permission;
        this.second = context;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Always sets variant 2, so invoke takes the default branch; here second holds the Function1
     * rather than a Context.
     */
    public RecomposeLambda(String initialValue, int number, Function0 callback, Function1 onAction, int changed) {
        this.variant = 2;
        this.first = initialValue;
        this.number = number;
        this.callback = callback;
        this.second = onAction;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The lowest bit of changed is set before it goes to RecomposeScopeImplKt.updateChangedFlags; the
                // incoming Integer is only cast, and a non-Integer throws ClassCastException.
                BrowseScanOptionKt.BrowseScanOption(this.number, (UriPermission) this.first, (Context) this.second, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                BrowseScanOptionKt.BrowseScanOption(this.number, (UriPermission) this.first, (Context) this.second, this.callback, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // As in the other branches, a changed of 6 becomes 7 and a changed of 7 stays 7
                // before updateChangedFlags.
                DialogWithTextFieldKt.DialogWithTextField((String) this.first, this.number, this.callback, (Function1) this.second, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
