package app.data.splash

import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteApi

/**
 * Holds the RemoteApi source; declares no members.
 */
class SplashRepository(private val remoteApi: RemoteApi) {

}
