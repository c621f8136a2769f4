package com.dalveren.app.ui.chat2.block;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The blocked users screen: the list of blocked users, each with its unblock button, ending with
 * the hint row (the entry whose user id is -1). BlockedUsersView_ inflates blocked_users_view and
 * binds the list.
 */
public class BlockedUsersView extends FrameLayout implements ChatBlockController.BlockView {
    /** The end marker's user id, as LoadBlockUserInteractor adds it. */
    public static final long HINT_USER_ID = -1L;

    // Set by the component's setView.
    public BlockedUsersPresenter presenter;
    public ActivityScope activityScope;
    public LoadingOverlay loadingOverlay;

    public RecyclerView listView;
    public final BlockedUsersAdapter adapter = new BlockedUsersAdapter();

    public BlockedUsersView(Context context) {
        super(context);
        ((BlockedUsersComponent) ((ValueProvider) context).get()).setView(this);
    }

    /** Called once the views are bound: the presenter follows the screen from here. */
    public void onViewsBound() {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        activityScope.register(presenter);
        presenter.data = this;
        // onStop registers the presenter's bus listeners.
        presenter.onStop();
    }

    public void setBlockedUsers(List<UserBriefInfo> users) {
        adapter.users = new ArrayList<>(users);
        adapter.notifyDataSetChanged();
    }

    public void showLoading() {
        loadingOverlay.show();
    }

    public void hideLoading() {
        loadingOverlay.hide();
    }

    @Override
    public void onShow() {
        showLoading();
    }

    @Override
    public void onHide() {
        hideLoading();
    }

    @Override
    public void showMessageDialog(String message) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.sp_label_ok, null)
                .show();
    }

    @Override
    public void showInfoToast(String message) {
        ToastManager.getInstance().showToast(message);
    }

    /** The blocked users' rows, then the hint row for the end marker. */
    public static class BlockedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_USER = 0;
        private static final int TYPE_HINT = 1;

        public List<UserBriefInfo> users = new ArrayList<>();

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public int getItemViewType(int position) {
            return users.get(position).getUserId() == HINT_USER_ID ? TYPE_HINT : TYPE_USER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_HINT) {
                BlockedUserHintLayout hint = new BlockedUserHintLayout(parent.getContext());
                hint.onFinishInflate();
                view = hint;
            } else {
                BlockedUserItemLayout item = new BlockedUserItemLayout(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                item.onFinishInflate();
                view = item;
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((Bindable) holder.itemView).bind(users.get(position));
        }
    }
}
