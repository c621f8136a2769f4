package com.dalveren.sz.mediasdk.bgm.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The music row of the edit page's music panel. Position 0 is the "all music" entry, which opens
 * the music library; every later position is a track. Positions are adapter positions and -1
 * means none: selectedPosition is the track in use, focusPosition the track last tapped (its
 * download answers to it), pendingPosition the track being prepared, previousPosition the
 * selection before the last change.
 */
public class MusicLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ALL_MUSIC = 0;
    public static final int TYPE_MUSIC = 1;

    public final Context context;
    public List<MusicInfo> musicList = new ArrayList<>();
    public AdapterCallback adapterCallback;
    public int selectedPosition = -1;
    public int focusPosition = -1;
    public int pendingPosition = -1;
    public int previousPosition = -1;

    public interface AdapterCallback {
        void onTurnToLibPage();

        void onMusicItemClick(MusicViewHolder holder);
    }

    public MusicLibAdapter(Context context) {
        this.context = context;
    }

    public List<MusicInfo> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicInfo> musicList) {
        this.musicList = musicList != null ? musicList : new ArrayList<MusicInfo>();
    }

    public void updateSelection(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
    }

    public void clearSelection() {
        previousPosition = selectedPosition;
        selectedPosition = -1;
    }

    /** Forgets the tapped and the preparing track. */
    public void clearPendingState() {
        focusPosition = -1;
        pendingPosition = -1;
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ALL_MUSIC : TYPE_MUSIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_item_music_panel, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MusicViewHolder holder = (MusicViewHolder) viewHolder;
        MusicInfo musicInfo = musicList.get(position);
        holder.musicInfo = musicInfo;
        holder.titleText.setText(musicInfo.getMusicTitle());
        if (position == 0) {
            holder.musicImage.setImageResource(R.drawable.media_sdk_ic_all_music);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.itemView.setSelected(false);
            return;
        }
        // rank keeps the position of the first bind, for tracking.
        if (musicInfo.rank == -1) {
            musicInfo.rank = position;
        }
        holder.musicImage.setImageResource(R.drawable.media_sdk_ic_music_default);
        // Downloading (1, 2) and analysing (5) show the progress bar on the tapped row only.
        boolean preparing = musicInfo.state == 1 || musicInfo.state == 2 || musicInfo.state == 5;
        holder.progressBar.setVisibility(preparing && position == focusPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(position == selectedPosition);
        holder.titleText.setSelected(position == selectedPosition);
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView musicImage;
        public final ProgressBar progressBar;
        public final TextView titleText;
        public MusicInfo musicInfo;

        public MusicViewHolder(View itemView) {
            super(itemView);
            musicImage = itemView.findViewById(R.id.image_music);
            progressBar = itemView.findViewById(R.id.pb);
            titleText = itemView.findViewById(R.id.text_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapterCallback == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (getAdapterPosition() == 0) {
                adapterCallback.onTurnToLibPage();
            } else {
                adapterCallback.onMusicItemClick(this);
            }
        }
    }
}
