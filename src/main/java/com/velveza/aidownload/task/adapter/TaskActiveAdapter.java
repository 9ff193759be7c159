/*
 * Binds active download tasks to list rows that show status, name, speed and, while downloading,
 * an animated progress bar. Each row's buttons send "action_active" broadcasts within this app.
 * The action button asks to continue or pause a task by id and type, and the delete button asks to
 * delete it. Tapping the row body opens IncompleteDetailActivity with the task's fields as extras;
 * that activity passes them to its adapter and uses one for its title. The list is held by
 * reference and may be null.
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

public class TaskActiveAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<DownloadItem> mItems;

    public TaskActiveAdapter(Context context, ArrayList<DownloadItem> items) {
        mContext = context;
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the list without notifying, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setItems(ArrayList<DownloadItem> items) {
        mItems = items;
    }

    public ArrayList<DownloadItem> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows instead of failing.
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
        final DownloadItem item = mItems.get(position);
        ItemHolder holder;

        // A new row is inflated only when there is no recycled view. A recycled view gets its
        // child views from the holder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_active, null);
            holder = new ItemHolder();
            holder.status = convertView.findViewById(R.id.text_status);
            holder.icon = convertView.findViewById(R.id.item_img);
            holder.info = convertView.findViewById(R.id.item_info);
            // Either branch holds the name to one line; setSingleLine is used on Lollipop and
            // earlier.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
                holder.info.setSingleLine();
            else
                holder.info.setMaxLines(1);
            holder.downloadSpeed = convertView.findViewById(R.id.item_dl_speed);
            holder.progressBar = convertView.findViewById(R.id.item_pbar);
            holder.itemLayout = convertView.findViewById(R.id.item_com);
            holder.action = convertView.findViewById(R.id.action);
            holder.delete = convertView.findViewById(R.id.delete);
            holder.contentLayout = convertView.findViewById(R.id.content_layout);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        //都必做
        holder.status.setText(item.getStatus());
        holder.info.setText(item.getName());
        // The action icon is always the pause image, whatever the status.
        holder.action.setImageResource(R.drawable.ic_content_pause);

        //圖片
        if (item.getStatus().equals("Downloading")) {
            holder.icon.setImageResource(R.drawable.ic_avator_task);
        } else if (item.getStatus().equals("Seeding")) {
            holder.icon.setImageResource(R.drawable.ic_avator_task_upload);
        } else {
            holder.icon.setImageResource(R.drawable.ic_avator_task);
        }

        //ProgressBar 可選
        if (item.getStatus().equals("Downloading")) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        if (holder.progressBar.getVisibility() == View.VISIBLE) {

            // The percent may carry a '%' sign, which is cut off before parsing. For example,
            // "45.7%" becomes 45.7f and the bar animates to 45. Without a '%' the whole string is
            // parsed, so the value must be numeric or parseFloat throws.
            float perValue = Float.parseFloat((item.getPercent().indexOf('%') != -1) ?
                    item.getPercent().substring(0, item.getPercent().indexOf('%')) : item.getPercent());

            // Given a single end value, the animator starts from the bar's current progress and
            // eases to the target over 500 ms.
            ObjectAnimator animation = ObjectAnimator.ofInt(holder.progressBar, "progress", (int) perValue);
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }

        // Seeding rows show the upload rate in the speed field, and all other rows show the
        // download rate, each after a leading space.
        if (item.getStatus().equals("Seeding")) {
            holder.downloadSpeed.setText(" " + item.getUpload());
        } else {
            holder.downloadSpeed.setText(" " + item.getDownload());
        }

        // Listeners are rebound on every bind so that recycled rows act on the item they now show.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent("action_active");
                mIntent.setPackage(mContext.getPackageName());
                mIntent.putExtra("action", "continue_download");

                // "Stopped" and "Stop" send continue=true, and "Finished" sends nothing. Every
                // other status sends continue=false.
                switch (item.getStatus()) {
                    case "Stopped":
                    case "Stop":
                        mIntent.putExtra("continue", true);
                        break;
                    case "Finished":
                        return;
                    default:
                        mIntent.putExtra("continue", false);
                        break;
                }

                // This point is reached only for statuses other than "Finished". Type and id
                // identify the task in the broadcast.
                mIntent.putExtra("type", item.getType());
                mIntent.putExtra("id", item.getId());
                mContext.sendBroadcast(mIntent);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends the same id and type pair under the "delete_mission" action, with
                // no status check.
                Intent mIntent = new Intent("action_active");
                mIntent.setPackage(mContext.getPackageName());
                mIntent.putExtra("action", "delete_mission");
                mIntent.putExtra("id", item.getId());
                mIntent.putExtra("type", item.getType());
                mContext.sendBroadcast(mIntent);
            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extras become the bundle that IncompleteDetailActivity hands to
                // IncompleteDetailAdapter, and its toolbar title is read from "name".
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

    /**
     * Caches a row's child views so recycled rows skip the lookups.
     */
    public class ItemHolder {
        TextView info;
        TextView downloadSpeed;
        TextView status;
        ImageView icon;
        ImageView action;
        ImageView delete;
        ProgressBar progressBar;
        LinearLayout itemLayout;
        RelativeLayout contentLayout;
    }

}
