/*
 * Holds one folder-listing entry as four strings: type, name, path and physical path. It
 * implements Parcelable so that lists of entries can be put in a Bundle or an Intent and read
 * back. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.velveza.aidownload.setting.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentFolderItem implements Parcelable {

    private String mItemType;
    private String mFileName;
    private String mFilePath;
    private String mPhysicalPath;

    public CurrentFolderItem() {
    }

    public String getItemType() {
        return mItemType;
    }

    public void setItemType(String mItemType) {
        this.mItemType = mItemType;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getPhysicalPath() {
        return mPhysicalPath;
    }

    public void setPhysicalPath(String mPhysicalPath) {
        this.mPhysicalPath = mPhysicalPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as name, path, physical path, type; the Parcel constructor reads them
        // in this exact order, so a change to one needs the same change to the other.
        dest.writeString(mFileName);
        dest.writeString(mFilePath);
        dest.writeString(mPhysicalPath);
        dest.writeString(mItemType);
    }

    public CurrentFolderItem(Parcel in) {
        setFileName(in.readString());
        setFilePath(in.readString());
        setPhysicalPath(in.readString());
        setItemType(in.readString());
    }

    /**
     * Parcelable needs this creator to rebuild entries, and arrays of entries, when a parcel is
     * read.
     */
    public static final Creator<CurrentFolderItem> CREATOR = new Creator<CurrentFolderItem>() {

        @Override
        public CurrentFolderItem createFromParcel(Parcel source) {
            return new CurrentFolderItem(source);
        }

        @Override
        public CurrentFolderItem[] newArray(int size) {
            return new CurrentFolderItem[size];
        }
    };
}
