/*
 * Owns one retained lifecycle and builds activity components under it and under the singleton.
 */
package ua.calralia.book_story

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl

/** The component that lives as long as an activity's view models: builds its activity components. */
internal class `DaggerApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`(
    val singletonComponent: DaggerApplication_HiltComponents_SingletonC.SingletonCImpl
) : Application_HiltComponents.ActivityRetainedC() {
    /**
     * There is one instance per component, so every activity built from it shares the same
     * retained lifecycle.
     */
    private val retainedLifecycle = RetainedLifecycleImpl()

    /**
     * Returns a new builder on each call; passing both parents lets activity components reach
     * their bindings.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder =
        DaggerApplication_HiltComponents_SingletonC.ActivityCBuilder(singletonComponent, this)

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycle
}
