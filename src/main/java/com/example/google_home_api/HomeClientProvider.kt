package com.example.google_home_api

import android.content.Context
import android.os.Build
import com.example.google_home_api.data.TraitsAndTypesRegistry
import com.google.home.FactoryRegistry
import com.google.home.Home
import com.google.home.HomeClient
import com.google.home.HomeConfig
import com.google.home.Structure
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers

/**
 * Every HomeClient made by provideHomeClient shares one config and one registry, built the first
 * time this object is used.
 */
object HomeClientProvider {
    private val registry: FactoryRegistry = FactoryRegistry(
        types = TraitsAndTypesRegistry.supportedTypes,
        traits = TraitsAndTypesRegistry.supportedTraits
    )

    // Construct the HomeConfig
    private val config: HomeConfig = HomeConfig(
        coroutineContext = Dispatchers.IO,
        factoryRegistry = registry
    )

    // Get the HomeClient instance
    lateinit var homeClient: HomeClient

    // Function to initialize the HomeClient with the context
    fun provideHomeClient(@ApplicationContext context: Context) {
        // Do not initialize HomeClient if the android version is below 27
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Skipped below API 27, so homeClient stays unset there and reading it throws
            // UninitializedPropertyAccessException.
            homeClient = Home.getClient(context, config)
        }
    }

    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var structure: Structure
}
