/*
 * Decides whether the Android version in a remote ConfigBean is newer than the installed version
 * name. checkUpdate returns false when either the version block or its android field is null.
 */
package com.torbedex.app.utils

import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.app.tool.AppTool
import java.util.regex.Pattern

object UpdateUtils {

    /**
     * Splits both versions on non-digits and compares them segment by segment as numbers, skipping
     * non-numeric remote segments and treating a missing or non-numeric local segment as 0. For
     * remote 1.2.10 against local 1.2.9, the third segment compares 10 with 9 and gives a positive
     * result. When all segments match, a longer remote gives 0, as with 1.3.0 against 1.3.
     * Otherwise plain string comparison decides, so 1.3 against 1.3.0 is negative.
     */
    private fun compareVersions(remoteVersion: String, localVersion: String): Int {
        val pattern = Pattern.compile("[^0-9]")
        val localData = localVersion.split(pattern)
        val newData = remoteVersion.split(pattern)
        newData.mapIndexed { index, s ->
            s.toIntOrNull()?.let {
                val n1 = localData.getOrNull(index)?.toIntOrNull() ?: 0
                val diff = it.compareTo(n1)

                if (diff != 0) {
                    // This return leaves compareVersions itself, which works because mapIndexed is
                    // inline.
                    return diff
                }
            }
        }

        return if (newData.size > localData.size) 0 else remoteVersion.compareTo(localVersion)
    }

    private fun isNeedUpdate(remoteVersion: String, localVersion: String): Boolean {
        val diff = compareVersions(remoteVersion, localVersion)
        val isNeedUpdateVersion = diff > 0
        print("\uD83D\uDD3AlocalVersion::" + localVersion + " newVersion:: " + remoteVersion + " diff: " + diff + " isNeedUpdateVersion: "+isNeedUpdateVersion)
        return isNeedUpdateVersion

    }

    fun checkUpdate(data: ConfigBean):Boolean{
        var isNeedUpdate = false
        data.version?.let {
            it.android?.let {
                isNeedUpdate = isNeedUpdate(it,AppTool.getVersionName())
            }
        }

        return isNeedUpdate
    }
}
