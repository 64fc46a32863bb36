/*
 * Binds AppRepository to AppRepositoryImpl, so every injection of the interface receives one
 * shared implementation instance per singleton component.
 */
package com.teldetro.tvinstaller.di

import com.teldetro.tvinstaller.data.repository.AppRepository
import com.teldetro.tvinstaller.data.repository.AppRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindAppRepository(impl: AppRepositoryImpl): AppRepository
}
