/*
 * Maps the domain-layer repository interfaces to their data-layer implementations, with one shared
 * instance of each for the whole app.
 */
package com.db.apk.di

import com.db.apk.data.repositories.FunnelRepository
import com.db.apk.data.repositories.Repository
import com.db.apk.domain.repository.IFunnelRepository
import com.db.apk.domain.repository.IRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * Every IRepository injection gets the same Repository, so any state it holds is shared
     * app-wide.
     */
    @Binds
    @Singleton
    abstract fun bindRepository(repository: Repository): IRepository

    @Binds
    @Singleton
    abstract fun bindFunnelRepository(repository: FunnelRepository): IFunnelRepository
}
