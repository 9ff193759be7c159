/*
 * Binds DownloadItem entries to rows of the item_inactive layout, reusing inflated rows through an
 * ItemHolder kept in each row's tag. The status string chooses two things. "Queue" and "Queued"
 * get a pause image, and every other status gets a play image. A separate status code picks the
 * avatar icon. The action and delete buttons send an "action_inactive" broadcast with an action
 * name, type and id. A tap on the content area opens IncompleteDetailActivity with the item's
 * fields as extras.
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
import com.velveza.aidownload.task.IncompleteDetailActivity;
import com.velveza.aidownload.task.item.DownloadItem;

import java.util.ArrayList;

public class TaskInactiveAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself is held, not a copy: getItems returns it and setItems swaps it.
     */
    private ArrayList<DownloadItem> mItems;

    public class ItemHolder {
        ImageView action;
        RelativeLayout contentLayout;
        ImageView delete;
        ImageView icon;
        TextView info;
        LinearLayout itemLayout;
        TextView status;
    }

    public TaskInactiveAdapter(Context c, ArrayList<DownloadItem> item) {
        mContext = c;
        mItems = item;
        mInflater = LayoutInflater.from(c);
    }

    /**
     * Only the reference changes; rows on screen refresh once the AdapterView is told the data
     * changed.
     */
    public void setItems(ArrayList<DownloadItem> item) {
        mItems = item;
    }

    public ArrayList<DownloadItem> getItems() {
        return mItems;
    }

    /**
     * A null list counts as empty, which keeps getView from running against it.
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
     * Ids are positions, so they shift when entries are added or removed above them.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses or inflates a row, picks the images from the status, sets the texts, and rebinds the
     * three click listeners to this item.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        final DownloadItem item = mItems.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_inactive, null);
            holder = new ItemHolder();
            holder.status = (TextView) convertView.findViewById(R.id.text_status);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
            holder.info = (TextView) convertView.findViewById(R.id.item_info);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                holder.info.setSingleLine();
            } else {
                holder.info.setMaxLines(1);
            }
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_com);
            holder.action = (ImageView) convertView.findViewById(R.id.action);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // The same "Queue"/"Queued" test is repeated in the click listener, so the pause image and
        // a false "continue" extra always go together.
        if (item.getStatus().equals("Queue") || item.getStatus().equals("Queued")) {
            holder.action.setImageResource(R.drawable.ic_content_pause);
        } else {
            holder.action.setImageResource(R.drawable.ic_content_play);
        }
        String status = item.getStatus();
        // -1 stays for any status not named in the switch below, for example "Running".
        int statusCode = -1;
        // A String switch compares with equals, so case and spelling must match exactly; "queued"
        // would leave the code at -1.
        switch (status) {
            case "Finished":
                statusCode = 1;
                break;
            case "Stopped":
                statusCode = 2;
                break;
            case "Stop":
                statusCode = 3;
                break;
            case "Error":
                statusCode = 4;
                break;
            case "Queue":
                statusCode = 5;
                break;
            case "Queued":
                statusCode = 0;
                break;
        }
		// The codes only group statuses for the icon: 0 and 5 for queued, 1 for finished, 2 to 4
		// for stopped or failed.
		switch (statusCode) {
		    case 0:
		    case 5:
		        holder.icon.setImageResource(R.drawable.ic_avator_task);
		        break;
		    case 1:
		        holder.icon.setImageResource(R.drawable.ic_avator_complete);
		        break;
		    case 2:
		    case 3:
		    case 4:
		        holder.icon.setImageResource(R.drawable.ic_avator_pause);
		        break;
		    // Unlisted statuses, which reach here as -1, show the same complete icon as
		    // "Finished".
		    default:
		        holder.icon.setImageResource(R.drawable.ic_avator_complete);
		        break;
		}
        holder.info.setText(item.getName());
        holder.status.setText(item.getStatus());
        holder.action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("action_inactive");
                intent.putExtra("action", "continue_download");
                // Queued items send false and every other status sends true, following the image
                // chosen above.
                if (item.getStatus().equals("Queue") || item.getStatus().equals("Queued")) {
                    intent.putExtra("continue", false);
                } else {
                    intent.putExtra("continue", true);
                }
                intent.putExtra("type", item.getType());
                intent.putExtra("id", item.getId());
                mContext.sendBroadcast(intent);
            }
        });
        // Both the id and the type go with the delete request, as they do with the action request.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent("action_inactive");
                intent.putExtra("action", "delete_mission");
                intent.putExtra("id", item.getId());
                intent.putExtra("type", item.getType());
                mContext.sendBroadcast(intent);
            }
        });
        // The detail screen gets ten extras, read from the item when the tap happens.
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
