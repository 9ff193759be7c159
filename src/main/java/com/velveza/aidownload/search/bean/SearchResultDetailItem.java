/*
 * Carries one file entry of a search result, holding its id, name, size, download flag and two
 * further strings, and can be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor form a pair that must write and read the same five strings in the same
 * fixed order.
 */
package com.velveza.aidownload.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResultDetailItem implements Parcelable {

    /**
     * The no-arg constructor leaves every field null until the setters run.
     */
    public SearchResultDetailItem() {
    }

    public SearchResultDetailItem(String file_id, String file_name, String file_size, String file_isDownload) {
        mFileId = file_id;
        mFileName = file_name;
        mFileSize = file_size;
        mIsDownload = file_isDownload;
    }

    private String mFileId;
    private String mFileName;
    private String mFileSize;
    private String mIsDownload;
    private String mFile_I_Size;
    private String mFilePercent;

    public String getFile_I_Size() {
        return mFile_I_Size;
    }

    public void setFile_I_Size(String file_isize) {
        mFile_I_Size = file_isize;
    }

    public String getFilePercent() {
        return mFilePercent;
    }

    public void setFilePercent(String file_percent) {
        mFilePercent = file_percent;
    }

    public String getIsDownload() {
        return mIsDownload;
    }

    public void setIsDownload(String isDownload) {
        mIsDownload = isDownload;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String file_id) {
        mFileId = file_id;
    }


    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String file_name) {
        mFileName = file_name;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String file_size) {
        mFileSize = file_size;
    }

    /**
     * Reads the strings in the order writeToParcel writes them: id, name, size, download flag,
     * then mFile_I_Size. Changing the order on either side shifts every later field into the wrong
     * slot.
     */
    public SearchResultDetailItem(Parcel in) {
        setFileId(in.readString());
        setFileName(in.readString());
        setFileSize(in.readString());
        setIsDownload(in.readString());
        setFile_I_Size(in.readString());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<SearchResultDetailItem> CREATOR = new Creator<SearchResultDetailItem>() {
        public SearchResultDetailItem createFromParcel(Parcel in) {
            return new SearchResultDetailItem(in);
        }

        public SearchResultDetailItem[] newArray(int size) {
            return new SearchResultDetailItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileId);
        dest.writeString(mFileName);
        dest.writeString(mFileSize);
        dest.writeString(mIsDownload);
        dest.writeString(mFile_I_Size);
    }

}
