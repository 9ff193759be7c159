package com.velveza.aidownload.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.setting.item.CurrentFolderItem;
import com.velveza.aidownload.utils.Define;

import java.util.ArrayList;

/**
 * The folders of one level of the NAS; a tap on a folder asks the folder screen to go down into
 * it.
 */
public class SelectFolderAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<CurrentFolderItem> mItems = new ArrayList<>();

    public SelectFolderAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller calls notifyDataSetChanged.
     */
    public void setItems(ArrayList<CurrentFolderItem> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_folder, parent, false);
        }
        final CurrentFolderItem item = mItems.get(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(item.getFileName());
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(Define.ACTION_SEARCH_RESULT_DETAIL_DIALOG);
            intent.putExtra(Define.ACTION, Define.TARGET_FOLDER_SUB);
            intent.putExtra(Define.TARGET_FOLDER, item.getFilePath());
            intent.putExtra(Define.TARGET_FOLDER_PARENT, item.getFileName());
            mContext.sendBroadcast(intent);
        });
        return convertView;
    }
}
