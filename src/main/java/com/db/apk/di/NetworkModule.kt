/*
 * Builds the HTTP stack for the configuration service. One OkHttpClient with fixed timeouts, which
 * may also log full bodies, is passed to Retrofit, and Retrofit creates the ConfigApiService
 * implementation from it. AppNetworkService is built separately from the application context. Hilt
 * creates each of these once per app process.
 */
package com.db.apk.di

import android.content.Context

import com.db.apk.core.logger.Logger
import com.db.apk.data.remote.api.ConfigApiService
import com.db.apk.network.AppNetworkService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Counted in seconds and used for both connect and read timeouts; write and call timeouts keep
     * OkHttp's defaults.
     */
    private const val TIME_OUT = 20L

    @Provides
    @Singleton
    fun provideAppNetworkModule(
        @ApplicationContext context: Context
    ): AppNetworkService = AppNetworkService(context)

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        // Both branches set the same timeouts; only the Logger.isDeviceAdmin branch adds an
        // interceptor at BODY level.
        return if (Logger.isDeviceAdmin) {
            OkHttpClient.Builder()
                .apply {
                    // BODY level logs headers plus full request and response bodies, so every
                    // payload passes through the log.
                    addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
                    connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    readTimeout(TIME_OUT, TimeUnit.SECONDS)
                }
                .build()
        } else {
            OkHttpClient.Builder()
                .apply {
                    connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    readTimeout(TIME_OUT, TimeUnit.SECONDS)
                }
                .build()
        }
    }

    @Provides
    @Singleton
    fun provideRetrofitService(okHttpClient: OkHttpClient): ConfigApiService =
        Retrofit.Builder()
            .baseUrl(System.getProperty("com.db.apk.configUrl") ?: "https://config.example/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(ConfigApiService::class.java)
}
