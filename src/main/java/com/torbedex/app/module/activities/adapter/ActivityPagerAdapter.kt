/*
 * Builds one pager page for each activity record and appends it to the fragment adapter. The
 * fragment class is picked from the record's activity type. For sign-in records, the record's
 * template also decides which page is used. Pages are added in the same order as the input list,
 * so page order follows the list the caller passes in.
 */
package com.torbedex.app.module.activities.adapter

import androidx.fragment.app.FragmentManager

import com.torbedex.app.adapter.FragmentAdapter
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.constants.TemplateEnum
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.activities.view.ActivityBaseFragment
import com.torbedex.app.module.activities.view.ActivityBaseGameFragment
import com.torbedex.app.module.activities.view.ActivityShareFragment
import com.torbedex.app.module.activities.view.PromoCodeFragment
import com.torbedex.app.module.activities.view.RewardDataFragment
import com.torbedex.app.module.activities.view.SignInFragment
import com.torbedex.app.module.activities.view.TimeBombFragment
import com.torbedex.app.module.activities.view.TurnoverFragment
import com.torbedex.jetthailibrary.base.BaseFragment
import com.torbedex.jetthailibrary.model.ActivityData

class ActivityPagerAdapter(fragmentManager: FragmentManager, private val dialog: ActivitiesDialog) :
    FragmentAdapter(fragmentManager) {

    /**
     * Add action or event fragments to this page adapter
     */
    fun addActivityFragments(activityList: List<ActivityData>) {
        // An empty list adds no pages. Each call appends its pages through addFragment, after
        // whatever pages are already there.
        for (activityData in activityList) {
            var fragment: BaseFragment
            when (ActivityType.fromValue(activityData.activityType)) {
                ActivityType.SHARE -> {
                    fragment = ActivityShareFragment(dialog, activityData)
                }

                ActivityType.SIGNIN -> {
                    // A sign-in record with the SIGN_IN_TURNOVER_V2 template gets the turnover
                    // page; a sign-in record with any other template gets the plain sign-in page.
                    if (TemplateEnum.fromTemplate(activityData.template) == TemplateEnum.SIGN_IN_TURNOVER_V2) {
                        fragment = TurnoverFragment(dialog, activityData)
                    } else {
                        fragment = SignInFragment(dialog, activityData)
                    }
                }

                ActivityType.TIME_BOMB -> {
                    fragment = TimeBombFragment(dialog, activityData)
                }

                ActivityType.REWARD -> {
                    // Unlike the other branches, this page receives only the dialog and not the
                    // activity record.
                    fragment = RewardDataFragment(dialog)
                }

                ActivityType.SPECIFYBETS -> {
                    fragment = ActivityBaseGameFragment(dialog, activityData)
                }

                ActivityType.PROMOCODE -> {
                    // The promo-code page is built with neither the dialog nor the activity
                    // record.
                    fragment = PromoCodeFragment()
                }

                else -> {
                    // Any type not matched above falls back to the generic activity page, which
                    // picks its confirm action from the activity type.
                    fragment = ActivityBaseFragment(dialog, activityData)
                }
            }
            addFragment(fragment)
        }
    }
}
