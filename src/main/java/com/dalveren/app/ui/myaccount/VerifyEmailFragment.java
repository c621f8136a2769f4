/*
 * Email-verification screen activity. initComponent builds a DaggerMyAccountComponent and fills
 * the base fields through injectAccountFragment. onCreateContent shows the verify_email_view
 * layout with a hint built from the masked email. Tapping the bottom button ends the screen with
 * RESULT_OK.
 */
package com.dalveren.app.ui.myaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class VerifyEmailFragment extends BaseActivity2 implements ValueProvider {

	public MyAccountComponent component;

	public String email;

	@Override
	public Object get() {
		// Returns the component built in initComponent, or null before that has run.
		return component;
	}

	@Override
	public void initComponent(UserComponent userComponent) {
		Objects.requireNonNull(userComponent);
		ActivityHolder holder = new ActivityHolder(this);
		MediaHelper.checkBuilderRequirement(holder, ActivityHolder.class);
		MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
		DaggerMyAccountComponent daggerComponent = new DaggerMyAccountComponent(holder, userComponent, null);
		this.component = daggerComponent;
		daggerComponent.injectAccountFragment(this);
	}

	@Override
	public void configureActionBar(ActionBar.ActionBarBuilder builder) {
		builder.setType(1);
		builder.titleRes = R.string.sp_verify_email_title;
		builder.style = 0;
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's layout params are not resolved against a
		// container; setContentLayout attaches the view afterwards.
		View view = inflater.inflate(R.layout.verify_email_view, null);

		((TextView) view.findViewById(com.facebook.R.id.content))
				.setText(AppKitTools.getFormattedString(R.string.sp_email_hint, AppUtils.maskEmail(email)));

		view.findViewById(R.id.btm_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_OK is set before finish() so that a caller waiting on this activity's
				// result receives it; leaving any other way keeps the default RESULT_CANCELED.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		setContentLayout(view);
	}

}
