package com.dalveren.sz.mediasdk.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

/**
 * The protocol row under the local music list: links to the music terms and to the community
 * guidelines. Each link opens the URL of the job's sticker, or a regional fallback.
 */
public class SSZMediaMusicProtocol extends LinearLayout {

    public String jobId;
    /** Sticker whose protocol URLs the links open; without one the regional fallback is used. */
    public String stickerId;
    public final TextView termsView;
    public final TextView guidelinesView;

    public SSZMediaMusicProtocol(Context context) {
        this(context, null);
    }

    public SSZMediaMusicProtocol(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        termsView = new TextView(context);
        termsView.setText(R.string.media_sdk_music_terms);
        termsView.setOnClickListener(new MusicTermsClickListener(this));
        addView(termsView);
        guidelinesView = new TextView(context);
        guidelinesView.setText(R.string.media_sdk_music_community_guidelines);
        guidelinesView.setOnClickListener(new CommunityGuidelinesClickListener(this));
        addView(guidelinesView);
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
