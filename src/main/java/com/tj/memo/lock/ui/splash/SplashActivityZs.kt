/*
 * Runs the splash screen: it stores agreement links in the key-value store, tracks a
 * consecutive-day launch count in shared preferences, and then waits for privacy consent. Once
 * consent is given, or if it already exists, `next` schedules `mGoMainTask` on `mHandler`, which
 * opens the main screen four seconds later. `onDestroy` cancels that pending task, and the back
 * key is swallowed for the whole wait.
 */
package com.tj.memo.lock.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import appcore.common.config.privacy.agreement.AgreementConfig
import com.tj.memo.lock.R
import com.tj.memo.lock.api.SDBRetrofitClientSDB
import com.tj.memo.lock.app.SDBApplication
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.ui.base.SDBBaseActivity
import com.tj.memo.lock.utils.ZSChannelUtil
import com.tj.memo.lock.utils.ZSMmkvUtil
import com.tj.memo.lock.utils.ZSSPUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : SDBBaseActivity() {
    var isGetLASwitch: Boolean? = false
    var isLoaSplash: Boolean? = isGetLASwitch
    override fun initData() {
    }

    // The baidu channel uses fixed agreement links; other channels load them from the server
    private fun getAgreementList() {
        if (ZSChannelUtil.getChannel(this).equals("baidu")) {
            ZSMmkvUtil.set("privacy_agreement", "https://h5.agreements.example/protocol-config/sdbwl/eff46989ab80477abbb78fe63010a8eb.html")
            ZSMmkvUtil.set("user_agreement", "https://h5.agreements.example/protocol-config/sdbwl/6bb3b9faad5d419cb9e458b292536490.html")
            ZSMmkvUtil.set("sdk_list_agreement", "https://h5.agreements.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html")
            ZSMmkvUtil.set("detailed_list_agreement", "https://h5.agreements.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html")
        } else {
            // Errors in this request are swallowed, so earlier stored links stay in place. The
            // request is not bound to the activity's lifecycle, so it can finish after the splash
            // closes.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val apiService = SDBRetrofitClientSDB(1).service
                    val response = apiService.getAgreementConfig()
                    if (response.code == 200 && response.data != null) {
                        for (agreement in response.data) {
                            // Types 1, 2, 7 and 8 map to the four keys, and any other type is
                            // ignored. If one type appears twice, the later entry overwrites the
                            // earlier one.
                            if (agreement?.protocolType != null && agreement.protocolType == 1) {
                                ZSMmkvUtil.set("privacy_agreement", agreement?.protocolUrl)
                            }
                            if (agreement?.protocolType != null && agreement.protocolType == 2) {
                                ZSMmkvUtil.set("user_agreement", agreement?.protocolUrl)
                            }
                            if (agreement?.protocolType != null && agreement.protocolType == 7) {
                                ZSMmkvUtil.set("sdk_list_agreement", agreement?.protocolUrl)
                            }
                            if (agreement?.protocolType != null && agreement.protocolType == 8) {
                                ZSMmkvUtil.set("detailed_list_agreement", agreement?.protocolUrl)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()
        // The stored count defaults to 1 when nothing has been saved yet.
        val day = ZSSPUtils.getInstance().getInt("loginDay", 1)
        val date = Date()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val time: String = ZSSPUtils.getInstance().getString("loginTime", "")
        // On the first launch the streak starts at 1, dated today.
        if (time.isNullOrEmpty()) {
            ZSSPUtils.getInstance().put("loginDay", 1)
            ZSSPUtils.getInstance().put("loginTime", simpleDateFormat.format(date))
        } else {
            // The count changes only when the stored date is earlier than today. A launch on the
            // same day, or a stored date in the future, just rewrites `loginTime` below.
            if (simpleDateFormat.parse(time).before(simpleDateFormat.parse(simpleDateFormat.format(date)))) {
                //这段逻辑要求不能超过两天不打开app
                if (time != simpleDateFormat.format(date)) {
                    val beforeTime = Calendar.getInstance()
                    beforeTime.time = date
                    // Lenient `Calendar` normalises a day below 1 into the previous month, so on
                    // day 1 this lands on the second-to-last day of the prior month.
                    beforeTime[Calendar.DAY_OF_MONTH] = beforeTime[Calendar.DAY_OF_MONTH] - 2
                    // Because dates compare at day precision, this is true only when the stored
                    // date is exactly yesterday. For example, yesterday gives day+1, and two or
                    // more days ago resets the count to 1.
                    if (simpleDateFormat.parse(time).compareTo(simpleDateFormat.parse(simpleDateFormat.format(date))) < 0
                            && simpleDateFormat.parse(time).compareTo(simpleDateFormat.parse(simpleDateFormat.format(beforeTime.time))) > 0
                    ) {
                        ZSSPUtils.getInstance().put("loginDay", day + 1)
                    } else {
                        ZSSPUtils.getInstance().put("loginDay", 1)
                    }
                }
            }
            // Today becomes the reference date for the next launch's comparison.
            ZSSPUtils.getInstance().put("loginTime", simpleDateFormat.format(date))
        }

        val agreed = AgreementConfig.isAgreed()
        if (agreed) {
            next()
        } else {
            SDBAgreementDialog.showAgreementDialog(this, object : SDBAgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    AgreementConfig.setAgreed(true)
                    // The SDKs start only on this consent path. Launches that were already agreed
                    // skip `initUM` here.
                    initUM()
                    next()
                }

                override fun onDelay() {
                    // Declining closes the splash without reaching the main screen.
                    finish()
                }

            })
        }

    }


    private fun initUM() {
        (SDBApplication.CONTEXT as SDBApplication).initSdk()
    }

    fun next() {
        // Each call posts another delayed open, so the main screen is opened once per call.
        mHandler.postDelayed(mGoMainTask, 4000)
    }

    private fun openHome() {
        startActivity(Intent(this, MainActivitySDB::class.java).apply {
            // Any existing main-screen instance and the activities above it are cleared rather
            // than stacked.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        finish()
    }

    val mGoMainTask = Runnable {
        openHome()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the pending `mGoMainTask` keeps the main screen from opening after the splash
        // is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The no-argument `Handler` binds to the looper of the constructing thread, which is the main
     * thread for an activity.
     */
    val mHandler = Handler()

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here, while other keys keep their default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_splash_zs
    }
}
