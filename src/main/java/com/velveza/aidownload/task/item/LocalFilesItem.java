/*
 * Parcelable pair of a display name and a path, plus a checked flag kept as a string rather than a
 * boolean. All three fields are written and read back in the same fixed order.
 */
package com.velveza.aidownload.task.item;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalFilesItem implements Parcelable
{
    private String mName;
    private String mPath;
    /**
     * The flag is kept as whatever text the caller supplies; the class never reads it as true or
     * false.
     */
    private String mChecked;

    public LocalFilesItem()
    {
    }

    public LocalFilesItem( String text, String path, String checked )
    {
        mName = text;
        mPath = path;
        mChecked = checked;
    }

    public String getName()
    {
        return mName;
    }

    public void setName( String text )
    {
        mName = text;
    }

    public String getPath()
    {
        return mPath;
    }

    public void setPath( String path )
    {
        mPath = path;
    }

    public String getChecked()
    {
        return mChecked;
    }

    public void setChecked( String checked )
    {
        mChecked = checked;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // Order here must match the Parcel constructor: name, path, checked.
        dest.writeString( mName );
        dest.writeString( mPath );
        dest.writeString( mChecked );
    }

    public static final Parcelable.Creator<LocalFilesItem> CREATOR = new Parcelable.Creator<LocalFilesItem>()
    {
        @Override
        public LocalFilesItem createFromParcel( Parcel source )
        {
            return new LocalFilesItem( source );
        }

        @Override
        public LocalFilesItem[] newArray( int size )
        {
            return new LocalFilesItem[size];
        }
    };

    /**
     * Reads in write order through the setters; nulls written survive as nulls.
     */
    public LocalFilesItem( Parcel in )
    {
        setName( in.readString() );
        setPath( in.readString() );
        setChecked( in.readString() );
    }
}
