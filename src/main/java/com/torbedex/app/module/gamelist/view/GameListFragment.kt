/*
 * Shows a game grid, a two-entry menu and a rotating ad banner, all fed from GameViewModel and
 * GameManagerV2. initData starts the game-options fetch. initData3 then observes the results: when
 * all options arrive, the default category is requested, and each category result replaces the
 * grid contents. Every category switch goes through applyCategory, which stores the shared
 * top-level currentCategory, turns the empty and favorite keys into GlobalConstant request keys
 * and updates the menu highlight. Each activity-list update adds or removes entries in adBanners,
 * and the banner is then rebuilt from that list.
 */
package com.torbedex.app.module.gamelist.view

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torbedex.app.R
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.TemplateEnum
import com.torbedex.app.manager.GameCategory
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.app.module.gamelist.adapter.GameMenu
import com.torbedex.app.module.gamelist.adapter.GameMenuAdapter
import com.torbedex.app.module.gamelist.adapter.GamesViewAdapter
import com.torbedex.app.module.gamelist.adapter.ItemClickListener
import com.torbedex.app.module.gamelist.adapter.ItemListener
import com.torbedex.app.module.gamelist.viewModel.GameViewModel
import com.torbedex.app.module.index.view.IndexNavigator
import com.torbedex.app.module.index.view.activityListLiveData
import com.torbedex.app.utils.BitmapIndicator
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.jetthailibrary.model.ADBean
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.EventLog
import com.torbedex.jetthailibrary.model.EventType
import com.torbedex.jetthailibrary.model.GameData
import com.torbedex.jetthailibrary.model.LocationType
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.fragment_gamelist.*

class GameListFragment : BaseLifeCycleFragment<GameViewModel>(), ItemClickListener, ItemListener {
    // Entries passed to GameMenuAdapter in initView.
    private val menuItems = arrayListOf(GameMenu.HOME, GameMenu.SYSTEM_MY_FAVORITE)
    lateinit var mGameMenuAdapter: GameMenuAdapter
    lateinit var gameAdapter: GamesViewAdapter
    var gameManagerV2: GameManagerV2 = GameManagerV2

    // The list starts with two fixed ads. updateAdBanners inserts or removes the activity-driven
    // ads, and setBannerViewPager hands this same list to the banner adapter.
    private val adBanners: MutableList<ADBean> = mutableListOf(
        ADBean(com.th1games.tyboi.R.drawable.index_img_cashback_normal, null, "Template_netwin_lose_rebate"),
        ADBean(com.th1games.tyboi.R.drawable.index_img_dailydiamond_normal, null, "Template_return_bonus")
    )
    private var indexNavigator: IndexNavigator? = null
    private var activityList: List<ActivityData>? = null

    override fun getLayoutId() = com.th1games.tyboi.R.layout.fragment_gamelist
    // Keeps at most one banner entry per activity in step with activityList. It matches by
    // template when template is non-empty and by category otherwise. It returns early while
    // activityList is null or empty, so ads added earlier stay in place then. Example: template ""
    // and category 5, with a category-5 activity and no category-5 ad, inserts the reload-bonus
    // image at index 0. If that activity later disappears, the ad is removed.
    open fun updateAdBanners(template: String, category: Int?) {
        if (activityList.isNullOrEmpty()) return
        val isActivityExist = if (template.isNotEmpty()) activityList?.any { it.template == template } == true else  activityList?.any { it.category== category } == true
        val existingAd = adBanners.firstOrNull { if (template.isNotEmpty()) it.template == template else it.category == category }
        val isAdExist = existingAd != null

        // Index 0 puts each new ad ahead of the fixed ones. Because initData3 calls 5, 6,
        // TIME_BOMB and then SIGN_IN_TURNOVER_V2, each later insert pushes the earlier ones one
        // place back.
        val bannerPosition = 0 // 统一控制广告插入位置

        if (isActivityExist) {
            if (!isAdExist) {
                // Only these four keys have an image, so any other matching activity adds nothing.
                when {
                    template == TemplateEnum.TIME_BOMB.template ->
                        adBanners.add(bannerPosition, ADBean(com.th1games.tyboi.R.drawable.index_img_timebomb_normal, null, TemplateEnum.TIME_BOMB.template))

                    template == TemplateEnum.SIGN_IN_TURNOVER_V2.template ->
                        adBanners.add(bannerPosition, ADBean(com.th1games.tyboi.R.drawable.turnover_200, null, TemplateEnum.SIGN_IN_TURNOVER_V2.template))


                    category == 5 ->
                        adBanners.add(bannerPosition, ADBean(com.th1games.tyboi.R.drawable.index_img_20reloadbonus_normal, category, null))

                    category == 6 ->
                        adBanners.add(bannerPosition, ADBean(com.th1games.tyboi.R.drawable.index_img_reload_normal, category, null))
                }
            }
        } else {
            if (isAdExist) {
                adBanners.remove(existingAd)
            }
        }
    }


    override fun onCategoryClick(category: String) {
        selectCategory(category)
    }

    // A repeat selection of the current category is ignored. Otherwise the grid is cleared before
    // the new category request is made.
    fun selectCategory(category: String) {
        if (category == currentCategory) {
            return
        }
        gameAdapter.clear()
        applyCategory(category)
    }

    // Reports an activity_click event tagged with the ad location and the template, then asks the
    // navigator to open the activity. Nothing opens if setIndexNavigator was never given a
    // navigator.
    fun onAdClick(obj: ADBean) {
        val bundle = EventLog(
            UserInfo.getInstance().uidSite,
            UserInfo.getInstance().level,
        )
        bundle.location = LocationType.ad.name
        bundle.template = obj.template
        DataReportUtils.sendEvent(EventType.activity_click, bundle)
        indexNavigator?.openActivity(null, obj.template,obj.category)
    }

    override fun initView() {
        super.initView()
        gameManagerV2 = GameManagerV2

        gameAdapter = GamesViewAdapter(this, gameManagerV2)
        gameAdapter.repository = viewModel.mRepository
        // Both lists use a two-row horizontal staggered grid. The games adapter gets the view
        // model repository before it is attached.
        gameList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        gameList.adapter = gameAdapter

        // 初始化菜单列表
        mGameMenuAdapter = GameMenuAdapter(this)
        rvGameMenu.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        rvGameMenu.adapter = mGameMenuAdapter
        mGameMenuAdapter.setMenuList(menuItems)

        showSuccess()

    }

    override fun initData() {
        super.initData()
        // The result of this fetch arrives through getAllGameData, which initData3 observes.
        viewModel.fetchAllGameOptions()
    }

    override fun initData3() {
        // 观察游戏分类数据
        viewModel.getCategoryData().observe(this) { categoryData ->
            categoryData?.list?.let { newList ->
                gameAdapter.updateList(newList as MutableList<GameData>, true)
                // An empty result shows the title only while favorites is the current category.
                // Any non-empty result hides it.
                if (newList.isEmpty()) {
                    tvCategoryTitle.visibility =
                        if (currentCategory == GameCategory.SYSTEM_MY_FAVORITE.category) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                } else {
                    tvCategoryTitle.visibility = View.INVISIBLE
                }
            }
        }

        // 观察游戏数据
        viewModel.getAllGameData().observe(this) { result ->
            result?.let {
                // Options are stored in the shared top-level gameOptions before the default
                // category is requested.
                gameOptions = it

                // 在游戏数据加载完成后，加载默认分类
                viewModel.loadGameCategory(gameManagerV2.defaultCategoryId)
            }
        }
        // 监听游戏标签更新
        gameManagerV2.listLiveData.observe(this) { gameTags ->
            gameTags?.let {
                // A tag update refreshes the manager data and redraws the existing grid without
                // requesting a category.
                GameManagerV2.updateGameData()
                val updateMessage = "🔺mGameUpdateData ${it.size}"
                gameAdapter.refresh()
            }
        }

        // A category change reloads the current category. The initial empty value becomes the
        // sessionId request in applyCategory.
        gameManagerV2.categoryLiveData.observe(this) {
            // 加载当前分类的游戏列表
            applyCategory(currentCategory)

        }

        // 活动
        // ✅ 通过 Adapter 更新 UI
        activityListLiveData.observe(this) { activityList ->
            setActivityList(activityList)
            // The list is stored first because updateAdBanners reads it. The banner is rebuilt
            // only after all four updates, so it shows the final list.
            updateAdBanners("", 5)
            updateAdBanners("", 6)
            updateAdBanners(TemplateEnum.TIME_BOMB.template,null)
            updateAdBanners(TemplateEnum.SIGN_IN_TURNOVER_V2.template,null)
            setBannerViewPager()
        }

    }

    override fun onStart() {
        super.onStart()
        // Autoplay runs only between onStart and onStop. The lookup yields null while the fragment
        // has no view.
        val banner = view?.findViewById<Banner<ADBean, BannerImageAdapter<ADBean>>>(R.id.banner)
        banner?.start()
    }

    override fun onStop() {
        super.onStop()
        val banner = view?.findViewById<Banner<ADBean, BannerImageAdapter<ADBean>>>(R.id.banner)
        banner?.stop()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Called on every activity update. It binds each ADBean's drawable as the item background,
    // switches slides every 3000 ms and sends clicks to onAdClick. It does nothing when the view
    // or banner is absent.
    fun setBannerViewPager() {
        val banner = view?.findViewById<Banner<ADBean, BannerImageAdapter<ADBean>>>(R.id.banner)
        banner?.let {
            it.addBannerLifecycleObserver(this)
            it.setIndicator(BitmapIndicator(it.context))
            it.setAdapter(object : BannerImageAdapter<ADBean>(adBanners) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: ADBean,
                    position: Int,
                    size: Int
                ) {
                    holder.imageView.setBackgroundResource(data.imageRes)
                }
            })
            it.setOnBannerListener(object : OnBannerListener<ADBean> {
                override fun OnBannerClick(data: ADBean, position: Int) {
                    onAdClick(data)
                    println("BannerImageHolder ${data.template} position:$position")
                }
            })
            it.setLoopTime(3000)
            it.setIndicatorWidth(60, 60)
        }
    }

    // A game item opens its detail, with gameCode set from bean.g. Any other item acts as a
    // category link through its id. A missing detail or an empty id does nothing.
    override fun onGameClick(bean: GameData) {
        //游戏跳转
        if (bean.isGame()) {
            bean.detail?.let {
                it.gameCode = bean.g
                indexNavigator?.openGameOption(it)
            }
        } else {
            if (bean.id.isNotEmpty()){
                selectCategory(bean.id)
            }
        }
    }

    fun setIndexNavigator(indexNavigator: IndexNavigator?) {
        this.indexNavigator = indexNavigator
    }

    fun setActivityList(activityList: List<ActivityData>?) {
        this.activityList = activityList
    }
    // currentCategory is set before the request, so later observers compare against the new value.
    // Example: favorites sends the authToken request without touching the highlight. The highlight
    // changes only when the key already equals sessionId or authToken, and any other id sets it to
    // NONE.
    fun applyCategory(category: String) {
        currentCategory = category

        var requestCategory = category
        when (category) {
            "" -> requestCategory = GlobalConstant.sessionId
            GameCategory.SYSTEM_MY_FAVORITE.category -> requestCategory = GlobalConstant.authToken
            GlobalConstant.sessionId ->   mGameMenuAdapter.selectedMenu = GameMenu.HOME
            GlobalConstant.authToken -> mGameMenuAdapter.selectedMenu = GameMenu.SYSTEM_MY_FAVORITE
            else ->  mGameMenuAdapter.selectedMenu = GameMenu.NONE
        }

       viewModel.loadGameCategory(requestCategory)

    }


}
