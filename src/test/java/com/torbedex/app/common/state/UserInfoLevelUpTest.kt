/*
 * Checks that checkLevelUpgrade reports a level above the last seen one exactly once, and reports
 * nothing before any level has been seen. setUp runs the library and AppCache init on a plain
 * Application before taking the UserInfo singleton. Each test sets the seen level, then replaces
 * userData with one at a new level.
 */
package com.torbedex.app.common.state

import android.app.Application
import com.torbedex.app.application.AppCache
import com.torbedex.app.http.ApiConfig
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.model.UserData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The level-up check behind the lobby's level-up dialog (showCheckFlowDialog).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserInfoLevelUpTest {

    private lateinit var userInfo: UserInfo

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        JetthaiLibrary.init(ApiConfig.apiBaseUrl, "127.0.0.1", "secret", app, "1.0")
        AppCache.getInstance().init(app)
        userInfo = UserInfo.getInstance()
    }

    private fun atLevel(level: Int) {
        // Only the level differs from a default UserData, so the check sees nothing else.
        userInfo.userData = UserData().copy(level = level)
    }

    @Test
    fun eachHigherLevelIsReportedOnce() {
        userInfo.setUpgradeLevelSeen(3)

        atLevel(4)
        assertTrue(userInfo.checkLevelUpgrade())
        // A second check at the same level is false, so the first true must have recorded 4 as
        // seen.
        assertFalse(userInfo.checkLevelUpgrade())

        atLevel(6)
        // 6 is above 4, so a jump of two levels still reports once.
        assertTrue(userInfo.checkLevelUpgrade())
        assertFalse(userInfo.checkLevelUpgrade())
    }

    @Test
    fun sameOrLowerLevelIsNotReported() {
        userInfo.setUpgradeLevelSeen(5)

        atLevel(5)
        assertFalse(userInfo.checkLevelUpgrade())
        atLevel(2)
        assertFalse(userInfo.checkLevelUpgrade())
    }

    @Test
    fun nothingIsReportedBeforeALevelIsSeen() {
        // -1 means no level has been seen, so even level 9 below is not reported.
        userInfo.setUpgradeLevelSeen(-1)

        atLevel(9)
        assertFalse(userInfo.checkLevelUpgrade())
    }
}
