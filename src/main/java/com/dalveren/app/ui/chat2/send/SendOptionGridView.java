/*
 * Base view for the send-option grid: it holds the option list and grid that SendOptionGridLayout
 * fills, supplies an adapter that inflates one cell per option, and handles taps. A tap posts an
 * option-panel click event on the injected UiEventBus, then dispatches on the tapped option's icon
 * resource. The camera and gallery icons log a tracker event and open PhotoProxyActivity_ for
 * camera capture or album picking.
 */
package com.dalveren.app.ui.chat2.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SendOptionGridView extends FrameLayout implements GGridView.OnItemClickListener {
    /**
     * Indexed by grid position; filler entries carry 0 for both resources.
     */
    public List<SendOption> options = new ArrayList<>();
    public GGridView gridView;

    @Inject
    public UiEventBus appState;

    public class SendOptionGridAdapter implements GGridView.Adapter {
        public SendOptionGridAdapter() {
        }

        @Override
        public int getCount() {
            return SendOptionGridView.this.options.size();
        }

        @Override
        public View createView(Context context, int row, int column, int position) {
            View inflate = View.inflate(context, R.layout.chat_option_item, null);
            // Empty filler cells have no icon and stay blank
            if (SendOptionGridView.this.options.get(position).iconRes != 0) {
                ((ImageView) inflate.findViewById(com.facebook.R.id.icon)).setImageResource(SendOptionGridView.this.options.get(position).iconRes);
                ((TextView) inflate.findViewById(R.id.label)).setText(SendOptionGridView.this.options.get(position).labelRes);
            }
            return inflate;
        }
    }

    public static class SendOption {
        public int iconRes;
        public int labelRes;

        /**
         * Takes the label before the icon, the reverse of the field order; createView leaves a
         * cell blank when iconRes is 0.
         */
        public SendOption(int labelRes, int iconRes) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
        }
    }

    public SendOptionGridView(Context context) {
        // After super, the context is cast to ValueProvider and its value to ChatActivityComponent
        // to inject appState; any other context throws ClassCastException.
        super(context);
        ((ChatActivityComponent) ((ValueProvider) context).get()).inject(this);
    }

    @Override
    public void onItemClick(View view, int row, int column, int position) {
        // Posted for every tapped cell, filler cells included, before the switch runs.
        this.appState.events().optionPanelItemClick.post();
        // Options are matched by icon, so filler cells with iconRes 0 fall through to default.
        switch (this.options.get(position).iconRes) {
            case R.drawable.ic_camera_chat: {
                ChatTracker.INSTANCE.trackPlusPanelClick("camera_button");
                Context context = getContext();
                Intent intent = new Intent(context, PhotoProxyActivity_.class);
                intent.putExtra("useCamera", true);
                intent.putExtra("showPreview", true);
                // Only an Activity context gets a result back, under request code 4.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 4, null);
                } else {
                    context.startActivity(intent, null);
                }
                return;
            }
            case R.drawable.ic_photos: {
                ChatTracker.INSTANCE.trackPlusPanelClick("photo_button");
                Context context = getContext();
                Intent intent = new Intent(context, PhotoProxyActivity_.class);
                // Unlike the camera branch, which asks for capture with a preview, this asks for
                // album picking capped at 9 images.
                intent.putExtra("fromAlbum", true);
                intent.putExtra("maxImageCount", 9);
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 4, null);
                } else {
                    context.startActivity(intent, null);
                }
                return;
            }
            default:
                return;
        }
    }
}
