/*
 * Flattens the saved logins and the scanned devices into one row list, mItems, with a String
 * header before each list that has items. The view type is chosen by whether a row is a String.
 * The list setters rebuild the rows and refresh the whole list. Binding fills one shared server
 * row layout differently for saved logins and scanned devices.
 */
package com.velveza.libraryasustorlogin.ui.adapter;

import android.content.Context;
import android.net.nsd.NsdServiceInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import java.util.ArrayList;

/**
 * The servers in two sections: the saved logins, each with a wake-on-LAN button, and the NAS
 * devices found on the LAN. A section without servers has no header. A tap hands the row's
 * LoginInfoEntity or NsdServiceInfo to the OnItemClickListener. In select mode (the server manager)
 * the saved logins show whether they are selected.
 */
public class ServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SERVER = 1;

    /**
     * Read only in onBindViewHolder, so a change shows after the caller notifies the adapter.
     */
    public boolean selectMode = false;

    private final Context mContext;
    /**
     * Kept by reference and returned as is by getLoginList. Changes to the entities, such as
     * isSelect, show at the next bind, but added or removed entries show only after setLoginList
     * is called again.
     */
    private ArrayList<LoginInfoEntity> mLoginList = new ArrayList<>();
    private ArrayList<NsdServiceInfo> mAutoScanList = new ArrayList<>();
    // the rows: a header's text, then the section's servers
    private final ArrayList<Object> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private WakeupListener mWakeupListener;

    public interface WakeupListener {
        void onWakeup(LoginInfoEntity entity);
    }

    public ServerListAdapter(Context context) {
        mContext = context;
    }

    public void setLoginList(ArrayList<LoginInfoEntity> loginList) {
        mLoginList = loginList;
        updateItems();
    }

    public ArrayList<LoginInfoEntity> getLoginList() {
        return mLoginList;
    }

    public void setAutoScanList(ArrayList<NsdServiceInfo> autoScanList) {
        mAutoScanList = autoScanList;
        updateItems();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Refreshes every row, because the wake-up icon's visibility depends on whether a listener is
     * set.
     */
    public void setWakeupListener(WakeupListener listener) {
        mWakeupListener = listener;
        notifyDataSetChanged();
    }

    /**
     * For example, 2 logins and no scanned devices give mItems = [saved header, login1, login2],
     * which is 3 rows with no LAN header.
     */
    private void updateItems() {
        mItems.clear();
        if (mLoginList.size() != 0) {
            mItems.add(mContext.getString(R.string.saved_servers));
            mItems.addAll(mLoginList);
        }
        if (mAutoScanList.size() != 0) {
            mItems.add(mContext.getString(R.string.lan_servers));
            mItems.addAll(mAutoScanList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Correct only while headers are the only Strings in mItems.
        return mItems.get(position) instanceof String ? TYPE_HEADER : TYPE_SERVER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_server_header, parent, false));
        }
        return new ServerViewHolder(inflater.inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).mTextViewHeader.setText((String) item);
            return;
        }
        ServerViewHolder serverHolder = (ServerViewHolder) holder;
        // The listener is read at tap time, so one set after binding still receives taps.
        serverHolder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(v, item);
            }
        });
        if (item instanceof LoginInfoEntity) {
            LoginInfoEntity entity = (LoginInfoEntity) item;
            serverHolder.mTextViewName.setText(getDisplayName(entity));
            serverHolder.mTextViewHost.setText(mContext.getString(R.string.server_account_at_host, entity.getAccount(), entity.getHost()));
            // Checked state is set on every bind, because a recycled holder keeps the last row's
            // state.
            serverHolder.mCheckBoxSelect.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            serverHolder.mCheckBoxSelect.setChecked(entity.isSelect());
            serverHolder.mImageViewWakeup.setVisibility(mWakeupListener != null ? View.VISIBLE : View.GONE);
            // The icon is shown only when a listener exists. The lambda reads mWakeupListener when
            // tapped, not when bound.
            serverHolder.mImageViewWakeup.setOnClickListener(v -> mWakeupListener.onWakeup(entity));
        } else {
            NsdServiceInfo serviceInfo = (NsdServiceInfo) item;
            serverHolder.mTextViewName.setText(serviceInfo.getServiceName());
            // The host is null until the service is resolved, so the row shows an empty address.
            serverHolder.mTextViewHost.setText(serviceInfo.getHost() != null ? serviceInfo.getHost().getHostAddress() : "");
            // Both controls are hidden, because this holder may last have shown a saved login.
            serverHolder.mCheckBoxSelect.setVisibility(View.GONE);
            serverHolder.mImageViewWakeup.setVisibility(View.GONE);
        }
    }

    /**
     * The description the user gave, else the NAS's name, else its address.
     */
    private String getDisplayName(LoginInfoEntity entity) {
        // An empty description counts as none. For example, description "" with server name "NAS1"
        // shows "NAS1".
        if (entity.getDescription() != null && entity.getDescription().length() != 0) {
            return entity.getDescription();
        }
        if (entity.getServerName() != null && entity.getServerName().length() != 0) {
            return entity.getServerName();
        }
        // May be null when the host was never set.
        return entity.getHost();
    }

    /**
     * Holds the header's text view, found once when the holder is created.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView mTextViewHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            mTextViewHeader = itemView.findViewById(R.id.textView_header);
        }
    }

    /**
     * Holds the row's views, found once when the holder is created and reused for both kinds of
     * server row.
     */
    static class ServerViewHolder extends RecyclerView.ViewHolder {
        final TextView mTextViewName;
        final TextView mTextViewHost;
        final CheckBox mCheckBoxSelect;
        final ImageView mImageViewWakeup;

        ServerViewHolder(View itemView) {
            super(itemView);
            mTextViewName = itemView.findViewById(R.id.textView_serverName);
            mTextViewHost = itemView.findViewById(R.id.textView_serverHost);
            mCheckBoxSelect = itemView.findViewById(R.id.checkBox_select);
            mImageViewWakeup = itemView.findViewById(R.id.imageView_wakeup);
        }
    }
}
