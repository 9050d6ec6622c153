/*
 * Holds typed references to the six views of one leaderboard row, plus the ranking record they
 * show; the subclass fills these fields from the inflated layout and binds the record's values
 * into them whenever the record changes.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.torbedex.jetthailibrary.model.RankingData;

public abstract class ViewHolderLeaderboardItemBinding extends ViewDataBinding {

  public final ImageView ivRankBadge;

  public final LinearLayout layoutRank;

  public final ImageView ivAvatar;

  public final TextView tvNickName;

  public final TextView tvRankOrder;

  public final TextView tvTotal;

  /**
   * Row data read on each binding pass; when it is null, every text is set to null and the
   * position counts as 0.
   */
  protected RankingData rankingData;

  protected ViewHolderLeaderboardItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRankBadge, LinearLayout layoutRank, ImageView ivAvatar,
      TextView tvNickName, TextView tvRankOrder, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRankBadge = ivRankBadge;
    this.layoutRank = layoutRank;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.tvRankOrder = tvRankOrder;
    this.tvTotal = tvTotal;
  }
}
