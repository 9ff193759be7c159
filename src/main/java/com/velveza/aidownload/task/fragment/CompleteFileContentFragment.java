/*
 * Shows the file list of a completed task in a list that cannot be pulled to refresh. On first
 * creation it either builds a single row from the arguments for "HTTP/FTP" tasks or asks the
 * controller to load the download details. On recreation it rebuilds the adapter from a saved
 * "list" entry.
 */
package com.velveza.aidownload.task.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.search.adapter.SearchResultDetailAdapter;
import com.velveza.aidownload.search.bean.SearchResultDetailItem;
import com.velveza.aidownload.utils.FragmentRoot;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CompleteFileContentFragment extends FragmentRoot {

    private PullToRefreshListView mRefreshListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_search_content_detail, container, false);
        initialize();
        findView(v);
        setView();

        return v;
    }

    private void findView(View v) {
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.listView);
        View tool = v.findViewById(R.id.toolbar);
        // The shared search-detail layout has a toolbar and footer that this screen hides.
        tool.setVisibility(View.GONE);
        View footer = v.findViewById(R.id.footerLayout);
        footer.setVisibility(View.GONE);
    }

    private void setView() {
        // DISABLED turns off pull gestures, so the list loads only once on creation.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The item list is element 0 of the saved "list" entry; with no arguments and no saved
        // list, nothing is loaded.
        if (savedInstanceState != null
                && savedInstanceState.getParcelableArrayList("list") != null) {
            ArrayList mList = savedInstanceState.getParcelableArrayList("list");

            ArrayList mListItem = (ArrayList) mList.get(0);
            SearchResultDetailAdapter mAdapter = new SearchResultDetailAdapter(getActivity(), mListItem, false, true);
            mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        } else {
            if (getArguments() != null) {
                String size = getArguments().getString("size");
                String id = getArguments().getString("id");
                getDatas(size, id);
            }
        }
    }

    private void getDatas(String task_size, String id) {
        // The type check ignores case, and a missing type defaults to "", so such tasks go through
        // the controller.
        if (getArguments() != null && getArguments().getString("type", "").equalsIgnoreCase("HTTP/FTP")) {
            buildCompleteInfoFromUrl();
        } else {
            mControllerCGI.initialSetting(getActivity(), mRefreshListView, new ProgressDialog(getActivity()));
            mControllerCGI.getDownloadInfo(task_size, id, true, false);
        }
    }

    /**
     * Builds one item from the "id", "name", "size" and "percent" arguments, marked as downloaded.
     * It stores the list in the static ControllerCGI.mDownloadResultDetailList, replacing any
     * earlier list there. If there are no arguments, only the downloaded flag is set.
     */
    private void buildCompleteInfoFromUrl() {
        Bundle bundle = getArguments();

        ArrayList<SearchResultDetailItem> mList = new ArrayList<>();
        SearchResultDetailItem mItem = new SearchResultDetailItem();

        if (bundle != null) {
            mItem.setFileId(bundle.getString("id"));
            mItem.setFileName(bundle.getString("name"));
            mItem.setFileSize(bundle.getString("size"));
            mItem.setFilePercent(bundle.getString("percent"));
        }
        mItem.setIsDownload("true");
        mList.add(mItem);

        ControllerCGI.mDownloadResultDetailList = mList;

        // Set Adapter
        SearchResultDetailAdapter mAdapter = new SearchResultDetailAdapter(getActivity(), mList, false, true);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        // Ends the list's refreshing state, because no asynchronous load follows.
        mRefreshListView.onRefreshComplete();
    }
}
