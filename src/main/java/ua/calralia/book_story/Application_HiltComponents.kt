/*
 * Declares the component tree of singleton, activity-retained, activity and view-model components,
 * each an abstract class whose entry-point interfaces decide which lookups Hilt's managers can
 * make on it.
 */
package ua.calralia.book_story

import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint

/** The app's components and the Hilt entry points that each of them serves. */
class Application_HiltComponents private constructor() {
    /**
     * Its only entry point hands out builders for activity-retained components.
     */
    abstract class SingletonC : GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint

    /**
     * Gives Hilt a builder for activity components and the retained lifecycle that ends with the
     * view models.
     */
    abstract class ActivityRetainedC : GeneratedComponent, ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint

    /**
     * Serves the default view-model factories for activities and the creation of view models from
     * an activity.
     */
    abstract class ActivityC : GeneratedComponent, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint

    /**
     * Serves the map of view-model providers that HiltViewModelFactory reads.
     */
    abstract class ViewModelC : GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint
}
