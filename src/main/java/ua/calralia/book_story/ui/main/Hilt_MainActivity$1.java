/*
 * Sets the activity's injected flag and calls generatedComponent when a context becomes available.
 */
package ua.calralia.book_story.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Builds the activity's component once, when the activity's context first becomes available.
 */
final class Hilt_MainActivity$1 implements OnContextAvailableListener {
    final Hilt_MainActivity activity;

    Hilt_MainActivity$1(Hilt_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag keeps a repeated callback from doing it twice.
        if (!activity.injected) {
            activity.injected = true;
            activity.generatedComponent();
        }
    }
}
