/*
 * Maps Android layout resource ids and view tags to the binding classes for this module's 31
 * layouts, so that an inflated, tagged root view can be wrapped in its matching ViewDataBinding.
 * The single-view getDataBinder turns a layout id into a small local code through layoutCodes,
 * checks the root view's tag against the expected "layout/<name>_0" string and constructs the
 * binding. getLayoutId goes the other way, from tag string to layout id, through
 * InnerLayoutIdLookup. Both lookups answer null or 0 for anything they do not know, and
 * collectDependencies names two further mappers whose layouts this class does not resolve itself.
 * The layout codes, the switch cases and the tag table must list the same layouts with matching
 * codes and tags.
 */
package com.torbedex.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbedex.app.databinding.ActivityIndexBindingImpl;
import com.torbedex.app.databinding.ActivityLoginBindingImpl;
import com.torbedex.app.databinding.FragmentActivityBaseBindingImpl;
import com.torbedex.app.databinding.FragmentActivityBaseGameBindingImpl;
import com.torbedex.app.databinding.FragmentActivityTurnoverBindingImpl;
import com.torbedex.app.databinding.FragmentAffiliateBindingImpl;
import com.torbedex.app.databinding.FragmentGameviewBindingImpl;
import com.torbedex.app.databinding.FragmentLoadcardPayBindingImpl;
import com.torbedex.app.databinding.FragmentManualpayBindingImpl;
import com.torbedex.app.databinding.FragmentPromocodeBindingImpl;
import com.torbedex.app.databinding.FragmentPwaBindingImpl;
import com.torbedex.app.databinding.FragmentSigninBindingImpl;
import com.torbedex.app.databinding.FragmentThirdPayBindingImpl;
import com.torbedex.app.databinding.FragmentTimebombBindingImpl;
import com.torbedex.app.databinding.FragmentTransactionBindingImpl;
import com.torbedex.app.databinding.IncludeBankStep1BindingImpl;
import com.torbedex.app.databinding.IncludeBankStep2BindingImpl;
import com.torbedex.app.databinding.IncludeBonusDetailBindingImpl;
import com.torbedex.app.databinding.IncludeLoadCardBindingImpl;
import com.torbedex.app.databinding.ViewAvatarBindingImpl;
import com.torbedex.app.databinding.ViewHolderActivityGameBindingImpl;
import com.torbedex.app.databinding.ViewHolderDiamondFooterBindingImpl;
import com.torbedex.app.databinding.ViewHolderGameBindingImpl;
import com.torbedex.app.databinding.ViewHolderGameItemBindingImpl;
import com.torbedex.app.databinding.ViewHolderHistoryHeaderBindingImpl;
import com.torbedex.app.databinding.ViewHolderHistoryItemBindingImpl;
import com.torbedex.app.databinding.ViewHolderLeaderboardItemBindingImpl;
import com.torbedex.app.databinding.ViewHolderLuckyBindingImpl;
import com.torbedex.app.databinding.ViewHolderMailboxBindingImpl;
import com.torbedex.app.databinding.ViewQrcodeResultBindingImpl;
import com.torbedex.app.databinding.WebviewErrorPageBindingImpl;
import com.th1games.tyboi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless apart from two static lookup tables filled once at class initialization, so every
 * instance answers identically and instances can be created freely.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Translates an R.layout id into a dense local code from 1 to 31 that the switch in
   * getDataBinder dispatches on; the initial capacity 31 matches the number of entries.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(31);

  static {
    // Codes start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
    // reads 0 as "not a layout of this module".
    layoutCodes.put(R.layout.activity_login, 1);
    layoutCodes.put(R.layout.fragment_activity_base, 2);
    layoutCodes.put(R.layout.fragment_activity_base_game, 3);
    layoutCodes.put(R.layout.fragment_activity_turnover, 4);
    layoutCodes.put(R.layout.fragment_affiliate, 5);
    layoutCodes.put(R.layout.fragment_gameview, 6);
    layoutCodes.put(R.layout.fragment_loadcard_pay, 7);
    layoutCodes.put(R.layout.fragment_manualpay, 8);
    layoutCodes.put(R.layout.fragment_promocode, 9);
    layoutCodes.put(R.layout.fragment_signin, 10);
    layoutCodes.put(R.layout.fragment_third_pay, 11);
    layoutCodes.put(R.layout.fragment_timebomb, 12);
    layoutCodes.put(R.layout.fragment_transaction, 13);
    layoutCodes.put(R.layout.include_bank_step_1, 14);
    layoutCodes.put(R.layout.include_bank_step_2, 15);
    layoutCodes.put(R.layout.include_bonus_detail, 16);
    layoutCodes.put(R.layout.include_load_card, 17);
    layoutCodes.put(R.layout.view_avatar, 18);
    layoutCodes.put(R.layout.view_holder_activity_game, 19);
    layoutCodes.put(R.layout.view_holder_diamond_footer, 20);
    layoutCodes.put(R.layout.view_holder_game, 21);
    layoutCodes.put(R.layout.view_holder_game_item, 22);
    layoutCodes.put(R.layout.view_holder_history_header, 23);
    layoutCodes.put(R.layout.view_holder_history_item, 24);
    layoutCodes.put(R.layout.view_holder_leaderboard_item, 25);
    layoutCodes.put(R.layout.view_holder_lucky, 26);
    layoutCodes.put(R.layout.view_holder_mailbox, 27);
    layoutCodes.put(R.layout.view_qrcode_result, 28);
    layoutCodes.put(R.layout.webview_error_page, 29);
    // The last two codes break the alphabetical run but need no particular order; each code only
    // has to be unique and match its case label below.
    layoutCodes.put(R.layout.activity_index, 30);
    layoutCodes.put(R.layout.fragment_pwa, 31);
  }

  /**
   * Lists the mappers of the other modules so that layouts and variable ids this class answers
   * with null or 0 can still be resolved through them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.torbedex.jetthailibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a new binding for a single-root layout, or null when the layout id is not one of this
   * module's, so another mapper can be tried.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.fragment_signin maps to code 10, while an id from another module gives the
    // default 0 and skips straight to the null return.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so untagged views from other
      // modules never reach the throw below.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be verified, and this is treated as a hard
      // error rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows one pattern: compare the tag with "layout/<name>_0", construct the
      // matching binding on success, and otherwise throw with the tag that was received.
      switch(localizedLayoutId) {
        case  1: {
          // The comparison calls equals on the literal, so a tag of any type, not only a String,
          // is safely compared and simply fails to match.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          // A tagged root whose tag belongs to another layout reaches this throw, for example a
          // view tagged "layout/fragment_pwa_0" passed with R.layout.activity_login.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_activity_base_0".equals(tag)) {
            return new FragmentActivityBaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity_base is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_activity_base_game_0".equals(tag)) {
            return new FragmentActivityBaseGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity_base_game is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_activity_turnover_0".equals(tag)) {
            return new FragmentActivityTurnoverBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity_turnover is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_affiliate_0".equals(tag)) {
            return new FragmentAffiliateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_affiliate is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_gameview_0".equals(tag)) {
            return new FragmentGameviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gameview is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_loadcard_pay_0".equals(tag)) {
            return new FragmentLoadcardPayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loadcard_pay is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_manualpay_0".equals(tag)) {
            return new FragmentManualpayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manualpay is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_promocode_0".equals(tag)) {
            return new FragmentPromocodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promocode is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_signin_0".equals(tag)) {
            return new FragmentSigninBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signin is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_third_pay_0".equals(tag)) {
            return new FragmentThirdPayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_third_pay is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_timebomb_0".equals(tag)) {
            return new FragmentTimebombBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timebomb is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_transaction_0".equals(tag)) {
            return new FragmentTransactionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/include_bank_step_1_0".equals(tag)) {
            return new IncludeBankStep1BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_bank_step_1 is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/include_bank_step_2_0".equals(tag)) {
            return new IncludeBankStep2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_bank_step_2 is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/include_bonus_detail_0".equals(tag)) {
            return new IncludeBonusDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_bonus_detail is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/include_load_card_0".equals(tag)) {
            return new IncludeLoadCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_load_card is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/view_avatar_0".equals(tag)) {
            return new ViewAvatarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_avatar is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/view_holder_activity_game_0".equals(tag)) {
            return new ViewHolderActivityGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_activity_game is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/view_holder_diamond_footer_0".equals(tag)) {
            return new ViewHolderDiamondFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_diamond_footer is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/view_holder_game_0".equals(tag)) {
            return new ViewHolderGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_game is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/view_holder_game_item_0".equals(tag)) {
            return new ViewHolderGameItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_game_item is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/view_holder_history_header_0".equals(tag)) {
            return new ViewHolderHistoryHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_history_header is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/view_holder_history_item_0".equals(tag)) {
            return new ViewHolderHistoryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_history_item is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/view_holder_leaderboard_item_0".equals(tag)) {
            return new ViewHolderLeaderboardItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_leaderboard_item is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/view_holder_lucky_0".equals(tag)) {
            return new ViewHolderLuckyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_lucky is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/view_holder_mailbox_0".equals(tag)) {
            return new ViewHolderMailboxBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_mailbox is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/view_qrcode_result_0".equals(tag)) {
            return new ViewQrcodeResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_qrcode_result is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/webview_error_page_0".equals(tag)) {
            return new WebviewErrorPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for webview_error_page is invalid. Received: " + tag);
        }
        // Codes 30 and 31 follow the same tag check as the others; a newly added layout needs an
        // entry in layoutCodes, a case here and a line in tagToLayoutId.
        case 30: {
          if ("layout/activity_index_0".equals(tag)) {
            return new ActivityIndexBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_index is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/fragment_pwa_0".equals(tag)) {
            return new FragmentPwaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pwa is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout code is 0; every known code either returns a binding or throws
    // inside its case.
    return null;
  }

  /**
   * Multi-root variant, used for layouts whose top level holds several views; it checks only the
   * first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same layoutCodes table as the single-view method, so unknown layouts again fall
    // through to null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view method, a known layout with an untagged first view throws instead of
      // returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for any known layout with a tagged first view the method ends
      // in the null return.
      switch(localizedLayoutId) {
      }
    }
    // Null here covers both unknown layouts and every known layout, since none is bound from
    // several roots by this mapper.
    return null;
  }

  /**
   * Resolves a root view's tag string back to its R.layout id, returning 0 when the tag is null or
   * not one of this module's tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first because HashMap.get would accept a null key and simply miss, but the early
    // return makes the 0 answer explicit.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first initializes that class, so its map is built
    // only when a tag is first looked up.
    Integer tmpVal = InnerLayoutIdLookup.tagToLayoutId.get(tag);
    // Unboxes the stored id; the null check keeps an unknown tag from raising a
    // NullPointerException and turns it into 0, for example "layout/other_0" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The variable ids are the literals 1 and 2, each shared by several variable names, so this
   * mapper names none of them; the merged mapper then asks the dependencies.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Kept in a nested class so that the Java rule of initializing a class on first use delays
   * filling the tag map until getLayoutId needs it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Inverse of layoutCodes keyed by tag string; its keys must be exactly the strings the switch
     * cases compare against, or getLayoutId and getDataBinder will disagree.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(31);

    static {
      // Every tag has the form "layout/" plus the layout name plus "_0", and each maps to the
      // R.layout id whose code leads to the case expecting that same tag.
      tagToLayoutId.put("layout/activity_login_0", R.layout.activity_login);
      tagToLayoutId.put("layout/fragment_activity_base_0", R.layout.fragment_activity_base);
      tagToLayoutId.put("layout/fragment_activity_base_game_0", R.layout.fragment_activity_base_game);
      tagToLayoutId.put("layout/fragment_activity_turnover_0", R.layout.fragment_activity_turnover);
      tagToLayoutId.put("layout/fragment_affiliate_0", R.layout.fragment_affiliate);
      tagToLayoutId.put("layout/fragment_gameview_0", R.layout.fragment_gameview);
      tagToLayoutId.put("layout/fragment_loadcard_pay_0", R.layout.fragment_loadcard_pay);
      tagToLayoutId.put("layout/fragment_manualpay_0", R.layout.fragment_manualpay);
      tagToLayoutId.put("layout/fragment_promocode_0", R.layout.fragment_promocode);
      tagToLayoutId.put("layout/fragment_signin_0", R.layout.fragment_signin);
      tagToLayoutId.put("layout/fragment_third_pay_0", R.layout.fragment_third_pay);
      tagToLayoutId.put("layout/fragment_timebomb_0", R.layout.fragment_timebomb);
      tagToLayoutId.put("layout/fragment_transaction_0", R.layout.fragment_transaction);
      tagToLayoutId.put("layout/include_bank_step_1_0", R.layout.include_bank_step_1);
      tagToLayoutId.put("layout/include_bank_step_2_0", R.layout.include_bank_step_2);
      tagToLayoutId.put("layout/include_bonus_detail_0", R.layout.include_bonus_detail);
      tagToLayoutId.put("layout/include_load_card_0", R.layout.include_load_card);
      tagToLayoutId.put("layout/view_avatar_0", R.layout.view_avatar);
      tagToLayoutId.put("layout/view_holder_activity_game_0", R.layout.view_holder_activity_game);
      tagToLayoutId.put("layout/view_holder_diamond_footer_0", R.layout.view_holder_diamond_footer);
      tagToLayoutId.put("layout/view_holder_game_0", R.layout.view_holder_game);
      tagToLayoutId.put("layout/view_holder_game_item_0", R.layout.view_holder_game_item);
      tagToLayoutId.put("layout/view_holder_history_header_0", R.layout.view_holder_history_header);
      tagToLayoutId.put("layout/view_holder_history_item_0", R.layout.view_holder_history_item);
      tagToLayoutId.put("layout/view_holder_leaderboard_item_0", R.layout.view_holder_leaderboard_item);
      tagToLayoutId.put("layout/view_holder_lucky_0", R.layout.view_holder_lucky);
      tagToLayoutId.put("layout/view_holder_mailbox_0", R.layout.view_holder_mailbox);
      tagToLayoutId.put("layout/view_qrcode_result_0", R.layout.view_qrcode_result);
      tagToLayoutId.put("layout/webview_error_page_0", R.layout.webview_error_page);
      tagToLayoutId.put("layout/activity_index_0", R.layout.activity_index);
      tagToLayoutId.put("layout/fragment_pwa_0", R.layout.fragment_pwa);
    }
  }
}
