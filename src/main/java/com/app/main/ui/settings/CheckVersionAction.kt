/*
 * Runs a manual update check when invoked. It builds a config request for this app's channel and
 * fetches that config in a coroutine on the main dispatcher. It then parses the config value as
 * JSON into a VersionInfo and, if the version check passes, stores an UpdateDialog through
 * SettingsActivity's accessors and shows it. The launched job is also handed to SettingsActivity.
 */
package com.app.main.ui.settings

import android.app.Dialog
import app.network.client.RemoteApi
import app.ui.popup.UpdateDialog
import app.util.AppInfoUtils
import app.util.ChannelUtils
import app.util.ToastUtils
import app.util.VersionUtils
import com.google.gson.Gson
import com.tellezo.zxccvv.ggggg.ConfigInfo
import com.tellezo.zxccvv.ggggg.ConfigRequest
import com.model.entity.bean.VersionInfo
import com.pelrazo.assasasss.llgmmbmnmn.RemoteApiClient
import com.pelrazo.assasasss.llgmmbmnmn.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CheckVersionAction(private val settings: SettingsActivity) : () -> Unit {
    override fun invoke() {
        // Request for the server-side version config of this channel
        val request = ConfigRequest()
        request.appSource = "zxtq"
        request.channelName = ChannelUtils.getChannel(settings)
        request.configKey = "version_message_info"
        // The launched job is stored on the activity. The lambda label lets the early returns
        // below end the coroutine silently, with no toast.
        SettingsActivity.setVersionCheckJob(settings, CoroutineScope(Dispatchers.Main).launch lambda@{
            try {
                val service: RemoteApi = RemoteApiClient(2).service
                val body: ApiResponse<ConfigInfo?> = service.listConfigInfo(request)
                val resultData = body.data
                // An update is considered only when the code is 200, data is present and
                // configValue is non-empty. Any other reply shows the already-latest toast.
                if (body.code == 200 && resultData != null && !resultData.configValue.isNullOrEmpty()) {
                    val bean: VersionInfo? =
                        Gson().fromJson(resultData.configValue, VersionInfo::class.java)
                    // A status other than 1 also shows already-latest. A null bean or null
                    // versionId ends the check with no message at all.
                    if (resultData.status == 1) {
                        if (bean == null) return@lambda
                        val versionCode = bean.versionId
                        if (versionCode == null) return@lambda
                        // The installed version name and the server versionId are compared by
                        // VersionUtils.isNewerThan. Only a true result opens the dialog; false
                        // shows already-latest.
                        if (VersionUtils.isNewerThan(AppInfoUtils.getVersionName(), versionCode)) {
                            // These non-null assertions throw if the config omits a field, and the
                            // catch below turns that into the failed-check toast.
                            val versionDesc = bean.versionBody!!
                            val downloadUrl = bean.downloadUrl!!
                            val isForceUpdate = bean.mustUpdate!!
                            // The dialog is saved on the activity and then read back before
                            // showing, so the activity holds the instance that is on screen.
                            SettingsActivity.setVersionDialog(settings,
                                UpdateDialog(settings, versionCode, versionDesc, downloadUrl, isForceUpdate)
                            )
                            val dialog:Dialog? = SettingsActivity.getVersionDialog(settings)
                            dialog!!.show()
                        } else {
                            ToastUtils.showToast("您已是最新版本")
                        }
                    } else {
                        ToastUtils.showToast("您已是最新版本")
                    }
                } else {
                    ToastUtils.showToast("您已是最新版本")
                }
            } catch (e: Exception) {
                // Network, parse and missing-field failures are shown as a failed check, not as
                // "already latest".
                ToastUtils.showToast("服务异常，请稍后重试")
            }
        })
    }
}
