package com.dalveren.sz.mediasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.mediasdk.ChatMediaConfigs;
import com.dalveren.app.mediasdk.MediaSdkCallbackAdapter;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.mediautils.utils.view.OpenPageState;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.music.SSZLocalMusicFragment;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.music.SSZMusicCategoryListActivity;
import com.dalveren.sz.mediasdk.music.SSZMusicChooseActivity;
import com.dalveren.sz.mediasdk.music.SSZMusicListActivity;
import com.dalveren.sz.mediasdk.music.view.SSZMusicCategoryListView;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.fragment.CameraTakeFragment;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The media SDK's pages as the chat page opens them, on a media store of three pictures and two videos. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class MediaSdkPagesTest {

    /** The device's media store: its "files" table in memory. */
    public static class MediaStoreProvider extends ContentProvider {
        static SQLiteDatabase db;
        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, media_type INTEGER,"
                    + " width INTEGER, height INTEGER, _size INTEGER, duration INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
                    + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, orientation INTEGER)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("files", projection, uri.getPath().contains("/audio/") ? "0" : selection, args, null, null, sort);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** What the SDK hands back to the page that opened it: the posted files' paths. */
    static class Posted extends MediaSdkCallbackAdapter {
        final List<String> files = new ArrayList<>();
        @Override public void mediaDidCompleteFromPage(String fromPage, SSZMediaResult result) {
            for (SSZMediaResultFile file : result.files) files.add(file.originalUri);
        }
        @Override public void mediaDidCompleteCompress(String fromPage, SSZMediaResultFile file, int errorCode) { }
        /** The result files the export's completion event carried, once it came. */
        Object compressed;
        @Override public void mediaDidReceiveEvent(String fromPage, String event, Object data) {
            if ("event_compress_completed".equals(event)) compressed = data;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    private void addMedia(String album, String name, int type, long durationMs, long time) throws Exception {
        File dir = new File(app.getExternalFilesDir(null), album);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath()); v.put("_display_name", name); v.put("mime_type", type == 1 ? "image/png" : "video/mp4");
        v.put("media_type", type); v.put("width", 32); v.put("height", 24); v.put("_size", file.length()); v.put("duration", durationMs);
        v.put("bucket_id", album); v.put("bucket_display_name", album); v.put("date_added", time); v.put("date_modified", time);
        v.put("datetaken", time * 1000); v.put("orientation", 0);
        MediaStoreProvider.db.insert("files", null, v);
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        addMedia("Camera", "red.png", 1, 0, 1700000005L);
        addMedia("Camera", "blue.png", 1, 0, 1700000004L);
        addMedia("Shots", "green.png", 1, 0, 1700000003L);
        addMedia("Camera", "clip.mp4", 3, 5000, 1700000002L);
        addMedia("Shots", "long.mp4", 3, 300000, 1700000001L);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OpenPageState.canOpen = true; // as in a new process
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Opens a media job as the chat page does and returns the page it starts. */
    private Activity openJob(SSZMediaGlobalConfig config, SSZMediaCallBack callBack) throws Exception {
        String jobId = SSZMediaManager.getInstance().createMediaJob(config);
        SSZMediaManager.getInstance().registerObserver(jobId, callBack);
        SSZMediaManager.getInstance().openMediaWithJobId(host, jobId);
        return open(Shadows.shadowOf(host).getNextStartedActivity(), host);
    }

    /** Opens the page an intent names; the page below pauses, as on a device. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent, Activity below) throws Exception {
        if (below != null) androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
        Activity page = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        idle();
        return page;
    }

    private static RecyclerView shownGrid(View view) {
        if (view instanceof MediaPickGalleryView && view.isShown()) return ((MediaPickGalleryView) view).recyclerView;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView grid = shownGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void albumListsTheMediaStoreRefusesTheOverLongVideoAndPostsThePickedImagesFromTheEditPage() throws Exception {
        Posted posted = new Posted();
        Activity album = openJob(ChatMediaConfigs.createChatMediaConfigIntegrated(true), posted);
        assertTrue(album instanceof SSZMediaActivity);
        RecyclerView grid = shownGrid(album.getWindow().getDecorView());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1800);
        assertEquals(5, grid.getAdapter().getItemCount());
        for (int item : new int[]{0, 1, 4}) {
            grid.getChildAt(item).findViewById(R.id.lyt_select_badge).performClick();
            idle();
        }
        assertEquals("2", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_select_index)).getText().toString());
        assertEquals("", ((TextView) grid.getChildAt(4).findViewById(R.id.tv_select_index)).getText().toString());

        album.findViewById(R.id.tv_pick_next).performClick();
        idle();
        Activity edit = open(Shadows.shadowOf(album).getNextStartedActivity(), album);
        assertTrue(edit instanceof SSZMediaEditActivity);
        edit.findViewById(R.id.tv_pick_next).performClick();
        for (int i = 0; i < 10 && posted.files.isEmpty(); i++) idle();
        assertEquals(2, posted.files.size());
        assertTrue(new File(posted.files.get(0).replace("file://", "")).exists());
        for (int i = 0; i < 10 && posted.compressed == null; i++) idle();
        assertEquals(2, ((android.util.SparseArray<?>) posted.compressed).size());
    }

    @Test
    public void cameraPageBuildsItsCameraOnceThePermissionIsGrantedAndBackLeavesIt() throws Exception {
        Activity page = openJob(ChatMediaConfigs.createChatMediaConfig(false), new Posted());
        CameraTakeFragment take = null;
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CameraTakeFragment) take = (CameraTakeFragment) fragment;
        }
        assertNotNull(take);
        assertTrue(take.takeFragment.cameraDataManager.isInitCamera());
        // the chat lists no tools: the panel shows its default ones, flash and switch camera
        assertEquals(2, take.takeFragment.toolPanel.getToolIcons().size());
        // no panel is open: the back key leaves the page
        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void musicLibraryOpensAsTheCameraPageStartsIt() throws Exception {
        Intent intent = new Intent(host, SSZMusicChooseActivity.class);
        intent.putExtra("globalConfig", ChatMediaConfigs.createChatMediaConfig(false));
        intent.putExtra("target", 1);
        Activity music = open(intent, host);
        assertFalse(music.isFinishing());
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) music.findViewById(R.id.tab_layout)).getTabCount());
    }

    /** A category on the music categories page opens that category's songs. */
    @Test
    public void musicCategoryOpensItsSongList() throws Exception {
        Intent intent = new Intent(host, SSZMusicCategoryListActivity.class);
        intent.putExtra("global_config", ChatMediaConfigs.createChatMediaConfig(false));
        intent.putExtra("category_list", new ArrayList<>(java.util.Collections.singletonList(
                new com.google.gson.Gson().fromJson("{\"id\":3,\"name\":\"Pop\"}", SSZMediaMusicCategory.class))));
        Activity categories = open(intent, host);
        RecyclerView grid = ((SSZMusicCategoryListView) categories.findViewById(R.id.v_category)).recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1800);
        grid.getChildAt(0).performClick();
        Intent started = Shadows.shadowOf(categories).getNextStartedActivity();
        assertEquals(3, started.getIntExtra("category_id", -1));
        Activity songs = open(started, categories);
        assertTrue(songs instanceof SSZMusicListActivity);
        assertFalse(songs.isFinishing());
    }

    /** Opens the music page as the chat's media pages do and gives its local songs' tab. */
    private SSZLocalMusicFragment openLocalMusic() throws Exception {
        Intent intent = new Intent(host, SSZMusicChooseActivity.class);
        intent.putExtra("globalConfig", ChatMediaConfigs.createChatMediaConfig(false));
        Activity music = open(intent, host);
        for (Fragment fragment : ((FragmentActivity) music).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SSZLocalMusicFragment) return (SSZLocalMusicFragment) fragment;
        }
        return null;
    }

    /** A local song's "Use" chooses it: the music page hands it back to the page that opened it. */
    @Test
    public void localSongsUseChoosesIt() throws Exception {
        SSZLocalMusicFragment local = openLocalMusic();
        Activity music = local.getActivity();
        String song = new File(app.getExternalFilesDir(null), "Music/first_song.mp3").getPath();
        SSZLocalMediaFolder folder = new SSZLocalMediaFolder();
        folder.setImages(java.util.Collections.singletonList(new SSZLocalMedia(song, 61000, 2, "audio/mpeg", 0, 0)));
        local.loadMediaManager.listener.onFoldersLoaded(java.util.Collections.singletonList(folder));
        // measured when it was used before: the loudness analysis is the device's native media library
        com.dalveren.sz.mediasdk.bgm.MusicHelper.loudnessCache.put(song, -14f);
        local.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        local.recyclerView.layout(0, 0, 1080, 1800);
        local.recyclerView.getChildAt(0).findViewById(R.id.tv_use).performClick();
        idle();
        assertTrue(music.isFinishing());
        assertEquals(song, ((MusicInfo) Shadows.shadowOf(music).getResultIntent().getParcelableExtra("music_info")).musicPath);
    }

    /** Local songs loaded again keep the chosen song's row: the page points at its place in the new list. */
    @Test
    public void localSongsLoadedAgainKeepTheChosenSongsRow() throws Exception {
        SSZLocalMusicFragment local = openLocalMusic();
        File dir = new File(app.getExternalFilesDir(null), "Music");
        SSZLocalMediaFolder folder = new SSZLocalMediaFolder();
        folder.setImages(java.util.Arrays.asList(new SSZLocalMedia(new File(dir, "first_song.mp3").getPath(), 61000, 2, "audio/mpeg", 0, 0),
                new SSZLocalMedia(new File(dir, "second_song.mp3").getPath(), 62000, 2, "audio/mpeg", 0, 0)));
        local.loadMediaManager.listener.onFoldersLoaded(java.util.Collections.singletonList(folder));
        local.currentMusic = local.musicAdapter.items.get(1);
        local.loadMediaManager.listener.onFoldersLoaded(java.util.Collections.singletonList(folder));
        assertEquals(local.currentMusic.musicPath, local.musicAdapter.items.get(local.currentIndex).musicPath);
    }

    /** Done on the music trimmer hands the song back with the start against the video it had. */
    @Test
    public void musicTrimDoneKeepsTheSongsStartAgainstTheVideo() throws Exception {
        Intent intent = new Intent(host, SSZMusicChooseActivity.class);
        intent.putExtra("globalConfig", ChatMediaConfigs.createChatMediaConfig(false));
        SSZMusicChooseActivity music = (SSZMusicChooseActivity) open(intent, host);
        MusicInfo song = new MusicInfo();
        song.title = "First song";
        song.musicPath = new File(app.getExternalFilesDir(null), "Music/first_song.mp3").getPath();
        song.state = 6;
        TrimAudioParams.Builder trimmed = new TrimAudioParams.Builder();
        trimmed.musicPlayTimeOffsetVideo = 2000L;
        song.trimAudioParams = new TrimAudioParams(trimmed);
        music.voiceCutView.loadMusic(song, 61000, 0, false, 0);
        music.voiceCutView.doneView.performClick();
        assertTrue(music.isFinishing());
        MusicInfo chosen = Shadows.shadowOf(music).getResultIntent().getParcelableExtra("music_info");
        assertEquals(2000L, chosen.trimAudioParams.getMusicPlayTimeOffsetVideo());
    }
}
