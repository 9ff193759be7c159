package com.velveza.aidownload.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.utils.OnItemClickListener;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import java.util.ArrayList;

/**
 * The saved logins to share to: a tap chooses the NAS.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {
    private final Context mContext;
    private ArrayList<LoginInfoEntity> mServers = new ArrayList<>();
    private OnItemClickListener<LoginInfoEntity> mItemClickListener;

    public ServerAdapter(Context context) {
        mContext = context;
    }

    public void setServerList(ArrayList<LoginInfoEntity> servers) {
        mServers = servers;
    }

    public void setItemClickListener(OnItemClickListener<LoginInfoEntity> listener) {
        mItemClickListener = listener;
    }

    @NonNull
    @Override
    public ServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServerViewHolder holder, int position) {
        LoginInfoEntity server = mServers.get(position);
        String name = server.getDescription() != null && server.getDescription().length() != 0
                ? server.getDescription() : server.getServerName() != null ? server.getServerName() : server.getHost();
        holder.mName.setText(name);
        holder.mAccount.setText(server.getAccount() + "@" + server.getHost());
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onClick(holder.getAdapterPosition(), server);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mServers == null ? 0 : mServers.size();
    }

    static class ServerViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mAccount;

        ServerViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.item_name);
            mAccount = itemView.findViewById(R.id.item_account);
        }
    }
}
