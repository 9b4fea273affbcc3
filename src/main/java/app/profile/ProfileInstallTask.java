package app.profile;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstaller;

/**
 * Kind 0 schedules kind 1 on a background thread, kind 1 writes the profile, and any other kind
 * syncs the app's requested and stored locales.
 */
public final class ProfileInstallTask implements Runnable {
    public final int kind;
    public final android.content.Context context;

    public ProfileInstallTask(android.content.Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Hands the profile write over to a single background thread
                java.util.concurrent.ThreadPoolExecutor threadPoolExecutor = new java.util.concurrent.ThreadPoolExecutor(0, 1, 0L, java.util.concurrent.TimeUnit.MILLISECONDS, new java.util.concurrent.LinkedBlockingQueue());
                ProfileInstallTask profileInstallTask = new ProfileInstallTask(this.context, 1);
                // With zero core threads and a keep-alive of 0, the single worker exits once the
                // queue drains. The executor is never shut down but leaves no idle thread.
                threadPoolExecutor.execute(profileInstallTask);
                return;
            case 1:
                ProfileInstaller.writeProfile(this.context, new ProfileInstallCallback(0), new ProfileInstallCallback(1));
                return;
            default:
                // The sync of stored and requested locales is package-private, with no public twin.
                try {
                    java.lang.reflect.Method sync = AppCompatDelegate.class.getDeclaredMethod("syncRequestedAndStoredLocales", android.content.Context.class);
                    sync.setAccessible(true);
                    sync.invoke(null, this.context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
        }
    }
}
