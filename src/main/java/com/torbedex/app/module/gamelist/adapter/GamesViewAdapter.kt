/*
 * Shows game entries and non-game entries in a staggered grid, with games as small cells and other
 * entries as full-width cells. updateList resets each entry's flags, reads status, favorites and
 * new/hot ids from gameManager, orders and sorts the list by status, then rebinds everything. Each
 * holder's bind attaches option details from the gameOptions cache or, failing that, from
 * repository, and then loads the icon through Glide. Asynchronous callbacks check the holder's
 * gameData by identity before touching views, because holders are recycled. A favorite toggle
 * changes the entry at once and is then synced with the server.
 */
package com.torbedex.app.module.gamelist.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torbedex.app.R
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.common.extension.getGameIconUrl
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.constants.MusicType
import com.torbedex.app.http.APICallback
import com.torbedex.app.http.APIHandler
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.app.module.gamelist.view.gameOptions
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.BindingUtils
import com.torbedex.app.utils.ImageUtils
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.model.GameCategoryData
import com.torbedex.jetthailibrary.model.GameData
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.jetthailibrary.network.repository.GameRepository

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.view_holder_game_item.view.*

class GamesViewAdapter(mItemClickListener: ItemListener, gameManager: GameManagerV2) : RecyclerView.Adapter<GamesViewAdapter.mViewHolder>() {

    private val tag = this::class.java.simpleName

    // getItemViewType returns one of these two values and onCreateViewHolder compares against
    // bigViewType to pick the layout.
    private val normalViewType: Int = 1
    private var bigViewType: Int = 0
    // Only updateList replaces this list, and holders read it by adapterPosition in their click
    // handlers.
    var items: MutableList<GameData> = mutableListOf()
        private set

    val listener:ItemListener  = mItemClickListener
    // When this is null, a game missing from the gameOptions cache never gets its detail or its
    // image loaded in bind.
    var repository: GameRepository? = null
    val gameManager = gameManager
    // Set only through updateList; when false, bind hides the favorite icon and skips setting its
    // selected state.
    var favoriteVisible = false
        private set


    // gameData is the entry currently bound, so late repository or API callbacks can tell whether
    // this holder now shows a different entry.
    inner class mViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var gameData: GameData? = null
            private set

        init {
            // handle click events of the ui elements
            view.gameIcon.setDebouncedClickListener {
                // adapterPosition can be -1 while the layout is changing, and getOrNull then
                // yields null, so the click is ignored.
                items.getOrNull(adapterPosition)?.let {
                    listener.onGameClick(it)
                }
            }
            view.favoriteIcon.setDebouncedClickListener(300) {
                var bean = items.getOrNull(adapterPosition)
                bean?.let { data ->
                    onFavoriteClick(it, data)
                }
            }

        }

        @SuppressLint("SetTextI18n")
        fun bind(bean: GameData, position: Int) {
            gameData = bean
            val isGame = bean.isGame()
            val isBig = bean.isBig
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = isBig
            if (isGame) {
                // The cache is keyed by game code, and a hit fills detail and loads the image
                // straight away.
                var mGameDetail = gameOptions?.get(bean.g)
                mGameDetail?.let {
                    bean.detail = it
                    loadImage(bean)
                } ?: run {
                    // On success or error the image is loaded only if this holder still shows the
                    // same bean; after an error, detail keeps whatever value it already had.
                    repository?.let { repo ->
                        repo.GetGameOption(bean.g!!)
                            ?.subscribe(object : Consumer<GameOptionData> {
                                override fun accept(data: GameOptionData) {
                                    bean.detail = data
                                    if (gameData === bean) loadImage(bean)
                                }
                            }, object : Consumer<Throwable> {
                                override fun accept(throwable: Throwable) {
                                    if (gameData === bean) loadImage(bean)
                                }
                            })
                    }


                }

                if(favoriteVisible) {
                    bean.isFavorite = bean.isFavorite
                    itemView.favoriteIcon.isSelected = bean.isFavorite
                }

                // Priority: both flags show the combined tag, then hot alone, then new alone,
                // otherwise the tag is hidden but keeps its space.
                if (bean.isHotTag && bean.isNewTag) {
                    itemView.gameTag.visibility = View.VISIBLE
                    itemView.gameTag.setImageResource(R.drawable.icontag_img_tyboi_normal)
                } else if (bean.isHotTag) {
                    itemView.gameTag.visibility = View.VISIBLE
                    itemView.gameTag.setImageResource(R.drawable.icontag_img_hot_normal)
                } else if (bean.isNewTag) {
                    itemView.gameTag.visibility = View.VISIBLE
                    itemView.gameTag.setImageResource(R.drawable.icontag_img_new_normal)
                } else{
                    itemView.gameTag.visibility = View.INVISIBLE
                }

                itemView.favoriteIcon.visibility =  if (favoriteVisible) View.VISIBLE else View.INVISIBLE
                itemView.gameTag.visibility = if (bean.isHotTag || bean.isNewTag) View.VISIBLE else  View.INVISIBLE

            } else {
                // Non-game entries skip the detail lookup and load bean.image directly.
                loadImage(bean)
            }

            }
        /**
         * A detail icon URL overrides bean.image, and with no usable link it returns early, so a
         * recycled view keeps its previous image.
         */
        fun loadImage(bean: GameData) {
            var link:Any? = bean.image
            bean.detail?.let {
                link = getGameIconUrl(it)
            }
            if (link == null || link.toString().isEmpty()) {
                // Handle the case where imageUrl is null or empty
                return
            }


            val bigImgDefaultResId = R.drawable.error404_en_us_l
            val smallImgDefaultResId = R.drawable.error404_en_us_m

            // Non-game entries are never grayed on the icon, but the favorite icon's filter
            // follows isEnable for every entry.
            BindingUtils.setEnabledGray(itemView.gameIcon, if(bean.isGame()) bean.isEnable() else true)
            itemView.favoriteIcon.colorFilter = if(bean.isEnable()) null else AppTool.getInstance().grayColorFilter

            val imageOptions =  FitCenter()
            // Both the full image and the thumbnail prefer an existing local file and otherwise
            // fall back to the remote link.
            val file  =  ImageUtils.getGameImageFile(link!!.toString())
            val thumbUrl = ImageUtils.getThumbnailUrl(link!!.toString())

            val fileThumb  =  ImageUtils.getGameImageFile(thumbUrl)
            Glide.with(itemView.gameIcon.context).load(if (file != null && file.exists()) file else link)
                .thumbnail(Glide.with(itemView.gameIcon.context).load(if (fileThumb != null && fileThumb.exists()) fileThumb else link))
                .error(if (bean.isBig) bigImgDefaultResId else smallImgDefaultResId)
                .optionalTransform(FitCenter())
                .skipMemoryCache(true)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(imageOptions))
                .listener(object : RequestListener<Drawable> {
                    // A loaded image hides the text name, and a failed load shows the entry's
                    // default name instead; returning false lets Glide still set the drawable or
                    // the error placeholder.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        itemView.gameName.text = "";
                        return false;
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        // This reads the holder's current gameData, which may differ from bean if
                        // the view was rebound before the load ended.
                        itemView.gameName.text = gameData!!.getDefaultName();
                        return false; // important to return false so the error placeholder can be placed
                    }
                })
                .into(itemView.gameIcon)


            //加入点击效果
            BindingUtils.setPressEffect(itemView.gameIcon, true)
        }

        /**
         * Flips the state at once and plays the matching sound, then asks the server to store it.
         */
        fun onFavoriteClick(view: View, nowBean: GameData) {
            val onClick = !nowBean.isFavorite
            MusicUtil.playSound(if(onClick)  MusicType.favorite_click else MusicType.favorite_unclick )
            nowBean.isFavorite = onClick
            view.favoriteIcon.isSelected = onClick

            //update and sync favorite state with sever
            val arrayField:JsonArray = JsonArray().apply { add(nowBean.g) }
            val param = JsonObject().apply {this.add("games",arrayField) }
            APIHandler.setFavoriteGame(nowBean.g, onClick, object : APICallback<GameCategoryData> {
                //fails on adding favorite
                override fun onFailed(obj: Any?) {
                    // On failure the state is reset from gameManager, and the icon is updated only
                    // if this holder still shows nowBean.
                    var favorite = gameManager.containsGame(nowBean.g)
                    nowBean.isFavorite = favorite
                    if (gameData === nowBean) view.favoriteIcon.isSelected = favorite
                }

                //adding favorite successful
                override fun onSuccess(result: GameCategoryData) {
                    //update favorite list with what has been returned
                    GameManagerV2.clearGameCodes()
                    // On success the manager's favorite codes are replaced with the server's list;
                    // the adapter itself is not refreshed here.
                    GameManagerV2.updateGameCodes(result.list)
                }
            })

        }
    }// inner class mViewHolder


    // Empties the list in place and rebinds, so every cell disappears.
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // isBig is set by updateList: false for games and true for non-games.
        return if (items[position].isBig) bigViewType else normalViewType
    }

    override fun onBindViewHolder(holder: mViewHolder, position: Int) {
        // call the binding function
        holder.bind(items[position],position)
    }

    // Big entries use the full-width layout, and all other view types use the normal item layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): mViewHolder {
        var mVH: mViewHolder
        if (viewType == bigViewType) {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_game_big, parent, false)
            mVH = mViewHolder(v)
        } else {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_game_item, parent, false)
            mVH = mViewHolder(v)
        }

        return mVH
    }

    // Reruns updateList on a copy of the current entries, which recomputes status, favorites, tags
    // and order.
    fun refresh() {
        updateList(
            ArrayList(this.items),
            favoriteVisible
        )
    }

    //re-sort
    fun updateList(newList: List<GameData>?, favoriteVisible: Boolean) {
        // A null list leaves both items and favoriteVisible unchanged.
        val games = newList?: return
        this.favoriteVisible = favoriteVisible

        // Every game is forced small and gets fresh status and favorite values from gameManager.
        val gameEntries = games.filter { it.isGame() }
        gameEntries.forEach {
            it.isBig = false
            it.status = gameManager.getGameStatus(it)
            it.isFavorite = gameManager.containsGame(it.g)

        }

        val nonGameEntries = games.filter { !it.isGame() }
        nonGameEntries.forEach { it.isBig = true }
        // Tags are cleared first, so only ids currently listed by gameManager end up tagged.
        games.forEach { it.isNewTag = false; it.isHotTag = false }
        var tmpItems: MutableList<GameData>

        //sort New
        val newGameIds =  gameManager.newGameIds
        val hotGameIds =  gameManager.topGameIds
        // In staging, new games come first in newGameIds order, then hot games that are not new in
        // topGameIds order, then the rest; ids with no matching entry are dropped. Example: new
        // [A], top [A,B], games [C,B,A] gives [A,B,C], with A tagged both new and hot.
        if(GlobalConstant.isStagingEnvironment()) {

            val newGames = newGameIds.mapNotNull { selectedValue ->
                games.find { selectedValue == it.g }
            }.toMutableList()

            val hot = hotGameIds.filter { it -> !newGameIds.contains(it) }.mapNotNull { selectedValue ->
                games.find { selectedValue == it.g }
            }.toMutableList()


            newGames.forEach { it.isNewTag = true; it.isHotTag = hotGameIds.contains(it.g)}
            hot.forEach { it.isHotTag = true }
            val otherGames = games.filter { it -> !newGameIds.contains(it.g) }.filter { it -> !hotGameIds.contains(it.g) }.toMutableList()

            tmpItems = (newGames + hot + otherGames) as MutableList<GameData>
        }
        else {
            // Outside staging the input order is kept and only the tag flags are set.
            games.filter { it -> (newGameIds.contains(it.g)) }.apply {
                forEach { it.isNewTag = true }
            }

            games.filter { it -> (hotGameIds.contains(it.g)) }.apply {
                forEach { it.isHotTag = true }
            }
            tmpItems = games.toMutableList()

        }
        // sortedBy is stable, so entries with equal status keep the order built above, for example
        // [A,B,C] with statuses [1,0,1] becomes [B,A,C].
        tmpItems = tmpItems.sortedBy { it.status }.toMutableList()

        items = tmpItems

        notifyDataSetChanged()
    }
}
