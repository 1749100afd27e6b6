/*
 * Stores string values by key in two stores: Android shared preferences, and a JSON object kept
 * per file name. Values go through ButtonContents.encode on write and ButtonContents.decode on
 * read, both with ButtonContents.defaultKey(). Every method catches failures, so reads return null
 * and writes do nothing on error. Both config methods lock on the ApmStorage class, so one
 * read-modify-write of the JSON is never interleaved with another.
 */
package com.alipay.apmobilesecuritysdk.storage

import android.content.Context
import android.os.Environment
import app.checks.StringUtil
import app.coroutine.utils.ButtonContents
import app.prefs.DbUtil
import app.status.ui.CommonUtilsLibraryInternals
import java.io.File
import java.util.HashMap
import org.json.JSONObject

object ApmStorage {

    @JvmStatic
    fun getPrefValue(ctx: Context?, prefName: String?, key: String?): String? {
        // A null context, or a name or key that StringUtil.isEmpty rejects, returns null before
        // any store is touched.
        if (ctx == null || StringUtil.isEmpty(prefName) || StringUtil.isEmpty(key)) return null

        return try {
            val shared = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            // A missing key reads as the empty default and is reported as null instead of being
            // decoded.
            val encValue = shared.getString(key, "")
            if (StringUtil.isEmpty(encValue)) {
                null
            } else {
                ButtonContents.decode(ButtonContents.defaultKey(), encValue)
            }
        } catch (t: Throwable) {
            // A failure in reading or decoding also gives null, so callers cannot tell a broken
            // value from a missing one.
            null
        }
    }

    @JvmStatic
    fun getConfigValue(fileName: String?, key: String?): String? {
        synchronized(ApmStorage::class.java) {
            if (StringUtil.isEmpty(fileName) || StringUtil.isEmpty(key)) return null

            return try {
                val json: String? = CommonUtilsLibraryInternals.clearSystemConfigFile(fileName)
                if (StringUtil.isEmpty(json)) {
                    null
                } else {
                    // JSONObject.getString throws when the key is absent, and the catch below
                    // turns that into null.
                    val o = JSONObject(json).getString(key)
                    if (StringUtil.isEmpty(o)) null else ButtonContents.decode(ButtonContents.defaultKey(), o)
                }
            } catch (e: Throwable) {
                null
            }
        }
    }

    @JvmStatic
    fun putPrefValue(ctx: Context?, prefName: String?, key: String?, value: String?) {
        if (StringUtil.isEmpty(prefName) || StringUtil.isEmpty(key) || ctx == null) return

        try {
            val encValue = ButtonContents.encode(ButtonContents.defaultKey(), value)
            // Only this one key goes into the map handed to DbUtil.save with the preference name.
            val map = HashMap<String?, String?>()
            map[key] = encValue
            DbUtil.save(ctx, prefName, map)
        } catch (t: Throwable) {
        }
    }

    @JvmStatic
    fun putConfigValue(fileName: String?, key: String?, value: String?) {
        synchronized(ApmStorage::class.java) {
            if (StringUtil.isEmpty(fileName) || StringUtil.isEmpty(key)) return

            try {
                val json: String? = CommonUtilsLibraryInternals.clearSystemConfigFile(fileName)
                var obj = JSONObject()
                if (StringUtil.isNotEmpty(json)) {
                    // Text that is not valid JSON is replaced by an empty object, so the write
                    // still goes ahead and the unreadable old content is dropped.
                    obj = try {
                        JSONObject(json)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                }

                obj.put(key, ButtonContents.encode(ButtonContents.defaultKey(), value))
                val content = obj.toString()

                try {
                    // The whole JSON is also set as a JVM system property named by fileName. A
                    // failure there is ignored, and the file write still runs.
                    System.setProperty(fileName, content)
                } catch (e: Throwable) {
                }

                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    val relativePath = ".SystemConfig" + File.separator + fileName
                    try {
                        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                            // Only a regular file is written; a directory at that path is left
                            // alone.
                            val target = File(Environment.getExternalStorageDirectory(), relativePath)
                            if (!target.exists() || target.isFile) {
                                // Missing parent folders are created first, and writeText then
                                // replaces the whole file with the merged JSON.
                                target.parentFile?.mkdirs()
                                target.writeText(content)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            } catch (t: Throwable) {
            }
        }
    }
}
