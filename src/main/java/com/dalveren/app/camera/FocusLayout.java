package com.dalveren.app.camera;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dalveren.ar.R;

/**
 * View holding the camera focus layout
 */
public class FocusLayout extends RelativeLayout{

	/**
	 * Initialize, inflate the focus view
	 * 
	 * @param context the context to inflate with
	 */
	public FocusLayout(Context context) {
		super(context);
		// Passing this as the root attaches the inflated views as children of this layout.
		inflate(context, R.layout.camera_focus_layout, this);
	}

}
