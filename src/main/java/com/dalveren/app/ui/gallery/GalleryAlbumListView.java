package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The album chooser of the video gallery: one row per album ("name (count)"). Tapping a row hides
 * the list and hands the album to the listener.
 */
public class GalleryAlbumListView extends ListView {

    public interface AlbumSelectListener {
        void onAlbumSelected(GalleryAlbumInfo album);
    }

    public final List<GalleryAlbumInfo> albums = new ArrayList<>();
    public final ArrayAdapter<String> adapter;
    public AlbumSelectListener albumSelectListener;

    public GalleryAlbumListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setVisibility(View.GONE);
                if (albumSelectListener != null && position < albums.size()) {
                    albumSelectListener.onAlbumSelected(albums.get(position));
                }
            }
        });
    }

    public void setAlbumSelectListener(AlbumSelectListener listener) {
        this.albumSelectListener = listener;
    }

    public void setData(List<GalleryAlbumInfo> data) {
        albums.clear();
        adapter.clear();
        if (data != null) {
            albums.addAll(data);
            for (GalleryAlbumInfo album : data) {
                adapter.add(album.getName() + " (" + album.getImageList().size() + ")");
            }
        }
        adapter.notifyDataSetChanged();
    }
}
