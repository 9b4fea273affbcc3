/*
 * Hands a profile write one object for both roles it asks for: an executor and a diagnostics
 * callback.
 */
package app.profile;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.Executor;

/**
 * The executor and diagnostics of a profile write: as an executor it runs each task at once, on
 * the calling thread; as diagnostics it ignores the codes it receives.
 */
public final class ProfileInstallCallback implements Executor, ProfileInstaller.DiagnosticsCallback {
    public final int kind;

    public ProfileInstallCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        // The task runs inline, so the caller blocks until this step of the profile write
        // finishes, with no thread or queue involved.
        command.run();
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
    }

    @Override
    public void onResultReceived(int code, Object data) {
    }
}
