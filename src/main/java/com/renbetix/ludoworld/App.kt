/*
 * Sets up Dagger Android injection: App builds its component from the generated factory, and the
 * component uses the support module and ActivityModule to supply injectors for MainActivity and
 * WebActivity.
 */
package com.renbetix.ludoworld

import com.renbetix.ludoworld.ui.main.MainActivity
import com.renbetix.ludoworld.ui.web.WebActivity
import dagger.Component
import dagger.Module
import dagger.android.AndroidInjector
import dagger.android.ContributesAndroidInjector
import dagger.android.DaggerApplication
import dagger.android.support.AndroidSupportInjectionModule

class App : DaggerApplication() {
    /**
     * DaggerAppComponent is generated by Dagger from AppComponent; passing this binds the App
     * instance that WebViewModel takes in its constructor.
     */
    override fun applicationInjector(): AndroidInjector<App> = DaggerAppComponent.factory().create(this)
}

@Module
abstract class ActivityModule {
    @ContributesAndroidInjector abstract fun mainActivity(): MainActivity
    @ContributesAndroidInjector abstract fun webActivity(): WebActivity
}

@Component(modules = [AndroidSupportInjectionModule::class, ActivityModule::class])
interface AppComponent : AndroidInjector<App> {
    @Component.Factory interface Factory : AndroidInjector.Factory<App>
}
