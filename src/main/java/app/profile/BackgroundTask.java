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

    public BackgroundTask(Object obj, int i, Serializable serializable, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.code = i;
        this.payload = serializable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.kind;
        int i3 = this.code;
        Serializable obj = this.payload;
        Object obj2 = this.owner;
        switch (i2) {
            case 0:
                // For kind 0, owner is a DeviceProfileWriter, and code and payload are handed on
                // unchanged.
                androidx.profileinstaller.DeviceProfileWriter deviceProfileWriter = (androidx.profileinstaller.DeviceProfileWriter) obj2;
                // The writer's diagnostics callback is private, with no member that reports to it.
                try {
                    java.lang.reflect.Field diagnostics = androidx.profileinstaller.DeviceProfileWriter.class.getDeclaredField("mDiagnostics");
                    diagnostics.setAccessible(true);
                    ((androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback) diagnostics.get(deviceProfileWriter)).onResultReceived(i3, obj);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            // For any other kind, owner is the activity result registry, payload a
            // SendIntentException, and code the request code. Result code 0 is
            // Activity.RESULT_CANCELED.
            default:
                // Reports the failed intent sender launch as a cancelled result
                android.content.Intent putExtra = new android.content.Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (android.content.IntentSender.SendIntentException) obj);
                ((androidx.activity.result.ActivityResultRegistry) obj2).dispatchResult(i3, 0, putExtra);
                return;
        }
    }
}
