/*
 * Callback that receives the clicked view and its row position.
 */
package com.torbedex.app.module.activities.adapter

import android.view.View

interface RewardItemClickListener {
    fun onItemClick(view: View, position: Int)
}
