/*
 * Tells Hilt which concrete class to supply for IDataSource and IFunnelDataSource, with one
 * instance of each for the whole app.
 */
package com.db.apk.di

import com.db.apk.data.dataSource.DataSource
import com.db.apk.data.dataSource.FunnelDataSource
import com.db.apk.data.dataSource.IDataSource
import com.db.apk.data.dataSource.IFunnelDataSource

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DataSourceModule {

    @Binds
    @Singleton
    abstract fun bindDataSource(dataSource: DataSource): IDataSource

    @Binds
    @Singleton
    abstract fun bindFunnelDataSource(dataSource: FunnelDataSource): IFunnelDataSource
}
