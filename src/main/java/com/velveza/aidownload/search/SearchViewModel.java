/*
 * Backs the search screens with download-center requests: each public method builds a Retrofit
 * service from the logged-in IP URL, sends a command with the session id, and parses the JSON
 * reply into one of the LiveData fields, while failures become an error code on
 * mErrorCodeResponse. Search history is kept in two maps, torrent records by search id and RSS
 * feeds by feed id, which are merged into one list on each post; sorted results are cached
 * together with the parameters that produced them. The callbacks write straight to the LiveData
 * fields, so each matching getter must be called before the request that fills it is started.
 */
package com.velveza.aidownload.search;

import android.app.Application;

import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velveza.aidownload.cgis.DownloadCenterService;
import com.velveza.aidownload.search.bean.SearchBase;
import com.velveza.aidownload.search.bean.SearchRecordRss;
import com.velveza.aidownload.search.bean.SearchRecordTorrent;
import com.velveza.aidownload.search.bean.SearchResultRss;
import com.velveza.aidownload.search.bean.SearchResultTorrent;
import com.velveza.aidownload.utils.ErrorHandleHelper;
import com.velveza.connection.VelvezaCallback;
import com.velveza.connection.strategy.JsonObjectParserStrategy;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SearchViewModel extends AndroidViewModel {
    private MutableLiveData<Pair<String, String>> mGetSearchIDResponse;
    private MutableLiveData<ArrayList<String>> mGetSearchCategoryResponse;
    private MutableLiveData<ArrayList<SearchBase>> mGetSearchHistoryResponse;
    private MutableLiveData<SearchBase> mRemoveSearchHistoryResponse;
    private MutableLiveData<ArrayList<SearchBase>> mSortedSearchResultsResponse;
    private MutableLiveData<Boolean> mIsSearchingResultsFinishedResponse;
    private MutableLiveData<Integer> mErrorCodeResponse;

    /**
     * Parameters of the last rebuilt result list; getSortedSearchResults compares each reply
     * against them and against the list size to decide whether to rebuild. Because they start as
     * empty strings, a first request whose parameters are all empty matches them.
     */
    private String mLastOrder = "";
    private String mLastSort = "";
    private String mLastCategory = "";
    private String mLastSearchId = "";
    private String mLastSearchType = "";
    /**
     * Passed both to each VelvezaCallback and to each JsonObjectParserStrategy; it forwards their
     * errorCode to mErrorCodeResponse as is, unlike the onFailedHandle methods, which convert the
     * code through ErrorHandleHelper first.
     */
    private VelvezaCallback.BaseFeedback mFeedback = new VelvezaCallback.BaseFeedback() {
        @Override
        public void onFailed(int errorCode, String message) {
            mErrorCodeResponse.setValue(errorCode);
        }
    };

    /**
     * History caches keyed by search id and feed id; they persist across getSearchHistory calls so
     * unchanged records keep their instances, and deleteSearchHistory removes single entries from
     * them locally.
     */
    private Map<String, SearchRecordTorrent> mMapSearchHistoryTorrent = new HashMap<>();
    private Map<String, SearchRecordRss> mMapSearchHistoryRss = new HashMap<>();
    /**
     * A single list instance that is cleared and refilled in place on each rebuild and posted
     * itself, so observers hold the same object that the next rebuild changes.
     */
    private ArrayList<SearchBase> mSortedSearchResultList = new ArrayList<>();

    public SearchViewModel(Application application) {
        super(application);
    }

    /**
     * Each getter creates its LiveData on the first call and returns that same instance
     * afterwards; the request callbacks call setValue on the field directly and rely on it already
     * existing.
     */
    public MutableLiveData<Pair<String, String>> getSearchIDResponse() {
        if (mGetSearchIDResponse == null) {
            mGetSearchIDResponse = new MutableLiveData<>();
        }

        return mGetSearchIDResponse;
    }

    public MutableLiveData<ArrayList<String>> getSearchCategoryResponse() {
        if (mGetSearchCategoryResponse == null) {
            mGetSearchCategoryResponse = new MutableLiveData<>();
        }

        return mGetSearchCategoryResponse;
    }

    public MutableLiveData<ArrayList<SearchBase>> getSearchHistoryResponse() {
        if (mGetSearchHistoryResponse == null) {
            mGetSearchHistoryResponse = new MutableLiveData<>();
        }

        return mGetSearchHistoryResponse;
    }

    public MutableLiveData<SearchBase> deleteSearchHistoryResponse() {
        if (mRemoveSearchHistoryResponse == null) {
            mRemoveSearchHistoryResponse = new MutableLiveData<>();
        }

        return mRemoveSearchHistoryResponse;
    }

    public MutableLiveData<ArrayList<SearchBase>> getSortedSearchResultsResponse() {
        if (mSortedSearchResultsResponse == null) {
            mSortedSearchResultsResponse = new MutableLiveData<>();
        }

        return mSortedSearchResultsResponse;
    }

    public MutableLiveData<Boolean> isSearchingResultsFinished() {
        if (mIsSearchingResultsFinishedResponse == null) {
            mIsSearchingResultsFinishedResponse = new MutableLiveData<>();
        }

        return mIsSearchingResultsFinishedResponse;
    }

    public MutableLiveData<Integer> getErrorCode() {
        if (mErrorCodeResponse == null) {
            mErrorCodeResponse = new MutableLiveData<>();
        }

        return mErrorCodeResponse;
    }

    /**
     * Torrent records come first, then RSS feeds; order inside each group follows HashMap
     * iteration and is not stable between calls.
     */
    private ArrayList<SearchBase> getAllSearchRecords() {
        ArrayList<SearchBase> allRecords = new ArrayList<>();
        allRecords.addAll(mMapSearchHistoryTorrent.values());
        allRecords.addAll(mMapSearchHistoryRss.values());

        return allRecords;
    }

    /**
     * Shared by getSearchID and getSearchCategory: type selects both the server command and how a
     * successful reply is read. A null keyword sends nothing and posts nothing.
     */
    private void getSearchInfo(final String keyword, final String type) {
        if (keyword == null) {
            return;
        }

        final DownloadCenterService retrofit = RetrofitFactory.createRetrofit(LoginInfoProvider.getInstance().getIpUrl(), DownloadCenterService.class);
        final Call<ResponseBody> call = retrofit.getTorrentSearchInfo(type, LoginInfoProvider.getInstance().getSid(), keyword);

        call.enqueue(new VelvezaCallback<ResponseBody>(mFeedback) {
            @Override
            public void onSuccessful(Call<ResponseBody> call, Response<ResponseBody> response) {
                parser(response, new JsonObjectParserStrategy(mFeedback, new JsonObjectParserStrategy.JsonParseResponse() {
                    @Override
                    public void onFailedHandle(JSONObject jsonObject) throws JSONException {
                        int errorCode = jsonObject.optInt("error_code");
                        // The command name is passed along so the same raw code can be mapped to a
                        // command-specific value.
                        errorCode = ErrorHandleHelper.convertErrorCode(errorCode, type);
                        mErrorCodeResponse.setValue(errorCode);
                    }

                    @Override
                    public void onSuccessHandle(JSONObject jsonObject) throws JSONException {
                        if (type.equalsIgnoreCase("torrent-search-request")) {
                            // A reply without search_id yields an empty id, still paired with the
                            // keyword so the observer can tell which query the id belongs to.
                            String id = jsonObject.optString("search_id", "");
                            Pair<String, String> response = new Pair<>(id, keyword);
                            mGetSearchIDResponse.setValue(response);
                        } else if (type.equalsIgnoreCase("torrent-search-category")) {
                            ArrayList<String> categories = new ArrayList<>();
                            // Index 0 is an empty string for the all-types choice;
                            // SelectSearchTypeActivity shows it as All types and hands it back
                            // unchanged. With no items array the list holds only that entry.
                            categories.add(0, "");
                            JSONArray array = jsonObject.optJSONArray("items");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    categories.add(array.get(i).toString());
                                }
                            }
                            mGetSearchCategoryResponse.setValue(categories);
                        }
                    }
                }));
            }
        });
    }

    public void getSearchID(String keyword) {
        getSearchInfo(keyword, "torrent-search-request");
    }

    /**
     * The argument is a search id, sent in the keyword slot of the shared request.
     */
    public void getSearchCategory(String searchId) {
        getSearchInfo(searchId, "torrent-search-category");
    }

    /**
     * Fires the torrent and RSS history requests one after the other without waiting; they
     * complete independently and both post to mGetSearchHistoryResponse, each post carrying the
     * current contents of both maps.
     */
    public void getSearchHistory() {
        final DownloadCenterService retrofit = RetrofitFactory.createRetrofit(LoginInfoProvider.getInstance().getIpUrl(), DownloadCenterService.class);
        final Call<ResponseBody> callTorrent = retrofit.getSearchRecordsTorrent("torrent-search-index", LoginInfoProvider.getInstance().getSid());
        callTorrent.enqueue(new VelvezaCallback<ResponseBody>(mFeedback) {
            @Override
            public void onSuccessful(Call<ResponseBody> call, Response<ResponseBody> response) {
                parser(response, new JsonObjectParserStrategy(mFeedback, new JsonObjectParserStrategy.JsonParseResponse() {
                    @Override
                    public void onFailedHandle(JSONObject jsonObject) throws JSONException {
                        int errorCode = jsonObject.optInt("error_code");
                        errorCode = ErrorHandleHelper.convertErrorCode(errorCode, "torrent-search-index");
                        mErrorCodeResponse.setValue(errorCode);
                    }

                    @Override
                    public void onSuccessHandle(JSONObject jsonObject) throws JSONException {
                        int changeCount = jsonObject.optInt("change_count", 0);
                        // A change_count below the cached size is taken to mean records
                        // disappeared, so the cache is emptied and rebuilt from this reply; for
                        // example, 5 cached records and a change_count of 3 clear all 5. Otherwise
                        // records missing from the reply stay cached.
                        if (changeCount < mMapSearchHistoryTorrent.size()) {
                            mMapSearchHistoryTorrent.clear();
                        }

                        JSONArray itemArray = jsonObject.optJSONArray("items");
                        for (int i = 0; itemArray != null && i < itemArray.length(); i++) {
                            JSONObject element = itemArray.optJSONObject(i);
                            SearchRecordTorrent record = new SearchRecordTorrent(element);
                            String searchId = record.getSearchId();
                            // Records without a search id are skipped, since the id is the map key
                            // and the local delete removes by it.
                            if (!searchId.equalsIgnoreCase("")) {
                                SearchRecordTorrent cacheRecord = mMapSearchHistoryTorrent.get(searchId);
                                if (cacheRecord == null) {
                                    mMapSearchHistoryTorrent.put(searchId, record);
                                } else if (!cacheRecord.equals(record)) {
                                    mMapSearchHistoryTorrent.remove(searchId);
                                    mMapSearchHistoryTorrent.put(searchId, record);
                                }
                            }
                        }

                        // Posted after every successful torrent reply, even when nothing in the
                        // cache changed.
                        mGetSearchHistoryResponse.setValue(getAllSearchRecords());
                    }
                }));
            }
        });

        final Call<ResponseBody> callRss = retrofit.getSearchRecordsRss("rss-feed-list", LoginInfoProvider.getInstance().getSid());
        callRss.enqueue(new VelvezaCallback<ResponseBody>(mFeedback) {
            @Override
            public void onSuccessful(Call<ResponseBody> call, Response<ResponseBody> response) {
                parser(response, new JsonObjectParserStrategy(mFeedback, new JsonObjectParserStrategy.JsonParseResponse() {
                    @Override
                    public void onFailedHandle(JSONObject jsonObject) throws JSONException {
                        int errorCode = jsonObject.optInt("error_code");
                        errorCode = ErrorHandleHelper.convertErrorCode(errorCode, "rss-feed-list");
                        mErrorCodeResponse.setValue(errorCode);
                    }

                    @Override
                    public void onSuccessHandle(JSONObject jsonObject) throws JSONException {
                        int feedTotal = jsonObject.optInt("total", 0);
                        boolean listChanged = false;
                        // Same shrink rule as the torrent path, but counted against the feed
                        // total.
                        if (feedTotal < mMapSearchHistoryRss.size()) {
                            mMapSearchHistoryRss.clear();
                            listChanged = true;
                        }

                        JSONArray itemArray = jsonObject.optJSONArray("items");
                        for (int i = 0; itemArray != null && i < itemArray.length(); i++) {
                            JSONObject element = itemArray.optJSONObject(i);
                            SearchRecordRss record = new SearchRecordRss(element);
                            String rssId = record.getRssId();
                            // Feeds whose id is -1 or empty are never cached.
                            if (!rssId.equalsIgnoreCase("-1") && !rssId.equalsIgnoreCase("")) {
                                SearchRecordRss cacheRecord = mMapSearchHistoryRss.get(rssId);
                                if (cacheRecord == null) {
                                    mMapSearchHistoryRss.put(rssId, record);
                                    listChanged = true;
                                } else if (!cacheRecord.equals(record)) {
                                    mMapSearchHistoryRss.remove(rssId);
                                    mMapSearchHistoryRss.put(rssId, record);
                                    listChanged = true;
                                }
                            }
                        }

                        // Unlike the torrent path, this posts only when the cache was cleared
                        // or an entry was added or replaced.
                        if (listChanged) {
                            mGetSearchHistoryResponse.setValue(getAllSearchRecords());
                        }
                    }
                }));
            }
        });
    }

    /**
     * Sends the delete command for the record's type and, only after the server accepts it,
     * removes the record from the local cache and posts the record itself so the observer can drop
     * it from its list. Any type other than TORRENT, in any letter case, is treated as RSS, so the
     * record's runtime class must match its type for the casts to succeed.
     */
    public void deleteSearchHistory(final SearchBase searchRecord) {
        if (searchRecord == null) {
            return;
        }

        final DownloadCenterService retrofit = RetrofitFactory.createRetrofit(LoginInfoProvider.getInstance().getIpUrl(), DownloadCenterService.class);
        final Call<ResponseBody> call;
        if (searchRecord.getSearchType().equalsIgnoreCase("TORRENT")) {
            // On the server, torrent history is deleted by its query text, while the local cache
            // entry is removed by its search id.
            call = retrofit.deleteSearchRecordTorrent("torrent-search-delete", LoginInfoProvider.getInstance().getSid(), ((SearchRecordTorrent) searchRecord).getQuery());
        } else {
            call = retrofit.deleteSearchRecordRss("rss-feed-delete", LoginInfoProvider.getInstance().getSid(), ((SearchRecordRss) searchRecord).getRssId());
        }

        call.enqueue(new VelvezaCallback<ResponseBody>(mFeedback) {
            @Override
            public void onSuccessful(Call<ResponseBody> call1, Response<ResponseBody> response) {
                parser(response, new JsonObjectParserStrategy(mFeedback, new JsonObjectParserStrategy.JsonParseResponse() {
                    @Override
                    public void onFailedHandle(JSONObject jsonObject) throws JSONException {
                        int errorCode = jsonObject.optInt("error_code");
                        if (searchRecord.getSearchType().equalsIgnoreCase("TORRENT")) {
                            errorCode = ErrorHandleHelper.convertErrorCode(errorCode, "torrent-search-delete");
                        } else {
                            errorCode = ErrorHandleHelper.convertErrorCode(errorCode, "rss-feed-delete");
                        }
                        mErrorCodeResponse.setValue(errorCode);
                    }

                    @Override
                    public void onSuccessHandle(JSONObject jsonObject) throws JSONException {
                        if (searchRecord.getSearchType().equalsIgnoreCase("TORRENT")) {
                            mMapSearchHistoryTorrent.remove(((SearchRecordTorrent) searchRecord).getSearchId());
                        } else {
                            mMapSearchHistoryRss.remove(((SearchRecordRss) searchRecord).getRssId());
                        }

                        mRemoveSearchHistoryResponse.setValue(searchRecord);
                    }
                }));
            }
        });
    }

    /**
     * searchId names the torrent search or, for RSS, the feed; keyword and filterCategory are sent
     * only with the torrent request, though filterCategory is still part of the cache comparison
     * for both types.
     */
    public void getSortedSearchResults(final String searchType, final String searchId, String keyword, final String sort, final String order, final String filterCategory) {
        final DownloadCenterService retrofit = RetrofitFactory.createRetrofit(LoginInfoProvider.getInstance().getIpUrl(), DownloadCenterService.class);
        final Call<ResponseBody> call;
        if (searchType.equalsIgnoreCase("TORRENT")) {
            call = retrofit.getSearchResultsTorrent("torrent-search-response", LoginInfoProvider.getInstance().getSid(), searchId, keyword, sort, order, filterCategory);
        } else {
            call = retrofit.getSearchResultsRss("rss-item-list", LoginInfoProvider.getInstance().getSid(), searchId, sort, order);
        }

        call.enqueue(new VelvezaCallback<ResponseBody>(mFeedback) {
            @Override
            public void onSuccessful(Call<ResponseBody> call1, Response<ResponseBody> response) {
                parser(response, new JsonObjectParserStrategy(mFeedback, new JsonObjectParserStrategy.JsonParseResponse() {
                    @Override
                    public void onFailedHandle(JSONObject jsonObject) throws JSONException {
                        int errorCode = jsonObject.optInt("error_code");
                        if (searchType.equalsIgnoreCase("TORRENT")) {
                            errorCode = ErrorHandleHelper.convertErrorCode(errorCode, "torrent-search-response");
                        } else {
                            errorCode = ErrorHandleHelper.convertErrorCode(errorCode, "rss-item-list");
                        }
                        mErrorCodeResponse.setValue(errorCode);
                    }

                    @Override
                    public void onSuccessHandle(JSONObject jsonObject) throws JSONException {
                        JSONArray itemArray;
                        int total = jsonObject.optInt("total");
                        // A missing finish field counts as false; the flag is posted after every
                        // successful reply, whether or not the list was rebuilt.
                        boolean isSearchingResultsFinished = jsonObject.optBoolean("finish", false);

                        // Rebuild the list only when the search, sort, order, category or result count changed
                        if (!mLastSearchId.equals(searchId) || !mLastSearchType.equalsIgnoreCase(searchType) || !mLastSort.equalsIgnoreCase(sort) || !mLastOrder.equalsIgnoreCase(order) || !mLastCategory.equalsIgnoreCase(filterCategory) || total != mSortedSearchResultList.size()) {
                            // Reached only when some parameter or the total differs; for example,
                            // polling the same search with the same sort while total stays 40 and
                            // 40 results are cached skips the rebuild and only posts the finish
                            // flag.
                            itemArray = jsonObject.optJSONArray("items");
                            // Without an items array the cached list and its parameters are left
                            // as they were, so the next reply is compared against the previous
                            // state, and only the finish flag is posted.
                            if (itemArray != null) {
                                // The parameters are recorded before parsing, so a later reply
                                // with the same parameters and the same count is treated as
                                // unchanged.
                                mLastSort = sort;
                                mLastOrder = order;
                                mLastCategory = filterCategory;
                                mLastSearchId = searchId;
                                mLastSearchType = searchType;
                                mSortedSearchResultList.clear();

                                // The item class follows the request type: torrent results or RSS
                                // items, both stored as SearchBase.
                                if (searchType.equalsIgnoreCase("TORRENT")) {
                                    for (int i = 0; i < itemArray.length(); i++) {
                                        JSONObject element = itemArray.optJSONObject(i);
                                        SearchResultTorrent torrent = new SearchResultTorrent(element);
                                        mSortedSearchResultList.add(torrent);
                                    }
                                } else {
                                    for (int i = 0; i < itemArray.length(); i++) {
                                        JSONObject element = itemArray.optJSONObject(i);
                                        SearchResultRss resultRss = new SearchResultRss(element);
                                        mSortedSearchResultList.add(resultRss);
                                    }
                                }

                                mSortedSearchResultsResponse.setValue(mSortedSearchResultList);
                            } else {
                                mIsSearchingResultsFinishedResponse.setValue(isSearchingResultsFinished);
                                return;
                            }
                        }

                        mIsSearchingResultsFinishedResponse.setValue(isSearchingResultsFinished);
                    }
                }));
            }
        });
    }
}
