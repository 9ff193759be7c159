/*
 * Base for the search beans: each subclass passes TYPE_TORRENT or TYPE_RSS to the protected
 * constructor, so getSearchType tells which kind a record is.
 */
package com.velveza.aidownload.search.bean;

public class SearchBase {

    public final static String TYPE_TORRENT = "TORRENT";
    public final static String TYPE_RSS = "RSS";

    protected String mSearchType;

    protected SearchBase(String searchType) {
        mSearchType = searchType;
    }

    public String getSearchType() {
        return mSearchType;
    }

    public void setSearchType(String mSearchType) {
        this.mSearchType = mSearchType;
    }
}
