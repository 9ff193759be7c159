/*
 * Holds one torrent search record parsed from a JSONObject and tagged TYPE_TORRENT. Absent keys
 * fall back to optString defaults. Two records are equal only when both search id and total match
 * ignoring case, so the same search with a different total counts as a different record.
 */
package com.velveza.aidownload.search.bean;

import org.json.JSONObject;

public class SearchRecordTorrent extends SearchBase {
    private String mFinish;
    private String mOwner;
    private String mQuery;
    private String mSearchId;
    private String mTotal;

    public SearchRecordTorrent(JSONObject recordObject) {
        super(TYPE_TORRENT);
        // finish and total default to "0" when absent, and owner, query and search id default to
        // empty strings.
        mFinish =recordObject.optString("finish","0");
        mOwner = recordObject.optString("owner","");
        mQuery = recordObject.optString("query","");
        mSearchId = recordObject.optString("search_id","");
        mTotal = recordObject.optString("total","0");
    }

    public String getFinish() {
        return mFinish;
    }

    public String getOwner() {
        return mOwner;
    }

    public String getQuery() {
        return mQuery;
    }

    public String getSearchId() {
        return mSearchId;
    }

    public String getTotal() {
        return mTotal;
    }

    public void setFinish(String finish) {
        mFinish = finish;
    }

    public void setOwner(String owner) {
        mOwner = owner;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setSearchId(String dSearchId) {
        mSearchId = dSearchId;
    }

    public void setTotal(String total) {
        mTotal = total;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SearchRecordTorrent) {
            return mSearchId.equalsIgnoreCase(((SearchRecordTorrent) obj).getSearchId()) && mTotal.equalsIgnoreCase(((SearchRecordTorrent) obj).getTotal());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes the way String.hashCode combines chars. With search id "a"
        // (97) and total "0" (48), the result is 31*97+48 = 3055.
        return 31 * caseInsensitiveHash(mSearchId) + caseInsensitiveHash(mTotal);
    }

    /**
     * Hashes a string with each char case-folded, so strings that equalsIgnoreCase treats as equal
     * get the same hash. A null value gives 0.
     */
    private static int caseInsensitiveHash(String value) {
        if (value == null) {
            return 0;
        }
        int hash = 0;
        for (int i = 0; i < value.length(); i++) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
        }
        return hash;
    }
}
