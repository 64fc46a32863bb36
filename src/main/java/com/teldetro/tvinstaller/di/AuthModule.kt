/*
 * Builds the Retrofit client used for auth calls and the AuthApiService created from it, both as
 * app-wide singletons. The client reuses the shared OkHttpClient and Json instances and decodes
 * bodies as JSON.
 */
package com.teldetro.tvinstaller.di

import com.teldetro.tvinstaller.data.api.AuthApiService
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {

    @Provides
    @Singleton
    @Named("auth")
    fun provideAuthRetrofit(okHttpClient: OkHttpClient, json: Json): Retrofit {
        val contentType = "application/json".toMediaType()
        // The base URL comes from a JVM system property, with a default when the property is
        // unset. Because this is a singleton, it is read only once. Any value must end in "/" or
        // Retrofit's builder throws.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("tvinstaller.auth_base_url") ?: "https://backend.example/")
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
    }

    /**
     * The "auth" qualifier keeps this Retrofit separate from unqualified Retrofit bindings.
     */
    @Provides
    @Singleton
    fun provideAuthApiService(@Named("auth") retrofit: Retrofit): AuthApiService =
        retrofit.create(AuthApiService::class.java)
}
