/*
 * Holds one RSS feed record parsed from a JSONObject and tagged TYPE_RSS. Each field is read with
 * optString, so a missing key gets a default instead of throwing. Equality and hashing use only
 * the feed id, compared without case, so two records for the same feed match even when their other
 * fields differ.
 */
package com.velveza.aidownload.search.bean;

import org.json.JSONObject;

public class SearchRecordRss  extends SearchBase{
    private String mRssId;
    private String mTitle;
    private String mUrl;
    private String mLastUpdate;
    private String mIsUpdating;
    private String mErrorCode;
    private String mUpdateInterval;

    public SearchRecordRss(JSONObject recordObject) {
        super(TYPE_RSS);
        // A missing id falls back to "0". The equals and hashCode pair below depends on this field
        // alone.
        mRssId =recordObject.optString("id","0");
        mTitle = recordObject.optString("title","");
        mUrl = recordObject.optString("url","");
        mLastUpdate = recordObject.optString("last_update","");
        mIsUpdating = recordObject.optString("is_updating","0");
        // This key is hyphenated, unlike the underscored keys around it, so it must be looked up
        // with exactly this spelling.
        mErrorCode = recordObject.optString("error-code","0");
        mUpdateInterval = recordObject.optString("update_interval","0");
    }

    public String getRssId() {
        return mRssId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getLastUpdate() {
        return mLastUpdate;
    }

    public String getIsUpdating() {
        return mIsUpdating;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getUpdateInterval() {
        return mUpdateInterval;
    }

    public void setRssId(String mRssId) {
        this.mRssId = mRssId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLastUpdate(String lastUpdate) {
        mLastUpdate = lastUpdate;
    }

    public void setIsUpdating(String isUpdating) {
        mIsUpdating = isUpdating;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public void setUpdateInterval(String updateInterval) {
        mUpdateInterval = updateInterval;
    }
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (obj instanceof SearchRecordRss) {
            return mRssId.equalsIgnoreCase(((SearchRecordRss) obj).getRssId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: built from the feed id only, ignoring case.
        int hash = 0;
        if (mRssId != null) {
            for (int i = 0; i < mRssId.length(); i++) {
                // Each char goes through upper case and then lower case, the same way
                // equalsIgnoreCase compares chars, so ids that differ only in case hash alike:
                // "Ab" and "aB" both give 31*97+98 = 3105.
                hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(mRssId.charAt(i)));
            }
        }
        return hash;
    }
}
