/*
 * ViewModel factory that ignores the requested class and returns whatever the injected
 * WebViewModel provider gives.
 */
package com.renbetix.ludoworld.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renbetix.ludoworld.ui.web.WebViewModel
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(private val provider: Provider<WebViewModel>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) = provider.get() as T
}
