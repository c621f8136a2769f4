/*
 * Opens the photo proxy screen in album mode when clicked, passing fromAlbum and the owning
 * MakePhotoActivity's filterCode.
 */
package com.dalveren.app.camera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.ui.photo.PhotoProxyActivity_;

public class AlbumClickListener implements View.OnClickListener {

	public final MakePhotoActivity activity;

	public AlbumClickListener(MakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent galleryIntent = new Intent(activity, PhotoProxyActivity_.class);

		galleryIntent.putExtra("galleryMode", 3);
		galleryIntent.putExtra("fromAlbum", true);
		galleryIntent.putExtra("filterCode", activity.filterCode);
		// With startActivityForResult, the picked result comes back to the activity under request
		// code 4. The other branch starts the screen without waiting for a result.
		if (activity instanceof Activity) {
			activity.startActivityForResult(galleryIntent, 4, null);
		} else {
			activity.startActivity(galleryIntent, null);
		}

	}

}
