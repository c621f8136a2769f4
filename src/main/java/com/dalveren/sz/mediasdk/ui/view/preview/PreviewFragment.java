package com.dalveren.sz.mediasdk.ui.view.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

/**
 * One page of the media preview pager: the media handed in under "SSZPreviewFragment", a photo
 * shown whole or a video played looping in {@link #player}. The pager pauses and resumes the
 * player as pages change.
 */
public class PreviewFragment extends Fragment {

    public SSZLocalMedia media;
    public int position;
    public SSZBusinessVideoPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            media = args.getParcelable("SSZPreviewFragment");
            position = args.getInt("KEY_POSITION");
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (media == null || media.getPath() == null) {
            return root;
        }
        String path = media.getPath();
        if (media.getPictureType() != null && media.getPictureType().startsWith("video")) {
            player = new SSZBusinessVideoPlayer(this, "SSZPreviewFragment");
            player.setContainer(root);
            player.setLooping(true);
            player.playMedia(new MediaSegment(path));
        } else {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            SSZMediaImageLoader.getRequestManager(inflater.getContext())
                    .loadPath(path.startsWith("file://") ? path : "file://" + path)
                    .centerInside()
                    .intoImageView(imageView, null);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
