package com.tj.memo.lock.app

import android.app.Application
import android.content.Context
import appcore.common.config.privacy.agreement.AgreementConfig
import com.umeng.analytics.MobclickAgent
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class SDBApplication : Application() {

    companion object {
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Set before startKoin so anything created during startup can read it; reading it before
        // onCreate throws.
        CONTEXT = this
        startKoin {
            androidContext(this@SDBApplication)
            modules(appModules)
        }
        // SDKs only start once the user has agreed; the splash starts them on the first agreement.
        if (AgreementConfig.isAgreed()) {
            // Runs at most once per process start here; the splash covers the first agreement.
            initSdk()
        }
    }

    fun initSdk() {
        MobclickAgent.init(this)
    }
}
