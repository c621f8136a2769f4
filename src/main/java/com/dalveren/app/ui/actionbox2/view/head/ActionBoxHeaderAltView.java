package com.dalveren.app.ui.actionbox2.view.head;

import android.content.Context;

import com.dalveren.app.ui.home.HomeComponent2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;

/**
 * The seller notifications header: its folder rows open their folder (HeadCategoryClickListener)
 * through the navigator. NotiFolderHeaderView inflates and binds it.
 */
public class ActionBoxHeaderAltView extends ActionBoxHeaderView {
    public Navigator mNavigator;

    public ActionBoxHeaderAltView(Context context) {
        super(context, 24);
        ((HomeComponent2) ((ValueProvider) context).get()).setHeadPresenter(this);
    }

    public Navigator getMNavigator() {
        return mNavigator;
    }

    /** Public, so a caller that builds the header in code (SellerActionBoxView) inflates it. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
