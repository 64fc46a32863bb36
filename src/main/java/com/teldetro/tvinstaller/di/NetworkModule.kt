/*
 * Builds the app's single JSON parser, HTTP client, Retrofit instance and API service for Hilt,
 * each feeding the next: the client and parser go into Retrofit, and Retrofit creates
 * ApkApiService.
 */
package com.teldetro.tvinstaller.di

import com.teldetro.tvinstaller.BuildConfig
import com.teldetro.tvinstaller.data.api.ApkApiService
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** The JVM property points the app at another server (e.g. stubs/); else the committed one. */
    val serverBaseUrl: String
        get() = System.getProperty("tvinstaller.server_base_url") ?: BuildConfig.SERVER_BASE_URL

    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        // Lets the server send fields the DTOs don't declare without breaking decoding.
        ignoreUnknownKeys = true
        // Null or unknown enum values for non-null fields that have defaults take the default,
        // e.g. {"authorized":null} decodes as authorized = false.
        coerceInputValues = true
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, json: Json): Retrofit {
        val contentType = "application/json".toMediaType()
        // The base URL is read once, when this singleton is built, so a later change to the JVM
        // property doesn't reach it; Retrofit also needs the URL to end in "/".
        return Retrofit.Builder()
            .baseUrl(serverBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
    }

    @Provides
    @Singleton
    fun provideApkApiService(retrofit: Retrofit): ApkApiService =
        retrofit.create(ApkApiService::class.java)
}
