/*
 * Each menu row gets its own instance, fixed to one type code. A click is tracked first; it then
 * opens a web page, starts an activity, or asks the fragment to show a video or reward ad. Types 5
 * and 6 share one action. Any other code throws IllegalStateException at click time rather than at
 * construction.
 */
package click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meltavik.dividsa.m.AboutUsActivity;
import com.meltavik.dividsa.m.FeedBackActivity;
import com.meltavik.dividsa.m.VipActivity;
import com.meltavik.dividsa.m.WebActivityActivity;
import com.small.video.new2.R;

import app.common.SettingsFragment;
import lib.track.core.click.ClickTracker;

/**
 * 设置页菜单点击：0 用户协议，1 隐私政策，2 会员，3 帮助与反馈，4 关于我们，5/6 两张推荐图（看视频）
 */
public final class MenuClickListener implements View.OnClickListener {
    private final int type;
    private final SettingsFragment fragment;

    public MenuClickListener(int type, SettingsFragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        // requireContext throws if the fragment is no longer attached when the click arrives.
        Context context = fragment.requireContext();
        switch (type) {
            case 0:
                WebActivityActivity.start(context, context.getString(R.string.user_protocol), "https://docs.example/protocol/");
                break;
            case 1:
                WebActivityActivity.start(context, context.getString(R.string.user_privacy), "https://docs.example/privacy/");
                break;
            case 2:
                // These screens start from the fragment's context with plain intents that carry no
                // extras.
                context.startActivity(new Intent(context, VipActivity.class));
                break;
            case 3:
                context.startActivity(new Intent(context, FeedBackActivity.class));
                break;
            case 4:
                context.startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case 5:
            case 6:
                SettingsFragment.showVideoOrRewardAd(fragment);
                break;
            default:
                throw new IllegalStateException("menu " + type);
        }
    }
}
