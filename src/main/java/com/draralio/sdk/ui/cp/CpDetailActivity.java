/*
 * Opens a creator page from an Intent that carries a Serializable Provider and the creator type.
 * onCreate reads the Provider back and fills the name and the round avatar from it.
 */
package com.draralio.sdk.ui.cp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

/** A creator's page: the creator's avatar and name. cpType is 1 for PGC, 2 for UGC creators. */
public class CpDetailActivity extends FragmentActivity {

    public static final String KEY_PROVIDER = "provider";
    public static final String KEY_CP_TYPE = "cp_type";

    public static void start(FragmentActivity activity, Provider provider, int cpType) {
        // A null activity makes this a no-op, so callers may pass getActivity() even when the
        // fragment is not attached.
        if (activity == null) return;
        Intent intent = new Intent(activity, CpDetailActivity.class);
        intent.putExtra(KEY_PROVIDER, provider);
        intent.putExtra(KEY_CP_TYPE, cpType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_cp_detail);
        // Reads back the Provider that start stored under KEY_PROVIDER as a Serializable extra.
        Provider provider = (Provider) getIntent().getSerializableExtra(KEY_PROVIDER);
        // Without a Provider extra, the inflated layout keeps its default content and nothing is
        // loaded.
        if (provider == null) return;
        ((TextView) findViewById(R.id.tv_cp_name)).setText(provider.getName());
        // The avatar goes through the creator-specific round loader, the same one the pager and
        // detail pages use for creator heads.
        ImageLoader.loadCpRound(findViewById(R.id.iv_cp_head), provider.getAvatar());
    }
}
