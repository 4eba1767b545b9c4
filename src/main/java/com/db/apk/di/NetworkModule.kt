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

import g7.a_2
import g7.c_2

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import u6.c0_2
import u6.d0_2

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    private const val TIME_OUT = 20L

    /**
     * One AppNetworkService for the whole app, always built from the application context.
     */
    @Provides
    @Singleton
    fun provideAppNetworkModule(
        @ApplicationContext context: Context
    ): AppNetworkService = AppNetworkService(context)

    @Provides
    @Singleton
    fun provideOkHttpClient(): d0_2 {
        // Both branches set the same s and t values; only the Logger.isDeviceAdmin() branch adds
        // an interceptor at BODY level.
        return if (Logger.isDeviceAdmin()) {
            c0_2()
                .apply {
                    c.add(c_2().apply { b = a_2.BODY })
                    s = v6.c_2.b(TimeUnit.SECONDS)
                    t = v6.c_2.b(TimeUnit.SECONDS)
                }
                .let { d0_2(it) }
        } else {
            c0_2()
                .apply {
                    s = v6.c_2.b(TimeUnit.SECONDS)
                    t = v6.c_2.b(TimeUnit.SECONDS)
                }
                .let { d0_2(it) }
        }
    }

    /**
     * Retrofit uses the first converter that accepts a type, so scalars handles String and
     * primitive bodies before Gson. The base URL must end in '/' or build() throws.
     */
    @Provides
    @Singleton
    fun provideRetrofitService(okHttpClient: d0_2): ConfigApiService =
        Retrofit.Builder()
            .baseUrl("https://config.example/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(ConfigApiService::class.java)
}
