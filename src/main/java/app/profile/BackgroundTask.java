package app.profile;

import java.io.Serializable;

/**
 * Runs one of two deferred calls chosen by kind. owner and payload must match that kind, or the
 * casts throw ClassCastException.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final int code;
    public final Serializable payload;

    public BackgroundTask(Object owner, int code, Serializable payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.code = code;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0, owner is a DeviceProfileWriter, and code and payload are handed on
                // unchanged.
                androidx.profileinstaller.DeviceProfileWriter deviceProfileWriter = (androidx.profileinstaller.DeviceProfileWriter) this.owner;
                // The writer's diagnostics callback is private, with no member that reports to it.
                try {
                    java.lang.reflect.Field diagnostics = androidx.profileinstaller.DeviceProfileWriter.class.getDeclaredField("mDiagnostics");
                    diagnostics.setAccessible(true);
                    ((androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback) diagnostics.get(deviceProfileWriter)).onResultReceived(this.code, this.payload);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            // For any other kind, owner is the activity result registry, payload a
            // SendIntentException, and code the request code.
            default:
                // Reports the failed intent sender launch as a cancelled result
                android.content.Intent putExtra = new android.content.Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (android.content.IntentSender.SendIntentException) this.payload);
                ((androidx.activity.result.ActivityResultRegistry) this.owner).dispatchResult(this.code, android.app.Activity.RESULT_CANCELED, putExtra);
                return;
        }
    }
}
