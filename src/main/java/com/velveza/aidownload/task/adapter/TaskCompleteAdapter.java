/*
 * Binds a list of DownloadItem entries to rows of the item_complete layout, reusing inflated rows
 * through an ItemHolder kept in each row's tag. Each row's look depends on its status string:
 * "Seeding" gets an upload icon, visible upload text and a pause image, and any other status gets
 * a complete icon, hidden upload text and a play image. The action and delete buttons send an
 * "action_complete" broadcast carrying an action name, the item's type and its id. A tap on the
 * content area opens CompleteDetailActivity with the item's fields as extras.
 */
package com.velveza.aidownload.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.task.CompleteDetailActivity;
import com.velveza.aidownload.task.item.DownloadItem;

import java.util.ArrayList;

public class TaskCompleteAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself is held, not a copy: getItems returns this same reference, and
     * setItems swaps it.
     */
    private ArrayList<DownloadItem> mItems;

    /**
     * Holds the row's child views once they are found, so a recycled row skips the findViewById
     * lookups.
     */
    public class ItemHolder {
        ImageView action;
        RelativeLayout contentLayout;
        ImageView delete;
        ImageView icon;
        TextView name;
        LinearLayout itemLayout;
        TextView status;
        TextView upload;
    }

    public TaskCompleteAdapter(Context c, ArrayList<DownloadItem> item) {
        mContext = c;
        mItems = item;
        mInflater = LayoutInflater.from(c);
    }

    /**
     * Only the reference changes; rows already on screen keep their old content until the
     * AdapterView is told the data changed.
     */
    public void setItems(ArrayList<DownloadItem> item) {
        mItems = item;
    }

    public ArrayList<DownloadItem> getItems() {
        return mItems;
    }

    /**
     * A null list counts as empty, so getItem and getView are not called for it.
     */
    public int getCount() {
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    /**
     * The id is the position, so the id that belongs to an item changes when entries are inserted
     * or removed above it.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row, fills it from the item at this position, then attaches fresh click
     * listeners to it.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        final DownloadItem item = mItems.get(position);
        // A new row is inflated and its holder built only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_complete, null);
            holder = new ItemHolder();
            holder.status = (TextView) convertView.findViewById(R.id.text_status);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            // Both branches limit the name to a single line.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                holder.name.setSingleLine();
            } else {
                holder.name.setMaxLines(1);
            }
            holder.upload = (TextView) convertView.findViewById(R.id.item_upload);
            holder.action = (ImageView) convertView.findViewById(R.id.action);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // "Seeding" shows the pause image and every other status shows the play image, matching
        // the request the button sends. A null status throws here.
        if (item.getStatus().equals("Seeding")) {
            holder.action.setImageResource(R.drawable.ic_content_pause);
        } else {
            holder.action.setImageResource(R.drawable.ic_content_play);
        }
        // Visibility is set in every branch because a recycled row may still show the upload text
        // from a "Seeding" item it held before. "Finished" and every unlisted status end up with
        // the same icon and hidden upload text.
        if (item.getStatus().equals("Finished")) {
            holder.icon.setImageResource(R.drawable.ic_avator_complete);
            holder.upload.setVisibility(View.GONE);
        } else if (item.getStatus().equals("Seeding")) {
            holder.icon.setImageResource(R.drawable.ic_avator_task_upload);
            holder.upload.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setImageResource(R.drawable.ic_avator_complete);
            holder.upload.setVisibility(View.GONE);
        }
        holder.status.setText(item.getStatus());
        holder.name.setText(item.getName());
        // The leading space separates the value from whatever sits before it in the layout.
        holder.upload.setText(" " + item.getUpload());
        // Listeners are replaced on each bind so a recycled row acts on the item it now shows,
        // which the final local captures.
        holder.action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("action_complete");
                intent.putExtra("action", "continue_download");
                // "continue" is false for "Seeding" and true for "Finished" or any other status,
                // matching the pause or play image chosen above.
                if (item.getStatus().equals("Seeding")) {
                    intent.putExtra("continue", false);
                } else if (item.getStatus().equals("Finished")) {
                    intent.putExtra("continue", true);
                } else {
                    intent.putExtra("continue", true);
                }
                intent.putExtra("type", item.getType());
                intent.putExtra("id", item.getId());
                mContext.sendBroadcast(intent);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("action_complete");
                intent.putExtra("action", "delete_mission");
                intent.putExtra("id", item.getId());
                intent.putExtra("type", item.getType());
                mContext.sendBroadcast(intent);
            }
        });
        // The detail screen gets ten extras, all read from the item at the moment of the tap.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompleteDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("size", item.getSize());
                intent.putExtra("status", item.getStatus());
                intent.putExtra("type", item.getType());
                intent.putExtra("name", item.getName());
                intent.putExtra("download", item.getDownload());
                intent.putExtra("percent", item.getPercent());
                intent.putExtra("upload", item.getUpload());
                intent.putExtra("download_dir", item.getDir());
                intent.putExtra("eta", item.getEta());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
