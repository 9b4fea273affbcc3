/*
 * Creates the app's dependency graph on demand and installs a process-wide crash handler once the
 * app is created.
 */
package ua.calralia.book_story

import android.content.Intent
import android.os.Process
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import ua.calralia.book_story.ui.main.MainActivity

/**
 * The app: holds the singleton component that every activity's components come from. An uncaught
 * error starts [MainActivity] again with the report, which shows the crash screen.
 */
class Application : android.app.Application(), GeneratedComponentManager<Any> {
    /**
     * Created on first request, with the application as its context.
     */
    private val component by lazy {
        DaggerApplication_HiltComponents_SingletonC.SingletonCImpl(ApplicationContextModule(this))
    }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        // Covers all threads. NEW_TASK is needed to start an activity from the application
        // context, and CLEAR_TASK drops the old back stack.
        Thread.setDefaultUncaughtExceptionHandler { _, error ->
            startActivity(
                Intent(this, MainActivity::class.java)
                    .putExtra(MainActivity.CRASH_REPORT, error.stackTraceToString())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            // Ends the failed process once the restart has been requested.
            Process.killProcess(Process.myPid())
        }
    }
}
