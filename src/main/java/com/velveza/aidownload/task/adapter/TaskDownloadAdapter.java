/*
 * Binds DownloadItem entries to rows of the item_download layout, reusing inflated rows through an
 * ItemHolder kept in each row's tag. Every row gets the same task icon and pause image; its
 * status, name and download text come from the item. Its progress bar is animated toward the
 * item's percent string, which is parsed as a number. The action and delete buttons send an
 * "action_download" broadcast with an action name, type and id. A tap on the content area opens
 * IncompleteDetailActivity with the item's fields as extras.
 */
package com.velveza.aidownload.task.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.task.IncompleteDetailActivity;
import com.velveza.aidownload.task.item.DownloadItem;

import java.util.ArrayList;

public class TaskDownloadAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself is held, not a copy: setItems and getItems swap and return this
     * same reference.
     */
    private ArrayList<DownloadItem> mItems;

    public class ItemHolder {
        ImageView action;
        RelativeLayout contentLayout;
        ImageView delete;
        TextView downloadSpeed;
        ImageView icon;
        TextView info;
        LinearLayout itemLayout;
        ProgressBar progressBar;
        TextView status;
    }

    public TaskDownloadAdapter(Context c, ArrayList<DownloadItem> item) {
        mContext = c;
        mItems = item;
        mInflater = LayoutInflater.from(c);
    }

    /**
     * Only the reference changes; rows on screen refresh after the AdapterView is told the data
     * changed.
     */
    public void setItems(ArrayList<DownloadItem> item) {
        mItems = item;
    }

    public ArrayList<DownloadItem> getItems() {
        return mItems;
    }

    /**
     * A null list counts as empty, so getView is never reached with it.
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
     * The position doubles as the id, so ids are not stable across insertions or removals.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses or inflates a row, sets its text and images, animates the progress bar, and rebinds
     * the three click listeners to this item.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        final DownloadItem item = mItems.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_download, null);
            holder = new ItemHolder();
            holder.status = (TextView) convertView.findViewById(R.id.text_status);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
            holder.info = (TextView) convertView.findViewById(R.id.item_info);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                holder.info.setSingleLine();
            } else {
                holder.info.setMaxLines(1);
            }
            holder.downloadSpeed = (TextView) convertView.findViewById(R.id.item_dl_speed);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_pbar);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_com);
            holder.action = (ImageView) convertView.findViewById(R.id.action);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // These images do not depend on status, so every row in this list looks the same apart
        // from its text and progress.
        holder.icon.setImageResource(R.drawable.ic_avator_task);
        holder.action.setImageResource(R.drawable.ic_content_pause);
        holder.status.setText(item.getStatus());
        holder.info.setText(item.getName());
        // strip the trailing '%' before parsing
        String percent = item.getPercent();
        // Only text before the first '%' is kept, so "42.7%" becomes "42.7", while a value without
        // '%' passes through unchanged.
        if (percent.indexOf(37) != -1) {
            percent = percent.substring(0, item.getPercent().indexOf(37));
        }
        // An empty or non-numeric string makes parseFloat throw NumberFormatException. The int
        // cast truncates, so 42.7 becomes 42 and 99.9 becomes 99.
        float percentInt = Float.parseFloat(percent);
        // With a single target value, the animator starts from the bar's current progress, so a
        // recycled row animates from the value its previous item left.
        ObjectAnimator animation = ObjectAnimator.ofInt(holder.progressBar, "progress", new int[]{(int) percentInt});
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        // The leading space separates the speed from whatever precedes it in the layout.
        holder.downloadSpeed.setText(" " + item.getDownload());
        holder.action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("action_download");
                intent.putExtra("action", "continue_download");
                // "continue" is always false here, which fits the pause image every row shows.
                intent.putExtra("continue", false);
                intent.putExtra("type", item.getType());
                intent.putExtra("id", item.getId());
                mContext.sendBroadcast(intent);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("action_download");
                intent.putExtra("action", "delete_mission");
                intent.putExtra("id", item.getId());
                intent.putExtra("type", item.getType());
                mContext.sendBroadcast(intent);
            }
        });
        // The detail screen gets ten extras, read from the item at tap time.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IncompleteDetailActivity.class);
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
