/*
 * Lists the files inside a result, each with a type icon, name and size, in one of two modes fixed
 * at construction: a checkbox for choosing files, or a progress percentage. Selection lives in
 * each item's string flag, which the checkbox flips before asking the list to redraw, so the rows
 * follow the items. File icons come from getFileIconId, which matches the lowercased name against
 * extension and MIME-like suffixes.
 */
package com.velveza.aidownload.search.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.search.bean.SearchResultDetailItem;
import com.velveza.aidownload.utils.AlertMessageController;

import java.util.ArrayList;

public class SearchResultDetailAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SearchResultDetailItem> mItems;
    private LayoutInflater mInflater;
    private AlertMessageController mAlertMessageController;
    /**
     * When true, rows show the download checkbox; when false, they show the file percentage
     * instead.
     */
    private boolean isNeedStatus = true;
    private boolean isDetail = false;

    public SearchResultDetailAdapter(Context context, ArrayList<SearchResultDetailItem> items, boolean isNeedStatus, boolean isDetail) {
        mContext = context;
        mItems = items;
        this.isNeedStatus = isNeedStatus;
        this.isDetail = isDetail;
        mInflater = LayoutInflater.from(context);
        mAlertMessageController = new AlertMessageController(mContext);
    }

    public ArrayList<SearchResultDetailItem> getItems() {
        return mItems;
    }

    /**
     * Swaps the list by reference without notifying, so the rows change only after the next
     * notifyDataSetChanged, for example from a checkbox tap.
     */
    public void setItems(ArrayList<SearchResultDetailItem> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        final SearchResultDetailItem item = mItems.get(position);

        // A null entry in the list is answered with a null view rather than an inflated row.
        if (item == null) {
            return null;
        }

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_torrent_files, null);
            itemHolder = new ItemHolder();

            itemHolder.name = (TextView) convertView.findViewById(R.id.item_name);
            // Both branches keep the name to a single line: devices up to Android 5.0 use
            // setSingleLine, later ones use setMaxLines(1).
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) { //Android 5.0
                itemHolder.name.setSingleLine();
            } else {
                itemHolder.name.setMaxLines(1);
            }

            itemHolder.size = (TextView) convertView.findViewById(R.id.item_size);
            itemHolder.percent = (TextView) convertView.findViewById(R.id.item_percent);
            itemHolder.status = (CheckBox) convertView.findViewById(R.id.item_status);
            itemHolder.info = (ImageView) convertView.findViewById(R.id.item_info);
            itemHolder.item_content = (LinearLayout) convertView.findViewById(R.id.item_content);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // The mode decides which of checkbox and percentage is visible, and in checkbox mode the
        // percentage text is also cleared.
        if (isNeedStatus) {
            itemHolder.status.setVisibility(View.VISIBLE);
            itemHolder.percent.setVisibility(View.GONE);
            itemHolder.percent.setText("");
        } else {
            itemHolder.status.setVisibility(View.GONE);
            itemHolder.percent.setVisibility(View.VISIBLE);
            itemHolder.percent.setText(item.getFilePercent());
        }

        itemHolder.info.setImageResource(getFileIconId(item.getFileName()));
        itemHolder.name.setText(item.getFileName());
        itemHolder.size.setText(item.getFileSize());

        // The box is checked only when the flag reads "true" in any letter case, and every other
        // string unchecks it.
        if (item.getIsDownload().equalsIgnoreCase("true")) {
            itemHolder.status.setChecked(true);
        } else {
            itemHolder.status.setChecked(false);
        }

        // Listeners are attached on every call and replace the previous ones, so a recycled row's
        // taps act on the item now bound to it rather than the earlier one.
        itemHolder.item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row content passes the file name to the alert controller's simple
                // confirm dialog, with the OK label taken from resources.
                mAlertMessageController.showSimpleConfirmDialog(item.getFileName(), "null", "", mContext.getString(R.string.ok), "null");
            }
        });

        itemHolder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boolean.valueOf yields true only for "true" in any letter case, so the flag
                // toggles between "true" and "false", and any other stored value becomes "true".
                // notifyDataSetChanged then redraws the rows from the updated items.
                item.setIsDownload(String.valueOf(!Boolean.valueOf(item.getIsDownload())));
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    /**
     * Lowercases the name first, then tests the suffix groups in order, and the first match wins.
     * Several groups share ic_avator_files, as do the empty name and anything unmatched. Example:
     * "Movie.MKV" becomes "movie.mkv", misses the folder and picture groups, and matches .mkv,
     * giving the video icon.
     */
    private int getFileIconId(String name) {
        name = name.toLowerCase();

        if (name.equals("") || name.endsWith(".dir") || name.endsWith(".application/vnd.google-apps.folder")) {
            return R.drawable.ic_avator_files;
        } else if (name.endsWith(".jpg") || name.endsWith(".image/jpeg") || name.endsWith(".jpeg") || name.endsWith(".image/png") || name.endsWith(".png") || name.endsWith(".bmp")) {
            return R.drawable.ic_avator_picture;
        } else if (name.endsWith(".mpg") || name.endsWith(".video/mpeg") || name.endsWith(".mpeg") || name.endsWith(".3gp") || name.endsWith(".mp4") || name.endsWith(".video/mp4") ||
                name.endsWith(".avi") || name.endsWith(".m4v") || name.endsWith(".video/x-msvideo") ||
                name.endsWith(".flv") || name.endsWith(".3g2") || name.endsWith(".asf") || name.endsWith(".dat") ||
                name.endsWith(".divx") || name.endsWith(".ISO") || name.endsWith(".iso") || name.endsWith(".m2t") ||
                name.endsWith(".m2ts") || name.endsWith(".m2v") || name.endsWith(".MPE") || name.endsWith(".MTS") ||
                name.endsWith(".trp") || name.endsWith(".mts") || name.endsWith(".mpe") || name.endsWith(".qt") ||
                name.endsWith(".rmvb") || name.endsWith(".swf") || name.endsWith(".tp") || name.endsWith(".ts") ||
                name.endsWith(".vdr") || name.endsWith(".VOB") || name.endsWith(".vob") || name.endsWith(".wmv") ||
                name.endsWith(".mkv") || name.endsWith(".mov")) {
            return R.drawable.ic_avator_video;
        } else if (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".mid") || name.endsWith(".ogg") || name.endsWith(".flac") || name.endsWith(".FLAC") || name.endsWith(".wav") || name.endsWith(".aiff") || name.endsWith(".audio/mpeg")) {
            return R.drawable.ic_avator_music;
        } else if (name.endsWith(".txt") || name.endsWith(".text/plain") || name.endsWith(".text") || name.endsWith(".rtf") ||
                name.endsWith(".htm") || name.endsWith(".text/html") || name.endsWith(".html") || name.endsWith(".application/xhtml+xml") ||
                name.endsWith(".apk") || name.endsWith(".application/vnd.android.package-archive") ||
                name.endsWith(".pdf") || name.endsWith(".application/pdf") || name.endsWith(".key") || name.endsWith(".numbers") || name.endsWith(".pages") ||
                name.endsWith(".doc") || name.endsWith(".application/msword") || name.endsWith(".docx") || name.endsWith(".ppt") ||
                name.endsWith(".pptx") || name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".rtf")) {
            return R.drawable.ic_avator_files;
        } else if (name.endsWith(".vcf")) {
            return R.drawable.ic_avator_files;
        } else if (name.endsWith(".gif") || name.endsWith(".image/gif") || name.endsWith(".ico") || name.endsWith(".tif") || name.endsWith(".tiff")) {
            return R.drawable.ic_avator_picture;
        } else {
            return R.drawable.ic_avator_files;
        }
    }

    /**
     * Caches one row's child views in the row tag for reuse.
     */
    public class ItemHolder {
        TextView name;
        TextView size;
        TextView percent;
        CheckBox status;
        ImageView info;
        LinearLayout item_content;
    }
}
