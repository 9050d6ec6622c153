/*
 * Holds two top-level LiveData holders, one for the user and one for the activity list, shared by
 * every importer of this package.
 */
package com.torbedex.app.module.index.view

import androidx.lifecycle.MutableLiveData
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.UserData

val userDataLiveData = MutableLiveData<UserData>()

val activityListLiveData = MutableLiveData<List<ActivityData>>()
