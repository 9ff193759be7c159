/*
 * Binds a shared list of search records to list rows: SearchRecordTorrent entries show their
 * query, a history icon and a total count, while SearchRecordRss entries show their title and a
 * feed icon with the count hidden. Rows are recycled through an ItemHolder kept in each row's tag,
 * and setItems swaps the list and redraws.
 */
package com.velveza.aidownload.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.search.bean.SearchBase;
import com.velveza.aidownload.search.bean.SearchRecordRss;
import com.velveza.aidownload.search.bean.SearchRecordTorrent;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
    private ArrayList<SearchBase> mItems;
    private LayoutInflater mInflater;

    public SearchAdapter(Context context, ArrayList<SearchBase> items) {
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    public ArrayList<SearchBase> getItems() {
        return mItems;
    }

    /**
     * Replaces the backing list by reference, not by copy, and asks the attached views to redraw
     * at once.
     */
    public void setItems(ArrayList<SearchBase> mList) {
        mItems = mList;
        SearchAdapter.this.notifyDataSetChanged();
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
        // Ids are just positions, so they change whenever the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;

        SearchBase searchBase = mItems.get(position);

        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in the tag; later reuse then skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search, null);
            itemHolder = new ItemHolder();
            itemHolder.title = (TextView) convertView.findViewById(R.id.item_info);
            itemHolder.icon = (ImageView) convertView.findViewById(R.id.item_img);
            itemHolder.count = (TextView) convertView.findViewById(R.id.item_count);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }


        // Every entry that is not a SearchRecordTorrent is cast to SearchRecordRss, so the list
        // may hold only these two types. The count's visibility is set in both branches because a
        // recycled row may still carry the other kind's state.
        if (searchBase instanceof SearchRecordTorrent) {
            itemHolder.title.setText(((SearchRecordTorrent) searchBase).getQuery());
            itemHolder.icon.setImageResource(R.drawable.ic_avator_search_history);
            itemHolder.count.setText(((SearchRecordTorrent) searchBase).getTotal());
            itemHolder.count.setVisibility(View.VISIBLE);
        } else {
            itemHolder.title.setText(((SearchRecordRss) searchBase).getTitle());
            itemHolder.icon.setImageResource(R.drawable.ic_avator_rss_feed);
            itemHolder.count.setVisibility(View.GONE);
        }


        return convertView;
    }

    private class ItemHolder {
        ImageView icon;
        TextView title;
        TextView count;
    }
}
