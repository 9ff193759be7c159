/*
 * Feeds IntroductionPage entries to the ViewPager2 as inflated item_introduction views, one per
 * page. The list is set through setIntroductionList and read by getItemCount and onBindViewHolder.
 * Each holder looks up its three views once, so binding only copies the image, title and
 * description.
 */
package com.velveza.aidownload.introduction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aidownload.R;

import java.util.ArrayList;

public class IntroductionAdapter extends RecyclerView.Adapter
        <IntroductionAdapter.IntroductionViewHolder> {
    private ArrayList<IntroductionPage> mIntroductionList;

    @NonNull
    @Override
    public IntroductionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed
        // only to supply layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_introduction, parent, false);
        return new IntroductionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull IntroductionViewHolder holder, int position) {
        holder.mIntroImageView
                .setImageResource(mIntroductionList.get(position).getIntroImageId());
        holder.mIntroTitle
                .setText(mIntroductionList.get(position).getIntroTitle());
        holder.mIntroDescription
                .setText(mIntroductionList.get(position).getIntroDescription());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never reached before a list is
        // set.
        return mIntroductionList == null ? 0 : mIntroductionList.size();
    }

    class IntroductionViewHolder extends RecyclerView.ViewHolder {
        ImageView mIntroImageView;
        TextView mIntroTitle;
        TextView mIntroDescription;

        IntroductionViewHolder(@NonNull View itemView) {
            super(itemView);
            mIntroImageView = itemView.findViewById(R.id.intro_imageView);
            mIntroTitle = itemView.findViewById(R.id.intro_title);
            mIntroDescription = itemView.findViewById(R.id.intro_description);
        }
    }

    public void setIntroductionList(ArrayList<IntroductionPage> introductionList) {
        // Keeps the caller's list without copying it or notifying, so later changes show only
        // after the caller notifies the adapter.
        mIntroductionList = introductionList;
    }
}
