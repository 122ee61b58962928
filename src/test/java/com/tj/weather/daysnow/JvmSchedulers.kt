package com.tj.weather.daysnow

import java.util.concurrent.Executors
import rx.Scheduler
import rx.plugins.RxJavaSchedulersHook
import rx.schedulers.Schedulers

/**
 * RxJava 1 (ClickBinder's throttle) looks for android.os.Build through the system class loader,
 * where Android's natives are missing under Robolectric: it gets plain executor schedulers instead
 * (named by surefire's argLine).
 */
class JvmSchedulers : RxJavaSchedulersHook() {
    /**
     * One cached pool serves all three kinds, so threads are made on demand and idle ones are
     * reused.
     */
    private val scheduler = Schedulers.from(Executors.newCachedThreadPool())
    override fun getComputationScheduler(): Scheduler = scheduler
    override fun getIOScheduler(): Scheduler = scheduler
    override fun getNewThreadScheduler(): Scheduler = scheduler
}
