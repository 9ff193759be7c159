/*
 * Holds one item from an RSS search result, built from a JSONObject with optString so that absent
 * keys get defaults. It passes the literal "RSS", which is the same text as TYPE_RSS, so comparing
 * getSearchType against TYPE_RSS still matches.
 */
package com.velveza.aidownload.search.bean;

import org.json.JSONObject;

public class SearchResultRss extends SearchBase {

    private String mTitle;
    private String mSize;
    private String mLink;
    private String mAge;
    private String mFeedId;
    private String mId;
    private String mUrl;

    public SearchResultRss(JSONObject resultObject) {
        super("RSS");
        mTitle = resultObject.optString("title","");
        // A missing size becomes "0 GB" and a missing age becomes "0". The other missing keys
        // become empty strings.
        mSize = resultObject.optString("size","0 GB");
        mLink = resultObject.optString("link","");
        mAge = resultObject.optString("age","0");
        mFeedId = resultObject.optString("feed_id","");
        mId = resultObject.optString("id","");
        mUrl = resultObject.optString("url","");
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setAge(String age) {
        mAge = age;
    }

    public void setFeedId(String feedId) {
        mFeedId = feedId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSize() {
        return mSize;
    }

    public String getLink() {
        return mLink;
    }

    public String getAge() {
        return mAge;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

}
