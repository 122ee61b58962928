package app.data.splash

import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource

/**
 * Holds the RemoteDataSource; declares no members.
 */
class SplashRepository(private val remoteDataSource: RemoteDataSource) {

}
