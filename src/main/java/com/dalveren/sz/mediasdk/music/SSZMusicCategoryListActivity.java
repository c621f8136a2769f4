/*
 * Shows a list of music categories handed in by the caller and, when one is tapped, opens the
 * music list page for it, passing along the config, trim parameters, video duration and last
 * chosen track read from this page's intent. The list page is started with request code 112. When
 * it comes back with RESULT_OK and a "music_info" extra, this page copies that track into its own
 * result and finishes, so the choice travels back to whoever opened the category list.
 */
package com.dalveren.sz.mediasdk.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.music.view.SSZMusicCategoryListView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SSZMusicCategoryListActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_POSITION = 0;
    public SSZMusicCategoryListView categoryListView;
    public ImageView backButton;
    public RobotoTextView titleView;
    public TrimVideoParams trimParams;
    public long videoDuration = -1L;
    public ArrayList<SSZMediaMusicCategory> categoryList;
    public SSZMediaGlobalConfig globalConfig;

    public MusicInfo lastSelectMusic;

    /**
     * Holds the activity weakly so the list view keeping this callback does not keep a finished
     * page alive; taps that arrive after the activity has been collected are dropped.
     */
    public static class CategoryCallback implements SSZMusicCategoryListView.SSZMusicCategoryListViewCallback {
        public final WeakReference<SSZMusicCategoryListActivity> activityRef;

        public CategoryCallback(SSZMusicCategoryListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCategoryClick(int position, SSZMediaMusicCategory category) {
            if (activityRef.get() != null) {
                activityRef.get().openMusicList(category);
            }
        }
    }

    /**
     * Forwards the extras stored in onCreate unchanged, so they must have been read before any
     * tap; category.getId() becomes the list page's category_id extra.
     */
    public final void openMusicList(SSZMediaMusicCategory category) {
        SSZMusicListActivity.launchForResult(this, category.getId(),
            globalConfig, trimParams, videoDuration,
            lastSelectMusic, "abc");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_music_category);
        globalConfig = getIntent().getParcelableExtra("global_config");
        categoryListView = findViewById(R.id.v_category);
        categoryListView.setSSZMusicCategoryListViewCallback(new CategoryCallback(this));
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(AppKitTools.getString(R.string.media_sdk_music_music_category));
        trimParams = getIntent().getParcelableExtra("video_trim_params");
        videoDuration = getIntent().getLongExtra("video_duration", -1L);
        String categoryId = getIntent().getStringExtra("category_id");
        lastSelectMusic = getIntent().getParcelableExtra("last_select_music");
        // Unchecked cast: the extra is expected to hold an ArrayList of categories, and the list
        // view receives whatever the extra holds, including null when it is absent.
        categoryList = (ArrayList<SSZMediaMusicCategory>) getIntent().getSerializableExtra("category_list");
        categoryListView.setCategories(categoryList);
    }

    @Override
    public String getPageName() {
        // An empty page name is returned until onCreate has read the config, or when the intent
        // carried none.
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    // Keeps the base activity's optional behavior off.
    @Override
    public boolean isActivityReady() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 112 is the request code SSZMusicListActivity.launchForResult uses, so only results from
        // the music list page are relayed; cancels and other requests fall through to the base
        // class untouched.
        if (requestCode == 112 &&
            resultCode == Activity.RESULT_OK) {
            MusicInfo musicInfo = data.getParcelableExtra("music_info");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("music_info", musicInfo);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
