/*
 * Feeds a list of label/value rows for a task's details. The value is the string at each list
 * position, and the label is chosen by that position alone. Rows are recycled through the
 * ItemHolder stored as each view's tag, so each bind only rewrites the two text views.
 */
package com.velveza.aidownload.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.aidownload.R;

import java.util.ArrayList;

public class DownloadInfoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<String> mItems;

    /**
     * These indices fix the meaning of each slot in mItems, so the caller must put values in this
     * order. For example, the string at index 3 is shown under the ETA label, and the one at index
     * 10 under share ratio.
     */
    private final int NAME = 0;
    private final int DIR = 1;
    private final int SIZE = 2;
    private final int ETA = 3;
    private final int DOWNLOADED = 4;
    private final int UPLOADED = 5;
    private final int DSPEED = 6;
    private final int USPEED = 7;
    private final int SEED = 8;
    private final int PEER = 9;
    private final int SHARE_RATE = 10;

    /**
     * The list is kept by reference, so later changes to it show after notifyDataSetChanged.
     */
    public DownloadInfoAdapter(Context context, ArrayList<String> items) {
        mContext = context;
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        String detail = mItems.get(position);

        ItemHolder holder;
        // A new row is inflated only when no recycled view is passed in. Otherwise the holder
        // saved in the view's tag gives the child views without another lookup.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.download_info_item, null);
            holder = new ItemHolder();

            holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.itemDetail = (TextView) convertView.findViewById(R.id.item_detail);
            holder.content = (LinearLayout) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The value text is set for every position, even one that gets no label below.
        holder.itemDetail.setText(detail);

        // Positions above 10 match no case, so their title text is not set here.
        switch (position) {
            case NAME:
                holder.itemTitle.setText(mContext.getString(R.string.name));
                break;
            case DIR:
                holder.itemTitle.setText(mContext.getString(R.string.download_folder));
                break;
            case SIZE:
                holder.itemTitle.setText(mContext.getString(R.string.size));
                break;
            case ETA:
                holder.itemTitle.setText(mContext.getString(R.string.eta));
                break;
            case DOWNLOADED:
                holder.itemTitle.setText(mContext.getString(R.string.downloaded));
                break;
            case UPLOADED:
                holder.itemTitle.setText(mContext.getString(R.string.uploaded));
                break;
            case DSPEED:
                holder.itemTitle.setText(mContext.getString(R.string.download_speed));
                break;
            case USPEED:
                holder.itemTitle.setText(mContext.getString(R.string.upload_speed));
                break;
            case SEED:
                holder.itemTitle.setText(mContext.getString(R.string.seed));
                break;
            case PEER:
                holder.itemTitle.setText(mContext.getString(R.string.peer));
                break;
            case SHARE_RATE:
                holder.itemTitle.setText(mContext.getString(R.string.share_ratio));
                break;
        }
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    public class ItemHolder {
        TextView itemTitle;
        TextView itemDetail;
        LinearLayout content;
    }

}
