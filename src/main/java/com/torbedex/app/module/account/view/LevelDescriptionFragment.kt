/*
 * Builds the level description screen from the level mode held by the UserInfo singleton. When the
 * view is set up, the same diamond icon is placed before four diamond labels, and the level badges
 * are then marked selected. Selection is cumulative: a level turns on its own badge and every
 * lower one, in the order elite, pro, master, champion, legendary. The level mode is read only
 * when initView runs.
 */
package com.torbedex.app.module.account.view

import android.widget.ImageView
import android.widget.TextView
import com.torbedex.app.R
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.LevelModePT88
import com.torbedex.app.module.account.viewmodel.AccountViewModel

class LevelDescriptionFragment : BaseLifeCycleFragment<AccountViewModel>() {
    /**
     * The layout comes from com.th1games.tyboi.R, while the ids looked up in initView come from
     * the imported com.torbedex.app.R, so the layout has to contain those ids.
     */
    override fun getLayoutId(): Int = com.th1games.tyboi.R.layout.fragment_leveldescription
    /**
     * Left empty because the screen loads nothing here and takes everything it shows from UserInfo
     * in initView.
     */
    override fun initData3() {
    }

    /**
     * requireView throws if the fragment has no view yet, so this must run only once the layout
     * has been inflated. super.initView is called before any lookup.
     */
    override fun initView() {
        super.initView()

        // Only the start (left) drawable is set, and the 0s leave top, end and bottom empty. The
        // icon comes from com.th1games.tyboi.R while the view ids come from com.torbedex.app.R.
        requireView().findViewById<TextView>(R.id.diamond3000)
            .setCompoundDrawablesWithIntrinsicBounds(com.th1games.tyboi.R.drawable.topmenu_icon_diamond_normal_s,0,0,0)
        requireView().findViewById<TextView>(R.id.diamond6000)
            .setCompoundDrawablesWithIntrinsicBounds(com.th1games.tyboi.R.drawable.topmenu_icon_diamond_normal_s,0,0,0)
        requireView().findViewById<TextView>(R.id.diamond12000)
            .setCompoundDrawablesWithIntrinsicBounds(com.th1games.tyboi.R.drawable.topmenu_icon_diamond_normal_s,0,0,0)
        requireView().findViewById<TextView>(R.id.diamond25000)
            .setCompoundDrawablesWithIntrinsicBounds(com.th1games.tyboi.R.drawable.topmenu_icon_diamond_normal_s,0,0,0)

        // Highlight every level badge up to the user's current level
        when(UserInfo.getInstance().levelMode){
            // Rookie is below all five badges, so every badge is cleared. Each branch sets all
            // five badges explicitly, so the result does not depend on their state before this
            // call.
            LevelModePT88.rookie->{
                requireView().findViewById<ImageView>(R.id.levelElite).isSelected =false
                requireView().findViewById<ImageView>(R.id.levelPro).isSelected =false
                requireView().findViewById<ImageView>(R.id.levelMaster).isSelected =false
                requireView().findViewById<ImageView>(R.id.levelChampion).isSelected =false
                requireView().findViewById<ImageView>(R.id.levelLegendary).isSelected =false
            }
            LevelModePT88.elite->{
                requireView().findViewById<ImageView>(R.id.levelElite).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelPro).isSelected =false
                requireView().findViewById<ImageView>(R.id.levelMaster).isSelected =false
                requireView().findViewById<ImageView>(R.id.levelChampion).isSelected =false
                requireView().findViewById<ImageView>(R.id.levelLegendary).isSelected =false
            }
            LevelModePT88.pro->{
                requireView().findViewById<ImageView>(R.id.levelElite).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelPro).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelMaster).isSelected =false
                requireView().findViewById<ImageView>(R.id.levelChampion).isSelected =false
                requireView().findViewById<ImageView>(R.id.levelLegendary).isSelected =false
            }
            // For example, master turns on elite, pro and master, and clears champion and
            // legendary, so three of the five badges show as selected.
            LevelModePT88.master->{
                requireView().findViewById<ImageView>(R.id.levelElite).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelPro).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelMaster).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelChampion).isSelected =false
                requireView().findViewById<ImageView>(R.id.levelLegendary).isSelected =false
            }
            LevelModePT88.champion->{
                requireView().findViewById<ImageView>(R.id.levelElite).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelPro).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelMaster).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelChampion).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelLegendary).isSelected =false
            }
            // Legendary is the top level, so this is the only branch that selects all five badges.
            LevelModePT88.legendary->{
                requireView().findViewById<ImageView>(R.id.levelElite).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelPro).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelMaster).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelChampion).isSelected =true
                requireView().findViewById<ImageView>(R.id.levelLegendary).isSelected =true
            }
            else->{
            }
        }
        // This is reached after every branch. A level mode matching none of the six cases falls to
        // the empty else, which leaves all five badges in whatever state they were already in.
        showSuccess()
    }

    /**
     * This only defers to the base class. View lookups are local to initView and no view is kept
     * in a field, so there is nothing more to release here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
