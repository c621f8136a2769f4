/*
 * Looks up and holds the avatar and the two text views of a creator-info layout. inflate builds
 * the layout without a parent, finds each required view by id in a fixed order and builds the
 * binding. The first missing view stops the search, and its resource name goes into a
 * NullPointerException. The guideline is checked for but not kept.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

public final class CreatorInfoBinding {
    public final ConstraintLayout root;
    public final RoundedImageView avatar;
    public final TextView createdBy;
    public final TextView creatorName;

    public CreatorInfoBinding(ConstraintLayout root, RoundedImageView avatar, TextView createdBy,
        TextView creatorName, ConstraintLayout rootLayout, Guideline guideline) {
        this.root = root;
        this.avatar = avatar;
        this.createdBy = createdBy;
        this.creatorName = creatorName;
    }

    public static CreatorInfoBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with no parent and left unattached; parent is never used,
        // and passing true for attachToParent throws a NullPointerException through throw null.
        View root = inflater.inflate(R.layout.media_sdk_creator_info, null, false);
        if (attachToParent) {
            throw null;
        }
        int id;
        // id tracks the view currently being looked up, so after a break it names the first
        // missing one; for example, a null created_by breaks with id still set to R.id.created_by.
        missingId: {
            id = R.id.avatar;
            RoundedImageView avatar = (RoundedImageView) root.findViewById(id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.created_by;
            TextView createdBy = (TextView) root.findViewById(id);
            if (createdBy == null) {
                break missingId;
            }
            id = R.id.creator_name;
            TextView creatorName = (TextView) root.findViewById(id);
            if (creatorName == null) {
                break missingId;
            }
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            id = R.id.guideline1;
            Guideline guideline =
                (Guideline) root.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            return new CreatorInfoBinding(rootLayout, avatar,
                createdBy, creatorName,
                rootLayout,
                guideline);
        }
        String missingId;
        missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
