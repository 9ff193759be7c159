/*
 * Holds one row of a task list as twelve string fields and makes it Parcelable. The id, position,
 * percent, speeds and status stay as text; nothing is converted or validated. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and that order also
 * matches the field declarations and the twelve-argument constructor.
 */
package com.velveza.aidownload.task.item;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadItem implements Parcelable
{
    private String mID;
    private String mName;
    private String mPosition;
    private String mSize;
    private String mPercent;
    private String mDownload;
    private String mUpload;
    private String mETA;
    private String mStatus;
    private String mOwner;
    private String mType;
    private String mDir;

    public DownloadItem()
    {
    }

    /**
     * pec is stored as the percent and user as the owner; arguments are taken by position, so
     * callers must follow this order.
     */
    public DownloadItem( String id, String name, String pos, String size, String pec, String download, String upload, String eta, String status, String user, String type, String dir )
    {
        mID = id;
        mName = name;
        mPosition = pos;
        mSize = size;
        mPercent = pec;
        mDownload = download;
        mUpload = upload;
        mETA = eta;
        mStatus = status;
        mOwner = user;
        mType = type;
        mDir = dir;
    }

    public String getId()
    {
        return this.mID;
    }

    public void setId( String id )
    {
        mID = id;
    }

    public String getName()
    {
        return mName;
    }

    public void setName( String text )
    {
        mName = text;
    }

    public String getPosition()
    {
        return mPosition;
    }

    public void setPosition( String pos )
    {
        mPosition = pos;
    }

    public String getSize()
    {
        return mSize;
    }

    public void setSize( String size )
    {
        mSize = size;
    }

    public String getPercent()
    {
        return mPercent;
    }

    public void setPercent( String pec )
    {
        mPercent = pec;
    }

    /**
     * Download and upload here are whatever strings the caller set; this class gives them no unit
     * or format.
     */
    public String getDownload()
    {
        return this.mDownload;
    }

    public void setDownload( String download )
    {
        mDownload = download;
    }

    public String getUpload()
    {
        return this.mUpload;
    }

    public void setUpload( String upload )
    {
        mUpload = upload;
    }

    public String getEta()
    {
        return this.mETA;
    }

    public void setEta( String eta )
    {
        mETA = eta;
    }

    public String getStatus()
    {
        return this.mStatus;
    }

    public void setStatus( String status )
    {
        mStatus = status;
    }

    public String getOwner()
    {
        return this.mOwner;
    }

    public void setOwner( String user )
    {
        mOwner = user;
    }

    public String getType()
    {
        return this.mType;
    }

    public void setType( String type )
    {
        mType = type;
    }

    public String getDir()
    {
        return this.mDir;
    }

    public void setDir( String dir )
    {
        mDir = dir;
    }

    @Override
    public int describeContents()
    {
        // Zero means no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // Each written field must be read at the same position in the Parcel constructor;
        // inserting one here without the matching read shifts every later value.
        dest.writeString( mID );
        dest.writeString( mName );
        dest.writeString( mPosition );
        dest.writeString( mSize );
        dest.writeString( mPercent );
        dest.writeString( mDownload );
        dest.writeString( mUpload );
        dest.writeString( mETA );
        dest.writeString( mStatus );
        dest.writeString( mOwner );
        dest.writeString( mType );
        dest.writeString( mDir );
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild the object from a parcel.
     */
    public static final Parcelable.Creator<DownloadItem> CREATOR = new Parcelable.Creator<DownloadItem>()
    {
        @Override
        public DownloadItem createFromParcel( Parcel source )
        {
            return new DownloadItem( source );
        }

        @Override
        public DownloadItem[] newArray( int size )
        {
            // Elements start as null; the framework fills them.
            return new DownloadItem[size];
        }
    };

    /**
     * Reads through the setters in write order, so a null written for any field comes back as
     * null.
     */
    public DownloadItem( Parcel in )
    {
        setId( in.readString() );
        setName( in.readString() );
        setPosition( in.readString() );
        setSize( in.readString() );
        setPercent( in.readString() );
        setDownload( in.readString() );
        setUpload( in.readString() );
        setEta( in.readString() );
        setStatus( in.readString() );
        setOwner( in.readString() );
        setType( in.readString() );
        setDir( in.readString() );
    }
}
