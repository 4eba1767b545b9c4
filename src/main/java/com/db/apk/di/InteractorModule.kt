/*
 * Binds each interactor interface to its implementation in the app-wide Hilt component.
 */
package com.db.apk.di

import com.db.apk.domain.interactors.AnalyticsInteractor
import com.db.apk.domain.interactors.IAnalyticsInteractor
import com.db.apk.domain.interactors.IMainInteractor
import com.db.apk.domain.interactors.MainInteractor
import com.db.apk.domain.interactors.funnel.FunnelInteractor
import com.db.apk.domain.interactors.funnel.IFunnelInteractor

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class InteractorModule {

    @Binds
    abstract fun bindMainInteractor(interactor: MainInteractor): IMainInteractor

    @Binds
    abstract fun bindAnalyticsInteractor(interactor: AnalyticsInteractor): IAnalyticsInteractor

    @Binds
    abstract fun bindFunnelInteractor(interactor: FunnelInteractor): IFunnelInteractor
}
