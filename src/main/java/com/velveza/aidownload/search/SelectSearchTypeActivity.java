/*
 * Shows a list of category names received in the "list" extra and returns the tapped one as the
 * "category" extra with Define.RESULT_CODE_SORT_TYPE, then closes; the toolbar's up button closes
 * without setting a result. An empty name is displayed as All types but returned as the empty
 * string, matching the leading entry that SearchViewModel puts in its category list.
 */
package com.velveza.aidownload.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velveza.aidownload.BaseActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.utils.Define;

import java.util.ArrayList;

public class SelectSearchTypeActivity extends BaseActivity {
    private ArrayList<String> mArrayList;

    private ListView mListView;
    private Toolbar mToolbar;

    private LayoutInflater mLayoutInflater;

    @Override
    protected void onBaseCreateFinished(Bundle savedInstanceState) {
        // setContentView comes first so the view lookups find their views; initialize must run
        // before setView because the adapter inflates rows with mLayoutInflater and the click
        // handler reads mArrayList.
        setContentView(R.layout.activity_type_list);
        initialize();
        setToolbar();
        findView();
        setView();
        setTitle(R.string.CATEGORIES);
    }

    // Toolbar
    private void setToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mToolbar.setTitle(R.string.CATEGORIES);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initialize() {
        mArrayList = new ArrayList<>();

        mLayoutInflater = LayoutInflater.from(this);
    }

    private void findView() {
        mListView = findViewById(R.id.listView);
    }

    private void setView() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The list from the extras replaces the empty one created in initialize; without any
            // extras the list stays empty and no rows are shown.
            mArrayList = bundle.getStringArrayList("list");
        }

        TypeAdapter typeAdapter = new TypeAdapter();
        mListView.setAdapter(typeAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                // The tapped position indexes the same list the adapter displays, so the returned
                // name is the one shown, or the empty string for All types.
                it.putExtra("category", mArrayList.get(position));
                SelectSearchTypeActivity.this.setResult(Define.RESULT_CODE_SORT_TYPE, it);
                SelectSearchTypeActivity.this.finish();
            }
        });
    }

    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public String getItem(int position) {
            return mArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            String key = mArrayList.get(position);
            ItemHolder holder;
            // Rows are recycled: a new row is inflated and its TextView cached in the view's tag
            // only when no old row is passed in.
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.item_type, null);
                holder = new ItemHolder();
                holder.name = view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }
            holder.name.setText(key.equalsIgnoreCase("") ? "All types" : key);
            return view;
        }

        class ItemHolder {
            TextView name;
        }
    }
}
