/*
 * A settings screen that keeps a push switch in MMKV storage, checks a remote config for a newer
 * app version, opens the about page and agreement pages, and runs two account-removal flows. Both
 * removal flows end the same way: they clear the Room schedule table, show a toast, and post
 * mExitTask on the main-thread handler for 3000 ms later. Dialogs are created on first use, kept
 * in fields and reused on later clicks. The version check runs as a main-dispatcher coroutine
 * whose Job is held in versionCheckJob so onDestroy can cancel it.
 */
package com.tj.memo.lock.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import app.account.user.login.session.core.SDBUserManager
import com.google.gson.Gson
import com.tj.memo.lock.R
import com.tj.memo.lock.api.SDBRetrofitClientSDB
import com.tj.memo.lock.dao.AppDatabase
import com.tj.memo.lock.ui.base.SDBBaseVMActivity
import com.tj.memo.lock.ui.mine.dialog.DeleteDialogSDB
import com.tj.memo.lock.ui.mine.dialog.DeleteUserDialogSDB
import com.tj.memo.lock.ui.mine.dialog.NewVersionDialog
import com.tj.memo.lock.ui.web.SDBWebHelper
import com.tj.memo.lock.utils.AppUtils
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.StatusBarUtil
import com.tj.memo.lock.utils.ZSActivityUtil
import com.tj.memo.lock.utils.ZSAppSizeUtils
import com.tj.memo.lock.utils.ZSChannelUtil
import com.tj.memo.lock.utils.ZSMmkvUtil
import com.tj.memo.lock.utils.ZSSPUtils
import com.tj.memo.lock.utils.ZSToastUtils
import com.tj.memo.lock.utils.isInternetAvailable
import com.tj.memo.lock.vm.ScheduleModelKJSX
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The layout comes from setLayoutId, and the base class's initView and initData hooks wire up the
 * views and click handlers.
 */
class SettingAllActivitySDB : SDBBaseVMActivity<ScheduleModelKJSX>() {
    /**
     * Only the most recent version-check launch is held here, because each click overwrites it.
     */
    private var versionCheckJob: Job? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initVM(): ScheduleModelKJSX {
        // The view model is resolved through Koin's getViewModel.
        return getViewModel<ScheduleModelKJSX>()

    }


    /**
     * Nothing is observed here, because the screen's state comes directly from storage and from
     * the click handlers.
     */
    override fun startObserve() {

    }

    /**
     * This deletes every row of the schedule table through AppDatabase's ScheduleDao. Both
     * account-removal confirmations call it before the delayed exit. Any exception is caught and
     * nothing is shown.
     */
    fun cleaRoom() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val mRoomBeanDao = AppDatabase.getInstance().ScheduleDao()
                mRoomBeanDao.deleteAll()

            } catch (error: Exception) {

            }
        }


    }

    /**
     * This field is assigned a new dialog each time a check finds an update.
     */
    var versionDialog: NewVersionDialog? = null

    /**
     * The switch is redrawn from the stored "isPush" flag, so the stored value always decides the
     * state, not the view. For example, a stored true selects the view and shows the on image.
     */
    private fun updatePush() {
        var iv_switch = findViewById<ImageView>(R.id.iv_switch)

        iv_switch.isSelected = ZSMmkvUtil.getBooleanNew("isPush")
        if (findViewById<ImageView>(R.id.iv_switch).isSelected) {
            findViewById<ImageView>(R.id.iv_switch).setImageResource(R.mipmap.on)
        } else {
            findViewById<ImageView>(R.id.iv_switch).setImageResource(R.mipmap.off)
        }

    }

    override fun initData() {
        updatePush()
        // A tap stores the opposite of the current selected state and then redraws from storage. A
        // selected switch writes false and then shows the off image.
        findViewById<ImageView>(R.id.iv_switch).setOnClickListener {
            var iv_switch = findViewById<ImageView>(R.id.iv_switch)
            ZSMmkvUtil.set("isPush", !iv_switch.isSelected)
            updatePush()
        }
        // Each handler on this screen is registered through RxUtils.doubleClick with an OnEvent
        // callback.
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.cl_version), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // A Umeng analytics event is recorded before the request is built.
                MobclickAgent.onEvent(this@SettingAllActivitySDB, "jcgx")
                // The request carries a fixed app source, the channel from ZSChannelUtil and the
                // config key whose value holds the version JSON.
                val mUpdateRequest = com.tj.memo.lock.bean.SDBUpdateRequest()
                mUpdateRequest.setAppSource("sdbwl")
                mUpdateRequest.setChannelName(ZSChannelUtil.getChannel(this@SettingAllActivitySDB))
                mUpdateRequest.setConfigKey("version_message_info")
                // Without a network connection, no request is made and the same toast is shown.
                if (isInternetAvailable()) {
                    // The job is kept in versionCheckJob and cancelled when the screen is destroyed.
                    versionCheckJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // SDBRetrofitClientSDB is built with 1 and its service posts the
                            // update request, suspending until the result arrives.
                            val result = SDBRetrofitClientSDB(1)
                                .getService()
                                .getUpdate(mUpdateRequest)
                            // A null result shows nothing. Every other non-update outcome (non-200
                            // code, empty config value, status other than 1, any exception but the
                            // cancellation) shows the same "latest version" toast.
                            if (result != null) {
                                if (result.code == 200) {
                                    // The safe-call chain makes both null data and a null config
                                    // value count as false, the same as an empty string.
                                    if (result.data?.getConfigValue()?.isNotEmpty() == true) {
                                        var versionResult = result.data
                                        // The config value is a JSON string that Gson maps onto
                                        // SDBUpdateInfoBean. Malformed JSON throws, and the catch
                                        // below turns that into the toast.
                                        var mUpdateBean = Gson().fromJson(
                                            versionResult?.getConfigValue(),
                                            com.tj.memo.lock.bean.SDBUpdateInfoBean::class.java
                                        );
                                        // The status is checked only after parsing, so a parse
                                        // failure wins over a status other than 1.
                                        if (versionResult?.getStatus() == 1) {
                                            // If the parsed bean or its versionId is null, neither
                                            // a dialog nor a toast appears.
                                            if (mUpdateBean != null && mUpdateBean.getVersionId() != null) {
                                                // The local version name and the remote versionId go
                                                // to ZSAppSizeUtils.isUpdata. A true result opens
                                                // the dialog, and false gives the latest-version
                                                // toast.
                                                val updata = ZSAppSizeUtils.isUpdata(
                                                    AppUtils.getAppVersionName(),
                                                    mUpdateBean.getVersionId()
                                                )
                                                if (updata) {
                                                    // The dialog receives the remote version id, release
                                                    // text, download URL and must-update flag.
                                                    versionDialog = NewVersionDialog(
                                                        this@SettingAllActivitySDB,
                                                        mUpdateBean.getVersionId(),
                                                        mUpdateBean.getVersionBody(),
                                                        mUpdateBean.getDownloadUrl(),
                                                        mUpdateBean.getMustUpdate()
                                                    )
                                                    versionDialog?.show()
                                                } else {
                                                    ZSToastUtils.showLong("您已是最新版本")
                                                }
                                            }

                                        } else {
                                            ZSToastUtils.showLong("您已是最新版本")
                                        }
                                    } else {
                                        ZSToastUtils.showLong("您已是最新版本")
                                    }
                                } else {
                                    ZSToastUtils.showLong("您已是最新版本")
                                }
                            }

                        } catch (error: Exception) {
                            // A cancellation from onDestroy is swallowed silently, so no toast
                            // appears after the screen is gone.
                            if (error !is CancellationException) {
                                ZSToastUtils.showLong("您已是最新版本")
                            }
                        }
                    }

                } else {
                    ZSToastUtils.showLong("您已是最新版本")
                }

            }
        })
        // This opens the about screen as a new activity on top of this one.
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_about_us), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@SettingAllActivitySDB, AboutUsActivitySDB::class.java))
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.cl_user_agreement), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The user agreement and privacy pages are opened through SDBWebHelper with a key,
                // a title and 0.
                SDBWebHelper.showWeb(this@SettingAllActivitySDB, "user_agreement", "用户协议", 0)
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.cl_privacy), object : RxUtils.OnEvent {
            override fun onEventClick() {
                SDBWebHelper.showWeb(this@SettingAllActivitySDB, "privacy_agreement", "隐私政策", 0)
            }
        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Back closes only this screen.
                finish()
            }
        })

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete), object : RxUtils.OnEvent {
            override fun onEventClick() {


                // The first confirmation dialog is built with 0. Its agree callback opens the
                // second dialog instead of removing anything.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = DeleteDialogSDB(this@SettingAllActivitySDB, 0)
                }
                // The listener is set again on every click, and each time it replaces the one
                // before on the same reused dialog.
                unRegistAccountDialog!!.setSurekListen(object : DeleteDialogSDB.OnClickListen {
                    override fun onClickAgree() {
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()

            }
        })

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete_user), object : RxUtils.OnEvent {
            override fun onEventClick() {


                // This is the other removal path. It uses a single confirmation dialog instead of
                // two.
                if (deleteUserDialog == null) {
                    deleteUserDialog = DeleteUserDialogSDB(this@SettingAllActivitySDB)
                }
                deleteUserDialog!!.setSureListen(object : DeleteUserDialogSDB.OnClickListen {
                    override fun onClickSure() {
                        // The toast, the table wipe and the scheduled exit run in this order
                        // inside the confirm callback.
                        Toast.makeText(
                            this@SettingAllActivitySDB,
                            "已撤销协议，3s后将自动退出应用",
                            Toast.LENGTH_SHORT
                        ).show()
                        cleaRoom()
                        mHandler.postDelayed(mExitTask, 3000)
                    }
                })
                deleteUserDialog!!.show()

            }
        })
    }

    var unRegistAccountDialog: DeleteDialogSDB? = null
    var unRegistAccountDialogTwo: DeleteDialogSDB? = null

    var deleteUserDialog: DeleteUserDialogSDB? = null

    /**
     * The handler is bound to the main looper, so mExitTask runs on the UI thread where the
     * activities are finished.
     */
    var mHandler = Handler(Looper.getMainLooper())
    /**
     * Runs 3000 ms after either account-removal confirmation. It first drops every pending
     * callback on mHandler, so a second scheduled copy of this task does nothing. Then it logs
     * out, resets the night, login-day and login-time preferences, and finishes every activity.
     */
    val mExitTask = object : Runnable {
        override fun run() {
            mHandler.removeCallbacksAndMessages(null)
            SDBUserManager.logout(false)
            ZSSPUtils.getInstance().put("isNight", false)
            ZSSPUtils.getInstance().put("loginDay", 1)
            ZSSPUtils.getInstance().put("loginTime", "")
            ZSActivityUtil.getInstance().finishAllActivity()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {

        // Top padding is added to the title bar so it sits below the status bar.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
    }

    /**
     * The second step of the unregister flow is built with 1 and reused on later calls. Only its
     * agree callback shows the toast, clears the schedule table and posts the exit.
     */
    fun showUnRegistAccoutTwo() {

        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = DeleteDialogSDB(this, 1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : DeleteDialogSDB.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@SettingAllActivitySDB, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                    .show()
                cleaRoom()
                // Same exit path as the delete-user flow: same toast timing and the same shared
                // mExitTask.
                mHandler.postDelayed(mExitTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()


    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops a pending version request, so it will not show a dialog or
        // toast on a destroyed activity.
        versionCheckJob?.cancel()
    }


}
