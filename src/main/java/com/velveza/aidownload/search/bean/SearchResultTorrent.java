/*
 * Holds one torrent search hit parsed from a JSONObject and tagged TYPE_TORRENT. Every value stays
 * a String, numeric ones such as peers and seeds included. Each key falls back to a default rather
 * than throwing, so a partial JSON object still builds a complete record. Unlike the search record
 * beans, this class keeps Object's equals and hashCode, so two hits are equal only when they are
 * the same instance.
 */
package com.velveza.aidownload.search.bean;

import org.json.JSONObject;

public class SearchResultTorrent extends SearchBase {

    private String mTitle;
    private String mCategory;
    private String mDate;
    private String mSize;
    private String mLink;
    private String mPeers;
    private String mSeeds;
    private String mSite;
    private String mHash;
    private String mTorrent;
    private String mAge;

    /**
     * optString also turns a non-string JSON value, such as a numeric peers count, into its text
     * form.
     */
    public SearchResultTorrent(JSONObject resultObject) {
        super(TYPE_TORRENT);
        mTitle = resultObject.optString("title","");
        mCategory = resultObject.optString("category","");
        mDate = resultObject.optString("date","");
        // Size defaults to "0 GB". Peers, seeds and age default to "0", and every other absent key
        // defaults to an empty string.
        mSize = resultObject.optString("size","0 GB");
        mLink = resultObject.optString("link","");
        mPeers = resultObject.optString("peers","0");
        mSeeds = resultObject.optString("seeds","0");
        mSite = resultObject.optString("site","");
        mHash = resultObject.optString("hash","");
        mTorrent = resultObject.optString("torrent","");
        mAge = resultObject.optString("age","0");
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setPeers(String peers) {
        mPeers = peers;
    }

    public void setSeeds(String seeds) {
        mSeeds = seeds;
    }

    public void setSite(String site) {
        mSite = site;
    }

    public void setHash(String hash) {
        mHash = hash;
    }

    public void setTorrent(String torrent) {
        mTorrent = torrent;
    }

    public void setAge(String age) {
        mAge = age;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getDate() {
        return mDate;
    }

    public String getSize() {
        return mSize;
    }

    public String getLink() {
        return mLink;
    }

    public String getPeers() {
        return mPeers;
    }

    public String getSeeds() {
        return mSeeds;
    }

    public String getSite() {
        return mSite;
    }

    public String getHash() {
        return mHash;
    }

    public String getTorrent() {
        return mTorrent;
    }

    public String getAge() {
        return mAge;
    }

}
