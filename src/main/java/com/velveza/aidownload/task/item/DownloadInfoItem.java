/*
 * Carries one task's detail values as twelve strings and makes them Parcelable so they can travel
 * in intents and bundles. Parcel fields are positional: writeToParcel and the Parcel constructor
 * must list them in the same order, and that order also matches the twelve-argument constructor
 * rather than the field declarations. No value is parsed or checked; each getter returns exactly
 * what was set or read, null included.
 */
package com.velveza.aidownload.task.item;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfoItem implements Parcelable
{
    private String mName;
    private String mTaskSize;
    private String mSeed;
    private String mPeer;
    private String mSpeedDownload;
    private String mSpeedUpload;
    private String mETA;
    private String mDownloadDir;
    private String mShareRate;
    private String mTorrent;
    private String mDownloaded;
    private String mUploaded;

    public DownloadInfoItem()
    {
    }

    /**
     * Arguments are assigned by position in the parcel order (name, dir, size, eta, speeds, seed,
     * peer, share rate, torrent, downloaded, uploaded); swapping two String arguments compiles but
     * misfiles the values.
     */
    public DownloadInfoItem( String name, String download_dir, String task_size, String eta, String speed_download, String speed_upload, String seed, String peer, String share_rate, String torrent, String downloaded, String uploaded )
    {
        mName = name;
        mDownloadDir = download_dir;
        mTaskSize = task_size;
        mETA = eta;
        mSpeedDownload = speed_download;
        mSpeedUpload = speed_upload;
        mSeed = seed;
        mPeer = peer;
        mShareRate = share_rate;
        mTorrent = torrent;
        mDownloaded = downloaded;
        mUploaded = uploaded;
    }

    public String getDownloaded()
    {
        return mDownloaded;
    }

    public void setDownloaded( String downloaded )
    {
        this.mDownloaded = downloaded;
    }

    public String getUploaded()
    {
        return mUploaded;
    }

    public void setUploaded( String mUploaded )
    {
        this.mUploaded = mUploaded;
    }

    public String getTorrent()
    {
        return mTorrent;
    }

    public void setTorrent( String torrent )
    {
        this.mTorrent = torrent;
    }

    public String getShareRate()
    {
        return mShareRate;
    }

    public void setShareRate( String share_rate )
    {
        this.mShareRate = share_rate;
    }

    public String getName()
    {
        return mName;
    }

    public void setName( String text )
    {
        mName = text;
    }

    public String getTaskSize()
    {
        return mTaskSize;
    }

    public void setTaskSize( String task_size )
    {
        mTaskSize = task_size;
    }

    public String getSeed()
    {
        return this.mSeed;
    }

    public void setSeed( String seed )
    {
        mSeed = seed;
    }

    public String getPeer()
    {
        return this.mPeer;
    }

    public void setPeer( String peer )
    {
        mPeer = peer;
    }

    /**
     * Download and upload accessors read the speed fields; getDownloaded and getUploaded read
     * separate fields.
     */
    public String getDownload()
    {
        return this.mSpeedDownload;
    }

    public void setDownload( String download )
    {
        mSpeedDownload = download;
    }

    public String getUpload()
    {
        return this.mSpeedUpload;
    }

    public void setUpload( String upload )
    {
        mSpeedUpload = upload;
    }

    public String getEta()
    {
        return this.mETA;
    }

    public void setEta( String eta )
    {
        mETA = eta;
    }

    public String getDir()
    {
        return this.mDownloadDir;
    }

    public void setDir( String dir )
    {
        mDownloadDir = dir;
    }


    @Override
    public int describeContents()
    {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // Appending a field requires a matching read at the same point in the Parcel constructor;
        // a mismatch shifts every later value into the wrong field.
        dest.writeString( mName );
        dest.writeString( mDownloadDir );
        dest.writeString( mTaskSize );
        dest.writeString( mETA );
        dest.writeString( mSpeedDownload );
        dest.writeString( mSpeedUpload );
        dest.writeString( mSeed );
        dest.writeString( mPeer );
        dest.writeString( mShareRate );
        dest.writeString( mTorrent );
        dest.writeString( mDownloaded );
        dest.writeString( mUploaded );
    }

    /**
     * Android finds this static field by the name CREATOR when unmarshalling; without it the class
     * cannot be read back from a parcel.
     */
    public static final Parcelable.Creator<DownloadInfoItem> CREATOR = new Parcelable.Creator<DownloadInfoItem>()
    {
        @Override
        public DownloadInfoItem createFromParcel( Parcel source )
        {
            return new DownloadInfoItem( source );
        }

        @Override
        public DownloadInfoItem[] newArray( int size )
        {
            // The array returned holds only nulls; the framework fills it.
            return new DownloadInfoItem[size];
        }
    };

    /**
     * Values pass through the setters, and a null written by writeString comes back as null, so
     * unset fields stay unset after a round trip.
     */
    public DownloadInfoItem( Parcel in )
    {
        // same order as writeToParcel
        setName( in.readString() );
        setDir( in.readString() );
        setTaskSize( in.readString() );
        setEta( in.readString() );
        setDownload( in.readString() );
        setUpload( in.readString() );
        setSeed( in.readString() );
        setPeer( in.readString() );
        setShareRate( in.readString() );
        setTorrent( in.readString() );
        setDownloaded( in.readString() );
        setUploaded( in.readString() );
    }
}
