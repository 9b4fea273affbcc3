/*
 * Lets view models get a Navigator whose start screen comes from the caller, not from the graph.
 */
package ua.calralia.book_story

import ua.calralia.book_story.domain.navigator.Navigator
import ua.calralia.book_story.domain.navigator.Screen

/** The assisted factory of [Navigator], handed to the creation callback of `hiltViewModel`. */
internal class `DaggerApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$1`(
    val switchingProvider: DaggerApplication_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider<*>
) : Navigator.Factory {
    /**
     * Builds a new Navigator on each call; nothing is cached.
     */
    override fun create(initialScreen: Screen): Navigator = Navigator(initialScreen)
}
