/*
 * Lists local files and folders as rows with a name, an icon and, for plain files, a checkbox. The
 * checkbox state is kept as a "true"/"false" string in each LocalFilesItem. Tapping a file row or
 * its checkbox flips that string and redraws the list. Tapping a folder row instead broadcasts the
 * folder's name, parent name and path under the "action_upload_torrent" action to a receiver
 * inside this app. Because the adapter holds the caller's list, getItems returns the same objects
 * with their current check state.
 */
package com.velveza.aidownload.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.task.item.LocalFilesItem;

import java.io.File;
import java.util.ArrayList;

public class LocalFilesAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<LocalFilesItem> mItems;

    private Context mContext;


    public LocalFilesAdapter(Context context, ArrayList<LocalFilesItem> items) {
        mContext = context;
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    public ArrayList<LocalFilesItem> getItems() {
        return mItems;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must do that for the
     * rows to redraw.
     */
    public void setItems(ArrayList<LocalFilesItem> items) {
        mItems = items;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final LocalFilesItem item = mItems.get(position);
        // The File is built on each bind to test whether the path is a directory. A path that does
        // not exist is treated as a plain file.
        final File file = new File(item.getPath());

        ItemHolder holder;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_torrent_files, null);
            holder = new ItemHolder();

            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.size = (TextView) convertView.findViewById(R.id.item_size);
            holder.percent = (TextView) convertView.findViewById(R.id.item_percent);
            holder.status = (CheckBox) convertView.findViewById(R.id.item_status);
            holder.info = (ImageView) convertView.findViewById(R.id.item_info);
            holder.itemContent = (LinearLayout) convertView.findViewById(R.id.item_content);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Percent and size are always hidden in this list. The checkbox is shown here and then
        // hidden again below for folders.
        holder.status.setVisibility(View.VISIBLE);
        holder.percent.setVisibility(View.GONE);
        holder.size.setVisibility(View.GONE);

        holder.name.setText(item.getName());

        if (file.isDirectory()) {
            holder.info.setImageResource(R.drawable.ic_avator_destination_folder);
            holder.status.setVisibility(View.GONE);
        } else {
            holder.info.setImageResource(R.drawable.ic_avator_torrent);
            holder.status.setVisibility(View.VISIBLE);
        }

        // Only the string "true", in any letter case, checks the box; any other value leaves it
        // unchecked.
        if (item.getChecked().equalsIgnoreCase("true")) {
            holder.status.setChecked(true);
        } else {
            holder.status.setChecked(false);
        }

        // Listeners are set on every bind because recycled views would otherwise act on the item
        // they showed before.
        holder.itemContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (file.isDirectory()) {
                    Intent mIntent = new Intent("action_upload_torrent");
                    // Setting the package keeps the broadcast inside this app.
                    mIntent.setPackage(mContext.getPackageName());
                    mIntent.putExtra("action", "target_folder_sub");
                    mIntent.putExtra("target_folder_parent", file.getParentFile().getName());
                    mIntent.putExtra("target_folder", item.getName());
                    mIntent.putExtra("target_folder_path", item.getPath());
                    mContext.sendBroadcast(mIntent);
                } else {
                    // Boolean.valueOf returns true only for "true" (in any case), so the toggle
                    // maps "TRUE" to "false" and any other string, such as "yes", to "true".
                    // notifyDataSetChanged then redraws the checkbox from the new value.
                    item.setChecked(String.valueOf(!Boolean.valueOf(item.getChecked())));
                    notifyDataSetChanged();
                }
            }
        });

        holder.status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checkbox flips the same string as a tap on a file row, then redraws so the
                // box matches the stored value.
                item.setChecked(String.valueOf(!Boolean.valueOf(item.getChecked())));
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class ItemHolder {
        TextView name;
        TextView size;
        TextView percent;
        ImageView info;
        CheckBox status;
        LinearLayout itemContent;
    }

}
