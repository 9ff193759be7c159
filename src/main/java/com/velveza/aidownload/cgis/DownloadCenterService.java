/*
 * Declares Retrofit GET calls for the download-center search and BT CGIs, pairing each act value
 * with the method that carries it. Each method returns an unexecuted Call<ResponseBody>. The
 * caller chooses synchronous or asynchronous execution and parses the raw body itself.
 */
package com.velveza.aidownload.cgis;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DownloadCenterService {
    String BT_SEARCH_CGI = DefineCGI.BT_SEARCH_CGI;
    String CATEGORY_TYPE_ALL = "";

    String ACT = "act";
    String SID = "sid";
    String QUERY = "query";
    String SORT_BY = "sortby";
    String ORDER_BY = "orderby";
    String CATEGORY = "category";
    String SEARCH_ID = "search_id";
    String SORT_TYPE_TITLE = "title";
    String SORT_TYPE_SEEDS = "seeds";
    String SORT_TYPE_PEERS = "peers";
    String SORT_TYPE_AGE = "age";
    String SORT_TYPE_SIZE = "size";
    String ORDER_TYPE_ASC = "asc";
    String ORDER_TYPE_DESC = "desc";

    /**
     * These are act values for the methods below; for example, getSearchRecordsTorrent pairs with
     * ACT_GET_SEARCH_RECORDS_TORRENT. The RSS variants are sent to btdlm.cgi instead of
     * btsearch.cgi.
     */
    String ACT_GET_SEARCH_ID = "torrent-search-request";
    String ACT_GET_USER_PREF = "get-user-pref";
    String ACT_GET_SEARCH_RECORDS_TORRENT = "torrent-search-index";
    String ACT_GET_SEARCH_RECORDS_RSS = "rss-feed-list";
    String ACT_GET_SEARCH_RESULT_LIST_TORRENT = "torrent-search-response";
    String ACT_GET_SEARCH_RESULT_LIST_RSS = "rss-item-list";
    String ACT_GET_SEARCH_CATEGORY = "torrent-search-category";
    String ACT_DELETE_RECORD_TORRENT = "torrent-search-delete";
    String ACT_DELETE_RECORD_RSS = "rss-feed-delete";

    String BT_DOWNLOAD_CGI = DefineCGI.BT_DOWNLOAD_CGI;
    String ID = "id";
    String FEED_ID = "feed_id";

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path that
     * the base URL carries.
     */
    @GET("/apps/download-center/btsearch.cgi")
    Call<ResponseBody> getTorrentSearchInfo(
            @Query(ACT) String act,
            @Query(SID) String sid,
            @Query(QUERY) String query);

    @GET("/apps/download-center/btdlm.cgi")
    Call<ResponseBody> getUserPreferences(
            @Query(ACT) String act,
            @Query(SID) String sid);

    @GET("/apps/download-center/btdlm.cgi")
    Call<ResponseBody> getSearchRecordsRss(
            @Query(ACT) String act,
            @Query(SID) String sid);

    @GET("/apps/download-center/btsearch.cgi")
    Call<ResponseBody> getSearchRecordsTorrent(
            @Query(ACT) String act,
            @Query(SID) String sid);

    @GET("/apps/download-center/btdlm.cgi")
    Call<ResponseBody> getSearchResultsRss(
            @Query(ACT) String act,
            @Query(SID) String sid,
            @Query(FEED_ID) String feedId,
            @Query(SORT_BY) String sortBy,
            @Query(ORDER_BY) String orderBy);

    /**
     * Retrofit leaves out a query parameter whose argument is null, so callers can omit optional
     * ones such as category or search_id by passing null.
     */
    @GET("/apps/download-center/btsearch.cgi")
    Call<ResponseBody> getSearchResultsTorrent(
            @Query(ACT) String act,
            @Query(SID) String sid,
            @Query(SEARCH_ID) String searchId,
            @Query(QUERY) String query,
            @Query(SORT_BY) String sortBy,
            @Query(ORDER_BY) String orderBy,
            @Query(CATEGORY) String category);

    @GET("/apps/download-center/btdlm.cgi")
    Call<ResponseBody> deleteSearchRecordRss(
            @Query(ACT) String act,
            @Query(SID) String sid,
            @Query(ID) String id);

    /**
     * A torrent search record is removed by its query string, not by an id as in
     * deleteSearchRecordRss.
     */
    @GET("/apps/download-center/btsearch.cgi")
    Call<ResponseBody> deleteSearchRecordTorrent(
            @Query(ACT) String act,
            @Query(SID) String sid,
            @Query(QUERY) String query);
}
