/*
 * Exposes the game statement list as LiveData, and getStatement asks AccountRepository to fill
 * mStatementData, which the fragment observes.
 */
package com.torbedex.app.module.statement.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.StatementData
import com.torbedex.jetthailibrary.network.repository.AccountRepository

class StatementGameViewModel(application: Application) : BaseViewModel<AccountRepository>(application) {

    var mStatementData = MutableLiveData<List<StatementData>>()

    fun getStatement() {
        mRepository.getStatementsGame(mStatementData)
    }
}
