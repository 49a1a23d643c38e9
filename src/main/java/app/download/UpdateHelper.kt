/*
 * Decides how to deliver an app update described by a VersionConfigBean. A cached APK under
 * externalCacheDir/update is installed when its MD5 matches the digest stored in preferences and
 * it is signed like the installed app. Otherwise a file matching the server's apk_md5 is installed
 * after the same signature check. If neither exists, an UpdateDialog is shown for a download. When
 * the installed version is already current, a toast says so unless silent is set.
 */
package app.download

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.small.video.new2.R
import com.meltavik.dividsa.app.MyApp
import com.meltavik.dividsa.bean.VersionConfigBean
import core.install.apk.helper.UpdateUtils
import app.analytics.Analytics
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import app.ad.Md5Util
import ui.dialog.UpdateDialog
import java.io.File
import java.util.Objects

object UpdateHelper {

    @JvmStatic
    fun apkFileName(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            "video_${packageInfo.versionCode + 1}.apk"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "video_1.apk"
        }
    }

    @JvmStatic
    fun findCachedApk(context: Context): File? {
        // requireNonNull throws when external storage is unavailable and externalCacheDir is null.
        val path = File(Objects.requireNonNull(context.externalCacheDir).path, "update")

        if (!path.exists())
            return null

        val fileArray = path.listFiles() ?: return null

        // The scan deletes other files ending in "apk" only until the expected name is found.
        // Files listed after the match are kept.
        for (file in fileArray) {
            if (apkFileName(context) == file.name) {
                return file
            } else {
                if (file.name.endsWith("apk"))
                    file.delete()
            }
        }

        return null
    }

    @JvmStatic
    fun isUpToDate(file: File): Boolean {
        val sp = MyApp.appContext.getSharedPreferences("app_update", Context.MODE_PRIVATE)
        val cacheMd5 = sp.getString("apk_md5", "")
        val fileMd5 = if (file.exists()) {
            Md5Util.computeMd5(file.absolutePath)
        } else {
            null
        }
        if (cacheMd5 == fileMd5) {
            return true
        }
        FileUtils.delete(file)
        return false
    }

    @Suppress("DEPRECATION")
    private fun hasAppSignature(context: Context, file: File): Boolean {
        return try {
            val pm = context.packageManager
            val archive = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
            if (archive.packageName != context.packageName) return false
            val installed = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archive.signatures
            val installedSigs = installed.signatures
            !archiveSigs.isNullOrEmpty() && !installedSigs.isNullOrEmpty() &&
                    archiveSigs.toSet() == installedSigs.toSet()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun update(activity: Activity, silent: Boolean, bean: VersionConfigBean) {
        val cachedApk = findCachedApk(activity)
        if (cachedApk != null) {
            // Both checks must pass before installing. If isUpToDate fails, the file has already
            // been deleted and the flow falls through to the version check.
            if (isUpToDate(cachedApk) && hasAppSignature(activity, cachedApk)) {
                UpdateUtils.installApk(activity, "com.small.video.new2.provider", cachedApk)
                return
            }
        }

        if (AppUtils.getAppVersionCode() < bean.versionCode) {
            var apkFile: File? = null
            // Disk is scanned for a matching file only when the server supplied a digest.
            if (!TextUtils.isEmpty(bean.apk_md5)) {
                val path = activity.externalCacheDir.toString() + "/update"
                val md5 = bean.apk_md5
                val fileDirectory = File(path)
                if (fileDirectory.exists()) {
                    val list = fileDirectory.listFiles()
                    if (list != null) {
                        for (file in list) {
                            val md5Str = if (file.isFile) Md5Util.computeMd5(file.path) else null
                            // The first file whose digest equals apk_md5 wins. Unreadable files
                            // give "" and never match a non-empty apk_md5.
                            if (md5 == md5Str) {
                                apkFile = file
                                break
                            }
                        }
                    }

                }
            }
            // A file found by digest still has to carry the installed app's signature. If it does
            // not, the download dialog is shown instead.
            if (apkFile != null && hasAppSignature(activity, apkFile)) {
                UpdateUtils.installApk(activity, "com.small.video.new2.provider", apkFile)
                return
            }
            val name = bean.versionName
            val url = bean.downloadUrl
            val description = bean.modifyContent
            // An updateStatus of 1 makes the dialog non-cancellable. Any other value lets the user
            // dismiss it.
            val isCancel = bean.updateStatus != 1
            val md5 = bean.apk_md5
            // Returning here avoids showing a dialog on an activity that is already finishing.
            if (activity.isFinishing) {
                return
            }
            Analytics.trackEvent("upgrade_pop_show")
            val updateDialog = UpdateDialog(activity, isCancel)
            updateDialog.show()

            updateDialog.descriptionView.text = description
            updateDialog.versionView.text = "V $name"
            updateDialog.setOnDismissListener(DismissListener())
            // Hands the dialog the download URL and expected MD5 so it can start the download
            // itself.
            updateDialog.updateInfo = DownloadParams(activity, updateDialog, url, md5)
        } else if (AppUtils.getAppVersionCode() >= bean.versionCode) {
            // A silent check gives no feedback when no update is needed.
            if (!silent) {
                val layout = LayoutInflater.from(MyApp.appContext).inflate(R.layout.custom_toast, null)
                val textView = layout.findViewById<TextView>(R.id.text)
                textView.text = "已经是最新版本"
                Toast(MyApp.appContext).apply {
                    setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    this.view = layout
                    show()
                }
            }

        }
    }

}
