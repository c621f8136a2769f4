package com.dalveren.app.ui.product.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The Facebook page picker (route FACEBOOK_PAGE): the "no page" header and the user's pages; the
 * page given as pageId is shown picked. A pick ends the screen with RESULT_OK and the page as JSON
 * in the "pageInfo" extra (read by the automated sharing module, request 550). Like the header and
 * the rows, it takes its buses from the hosting activity's component.
 */
public class FacebookPageView extends FrameLayout {
    public final String pageId;
    public final FacebookPagePresenter presenter;
    public final Activity activity;
    public ListView listView;
    public GeneratedFacebookHeaderLayout header;
    public final List<FacebookPageInfo> pages = new ArrayList<>();

    public FacebookPageView(Context context, String pageId) {
        super(context);
        this.pageId = pageId;
        this.activity = (Activity) context;
        UserComponent user = ((DaggerAddProductComponent) ((BaseProductAddActivity) context).component).appUserComponent;
        this.presenter = new FacebookPagePresenter(Objects.requireNonNull(user.getEventBus()),
                Objects.requireNonNull(user.getUiEventBus()),
                new FacebookPageInteractor(Objects.requireNonNull(user.getEventBus())));
    }

    /** Runs once the layout is bound: adds the header and the page rows, then loads the pages. */
    public void onViewsBound() {
        header = new GeneratedFacebookHeaderLayout(getContext());
        header.onFinishInflate();
        if ("NO_FACEBOOK_PAGE_SELECTED".equals(pageId)) {
            header.toggleButton.setVisibility(View.VISIBLE);
        }
        listView.addHeaderView(header, null, false);
        listView.setAdapter(new PageAdapter());
        presenter.data = this;
        ((BaseProductAddActivity) activity).register(presenter);
        // onStop registers the page list handlers, before the list is asked for.
        presenter.onStop();
        presenter.listener.execute();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen is gone: onStart drops the page list handlers that onStop registered above.
        presenter.onStart();
        super.onDetachedFromWindow();
    }

    public void setPages(List<FacebookPageInfo> loaded) {
        pages.clear();
        if (loaded != null) {
            for (FacebookPageInfo page : loaded) {
                page.selected = page.id != null && page.id.equals(pageId);
                pages.add(page);
            }
        }
        ((BaseAdapter) ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
    }

    public void showError() {
        ToastManager.instance.showToastRes(R.string.sp_unknown_error);
    }

    public void finishWithPage(FacebookPageInfo page) {
        Intent result = new Intent();
        result.putExtra("pageInfo", WebRegister.GSON.toJson(page));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    public class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public FacebookPageInfo getItem(int position) {
            return pages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GeneratedFacebookPageItemView row;
            if (convertView instanceof GeneratedFacebookPageItemView) {
                row = (GeneratedFacebookPageItemView) convertView;
            } else {
                row = new GeneratedFacebookPageItemView(getContext());
                row.onFinishInflate();
            }
            row.toggleButton.setVisibility(View.INVISIBLE);
            row.bind(getItem(position));
            return row;
        }
    }
}
