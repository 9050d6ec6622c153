/*
 * Gives screens a shared base that routes locale handling through a LocalizationActivityDelegate,
 * sets the subclass layout and then runs initView and then initData. It registers with AppManager
 * on create and removes itself on destroy. Each resume goes full screen, hides the navigation bar,
 * keeps the screen on and starts DomainSwitchRepo updates, and each pause stops them. Back exits
 * the app only on a second press within two seconds.
 */
package com.torbedex.jetthailibrary.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener
import com.torbedex.jetthailibrary.common.utils.AppManager
import com.torbedex.jetthailibrary.ext.DisplayUtil
import com.torbedex.jetthailibrary.ext.NavigationBarUtil
import com.torbedex.jetthailibrary.hostswitch.DomainSwitchRepo
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadSir
import io.reactivex.disposables.Disposable
import java.util.Locale

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity(), OnLocaleChangedListener {

    private val localizationDelegate = LocalizationActivityDelegate(this)
    /**
     * Subclasses assign this; onDestroy disposes only the one Disposable held here at that time.
     */
    protected var disposable: Disposable? = null
    /**
     * Time of the previous back press in milliseconds; it starts at 0, so the first press only
     * records its time.
     */
    private var pressTime = 0L

    protected open fun addFragment(
            @IdRes containerViewId: Int,
            fragment: Fragment,
            fragmentTag: String
    ) {
        // commit() schedules the add rather than running it at once, so the fragment is not
        // attached when this method returns.
        supportFragmentManager.beginTransaction().apply {
            add(containerViewId, fragment, fragmentTag)
        }.commit()
    }

    override fun attachBaseContext(newBase: Context) {
        // From API 17 the locale is applied as an override configuration, which has to be set
        // before the base context is attached; older versions wrap the context itself instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            applyOverrideConfiguration(localizationDelegate.updateConfigurationLocale(newBase))
            super.attachBaseContext(newBase)
        } else {
            super.attachBaseContext(localizationDelegate.attachBaseContext(newBase))
        }
    }

    override fun getApplicationContext(): Context = localizationDelegate.getApplicationContext(super.getApplicationContext())

    fun getCurrentLanguage(): Locale = localizationDelegate.getLanguage(this)

    override fun getResources(): Resources = localizationDelegate.getResources(super.getResources())

    open fun setLanguage(language: String) = localizationDelegate.setLanguage(this, language)

    fun setLanguage(language: String, country: String) = localizationDelegate.setLanguage(this, language, country)

    fun setLanguage(locale: Locale) = localizationDelegate.setLanguage(this, locale)

    override fun onAfterLocaleChanged() {}

    override fun onBeforeLocaleChanged() {}

    /**
     * super is never called, so a single press does not finish the screen. Presses at 10000 and
     * 11500 ms differ by 1500, which is at most 2000, so the app exits; presses at 10000 and 12500
     * differ by 2500, so only the time is stored.
     */
    override fun onBackPressed() {
        val time = System.currentTimeMillis()
        if (time - pressTime <= 2000) {
            AppManager.instance.exitApp(this)
        }
        pressTime = time
    }

    abstract fun getLayoutId(): Int
    /**
     * Created on first access, which wraps this activity in LoadSir; the reload callback calls
     * reLoad, which does nothing unless overridden.
     */
    protected val loadService by lazy {
        val loadService = LoadSir.getDefault().register(this, Callback.OnReloadListener { reLoad() })
        loadService
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener and the delegate are set up before super.onCreate, so the delegate sees the
        // activity before it builds its state.
        localizationDelegate.addOnLocaleChangedListener(this)
        localizationDelegate.onCreate()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        AppManager.instance.addActivity(this)
        // initView runs after setContentView, so views from getLayoutId can be looked up there;
        // initData follows it.
        initView()
        initData()
    }

    open fun initView() {}

    open fun initData() {}

    open fun reLoad() {}

    override fun onDestroy() {
        super.onDestroy()

        disposable?.dispose()

        AppManager.instance.removeActivity(this)
    }

    override fun onPause() {
        super.onPause()
        DomainSwitchRepo.stopUpdate()
    }

    override fun onResume() {
        super.onResume()
        localizationDelegate.onResume(this)
        DisplayUtil.setFullScreen(this, true)
        NavigationBarUtil.hideNavigationBar(this.window)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        DomainSwitchRepo.startUpdate()
    }
}
