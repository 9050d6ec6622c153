package com.torbedex.app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.th1games.tyboi.R;
import com.torbedex.app.module.promocode.viewModel.PromoCodeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Inflates the binding layouts through DataBindingUtil, so the lookup goes through
 * androidx.databinding.DataBinderMapperImpl and the app's mapper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingLayoutsTest {

    /** The 29 layouts of the app mapper and the binding each must produce. */
    private static final String[][] LAYOUTS = {
        {"activity_login", "ActivityLoginBindingImpl"},
        {"fragment_activity_base", "FragmentActivityBaseBindingImpl"},
        {"fragment_activity_base_game", "FragmentActivityBaseGameBindingImpl"},
        {"fragment_activity_turnover", "FragmentActivityTurnoverBindingImpl"},
        {"fragment_affiliate", "FragmentAffiliateBindingImpl"},
        {"fragment_gameview", "FragmentGameviewBindingImpl"},
        {"fragment_loadcard_pay", "FragmentLoadcardPayBindingImpl"},
        {"fragment_manualpay", "FragmentManualpayBindingImpl"},
        {"fragment_promocode", "FragmentPromocodeBindingImpl"},
        {"fragment_signin", "FragmentSigninBindingImpl"},
        {"fragment_third_pay", "FragmentThirdPayBindingImpl"},
        {"fragment_timebomb", "FragmentTimebombBindingImpl"},
        {"fragment_transaction", "FragmentTransactionBindingImpl"},
        {"include_bank_step_1", "IncludeBankStep1BindingImpl"},
        {"include_bank_step_2", "IncludeBankStep2BindingImpl"},
        {"include_bonus_detail", "IncludeBonusDetailBindingImpl"},
        {"include_load_card", "IncludeLoadCardBindingImpl"},
        {"view_avatar", "ViewAvatarBindingImpl"},
        {"view_holder_activity_game", "ViewHolderActivityGameBindingImpl"},
        {"view_holder_diamond_footer", "ViewHolderDiamondFooterBindingImpl"},
        {"view_holder_game", "ViewHolderGameBindingImpl"},
        {"view_holder_game_item", "ViewHolderGameItemBindingImpl"},
        {"view_holder_history_header", "ViewHolderHistoryHeaderBindingImpl"},
        {"view_holder_history_item", "ViewHolderHistoryItemBindingImpl"},
        {"view_holder_leaderboard_item", "ViewHolderLeaderboardItemBindingImpl"},
        {"view_holder_lucky", "ViewHolderLuckyBindingImpl"},
        {"view_holder_mailbox", "ViewHolderMailboxBindingImpl"},
        {"view_qrcode_result", "ViewQrcodeResultBindingImpl"},
        {"webview_error_page", "WebviewErrorPageBindingImpl"},
    };

    /** A lifecycle owner that is already resumed, so LiveData observers are active at once. */
    private static final class ResumedOwner implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        ResumedOwner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private static LayoutInflater inflater() {
        Application app = RuntimeEnvironment.getApplication();
        return LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void liveDataChangeShowsInBoundView() {
        FragmentPromocodeBinding binding =
            DataBindingUtil.inflate(inflater(), R.layout.fragment_promocode, null, false);
        assertNotNull(binding);
        PromoCodeModel model = new PromoCodeModel(RuntimeEnvironment.getApplication());
        binding.setLifecycleOwner(new ResumedOwner());
        assertTrue(binding.setVariable(2, model));
        binding.executePendingBindings();

        Button submit = find(binding.getRoot(), Button.class);
        assertNotNull(submit);
        // promoCodeEnable starts false.
        assertFalse(submit.isEnabled());

        model.getPromoCodeEnable().setValue(true);
        // The observer asks for a rebind on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        binding.executePendingBindings();
        assertTrue(submit.isEnabled());

        model.getPromoCodeEnable().setValue(false);
        binding.executePendingBindings();
        assertFalse(submit.isEnabled());
    }

    @Test
    public void eachLayoutInflatesToItsBinding() throws Exception {
        LayoutInflater inflater = inflater();
        for (String[] entry : LAYOUTS) {
            int layoutId = R.layout.class.getField(entry[0]).getInt(null);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            assertNotNull(entry[0], binding);
            assertEquals(entry[0], "com.torbedex.app.databinding." + entry[1], binding.getClass().getName());
        }
    }
}
