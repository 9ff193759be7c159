/*
 * Renders search results, torrent and RSS items, as rows that share one layout. getView picks the
 * branch from the entry's search type string, casts to the matching bean and toggles which views
 * are visible. RSS ages pass through ageRender, which turns a count of seconds into a single-unit,
 * localized phrase. The list is held by reference and replaced through setItems, which triggers a
 * redraw.
 */
package com.velveza.aidownload.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.search.bean.SearchBase;
import com.velveza.aidownload.search.bean.SearchResultRss;
import com.velveza.aidownload.search.bean.SearchResultTorrent;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Kept for ageRender's string lookups.
     */
    private Context mContext;
    private ArrayList<SearchBase> mItems;
    private LayoutInflater mInflater;

    public SearchResultAdapter(Context context, ArrayList<SearchBase> items) {
        mContext = context;
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    public ArrayList<SearchBase> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<SearchBase> items) {
        mItems = items;
        notifyDataSetChanged();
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
        ItemHolder itemHolder;

        SearchBase data = mItems.get(position);

        // Rows are inflated once and their views cached in an ItemHolder tag, and recycled rows
        // reuse those references.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_results, null);
            itemHolder = new ItemHolder();
            itemHolder.icon = (ImageView) convertView.findViewById(R.id.item_img);
            itemHolder.info = (TextView) convertView.findViewById(R.id.item_info);
            itemHolder.size = (TextView) convertView.findViewById(R.id.item_size);
            itemHolder.seed = (TextView) convertView.findViewById(R.id.item_seed);
            itemHolder.peer = (TextView) convertView.findViewById(R.id.item_peer);
            itemHolder.age = (TextView) convertView.findViewById(R.id.item_age);
            itemHolder.seed_peer_layout = (LinearLayout) convertView.findViewById(R.id.seed_peer_layout);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }


        // The check is on the type string, not the class: an entry whose type reads "torrent" in
        // any letter case must really be a SearchResultTorrent, or the cast throws
        // ClassCastException.
        if (data.getSearchType().equalsIgnoreCase("TORRENT")){
            SearchResultTorrent dataTorrent = (SearchResultTorrent)data;
            itemHolder.info.setText(dataTorrent.getTitle());
            itemHolder.size.setText(dataTorrent.getSize());
            itemHolder.age.setText(dataTorrent.getAge());
            itemHolder.seed.setText(dataTorrent.getSeeds());
            itemHolder.peer.setText(dataTorrent.getPeers());
            itemHolder.icon.setImageResource(R.drawable.ic_avator_torrent);

            // Torrent rows hide the age and show the seed/peer block. Both visibilities are set
            // every time because the row may have been showing an RSS item.
            itemHolder.age.setVisibility(View.GONE);
            itemHolder.seed_peer_layout.setVisibility(View.VISIBLE);
        }else{
            SearchResultRss dataRss = (SearchResultRss)data;
            itemHolder.info.setText(dataRss.getTitle());
            itemHolder.size.setText(dataRss.getSize());
            itemHolder.age.setText(ageRender(mContext,dataRss.getAge()));
            // Seed and peer texts are cleared so a row recycled from a torrent keeps no stale
            // counts, even though the block is hidden.
            itemHolder.seed.setText("");
            itemHolder.peer.setText("");
            itemHolder.icon.setImageResource(R.drawable.ic_avator_rss_feed);

            itemHolder.age.setVisibility(View.VISIBLE);
            itemHolder.seed_peer_layout.setVisibility(View.GONE);
        }



        return convertView;
    }

    /**
     * Reads age as whole seconds and picks the largest unit it reaches: 365-day years, 30-day
     * months, 7-day weeks, days, hours or minutes. The count is integer-divided and paired with
     * the singular string when it is 1 and the plural otherwise. Example: "200000" is below 604800
     * but at least 86400, so 200000 / 86400 = 2 and the result is "2 " plus the days string. A
     * non-numeric age makes parseLong throw NumberFormatException.
     */
    public String ageRender(Context activity, String age) {
        long value = Long.parseLong(age);
        String ageText = "";
        if (value >= 60 * 60 * 24 * 365) {
            value = (int) Math.floor(value / (60 * 60 * 24 * 365));
            if (value > 1) {
                ageText = value + " " + activity.getResources().getString(R.string.years);
            } else {
                ageText = value + " " + activity.getResources().getString(R.string.year);
            }
        } else if (value >= 60 * 60 * 24 * 30) {
            value = (int) Math.floor(value / (60 * 60 * 24 * 30));
            if (value > 1) {
                ageText = value + " " + activity.getResources().getString(R.string.months);
            } else {
                ageText = value + " " + activity.getResources().getString(R.string.month);
            }
        } else if (value >= 60 * 60 * 24 * 7) {
            value = (int) Math.floor(value / (60 * 60 * 24 * 7));
            if (value > 1) {
                ageText = value + " " + activity.getResources().getString(R.string.weeks);
            } else {
                ageText = value + " " + activity.getResources().getString(R.string.week);
            }
        } else if (value >= 60 * 60 * 24) {
            value = (int) Math.floor(value / (60 * 60 * 24));
            if (value > 1) {
                ageText = value + " " + activity.getResources().getString(R.string.days);
            } else {
                ageText = value + " " + activity.getResources().getString(R.string.day);
            }
        } else if (value >= 60 * 60) {
            value = (int) Math.floor(value / (60 * 60));
            if (value > 1) {
                ageText = value + " " + activity.getResources().getString(R.string.hours);
            } else {
                ageText = value + " " + activity.getResources().getString(R.string.hour);
            }
        } else if (value >= 60) {
            value = (int) Math.floor(value / (60));
            if (value > 1) {
                ageText = value + " " + activity.getResources().getString(R.string.mins);
            } else {
                ageText = value + " " + activity.getResources().getString(R.string.min);
            }
        } else {
            ageText = "";
        }
        return ageText;
    }

    /**
     * Holds one row's child views so getView can rebind them without searching the hierarchy.
     */
    public class ItemHolder {
        ImageView icon;
        TextView info;
        TextView size;
        TextView age;
        TextView seed;
        TextView peer;
        LinearLayout seed_peer_layout;
    }
}
