/*
 * Wraps the Spotlight library's tour overlay. The Builder collects SpotTarget wrappers, a
 * background color, a duration and an optional listener. build() unwraps each target into a
 * library Target and hands them all to Spotlight.Builder. The resulting instance is then driven
 * through start, next and finish.
 */
package com.velveza.tool;

import android.app.Activity;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.velveza.library.R;
import com.takusemba.spotlight.OnSpotlightListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * spot light tool SDK wrapping.
 */
public class SpotLightTool {

    /**
     * Holds the single library instance that every control method forwards to.
     */
    private Spotlight mSpotLight;

    /**
     * Private, so instances come only from Builder.build().
     */
    private SpotLightTool(Spotlight spotLight) {
        mSpotLight = spotLight;
    }

    /*
     * Start SpotLight
     * */
    public void start() {
        mSpotLight.start();
    }

    /*
     * To next Target while SpotLight start
     * */
    public void next() {
        // Advances to the next target in the order the list was given to the Builder.
        mSpotLight.next();
    }

    /*
     * Finish SpotLight
     * */
    public void finish() {
        mSpotLight.finish();
    }

    /**
     * SpotLight listener
     * */
    public interface SpotlightListener {
        void onStarted();

        void onEnded();
    }

    /**
     * Builder to build {@link
     * SpotLightTool}.
     */
    public static class Builder {
        private Activity mActivity;

        private ArrayList<SpotTarget> mTargetList;
        private int mBackgroundColor;
        private SpotlightListener mListener;
        private Long mDuration;

        public Builder(Activity activity) {
            mActivity = activity;
            mTargetList = new ArrayList<>();

            // Defaults to the library's black_80 color resource, resolved once against the
            // activity.
            mBackgroundColor = ContextCompat.getColor(activity, R.color.black_80);
            // Zero milliseconds by default.
            mDuration = TimeUnit.SECONDS.toMillis(0);

            mListener = null;
        }

        /**
         * build spotLightTool
         *
         * @return {@link com.velveza.tool.SpotLightTool}
         * */
        public SpotLightTool build() {
            // Copies in list order, so the tour shows targets in the order they were added.
            List<Target> targetList = new ArrayList<>();
            for (int i = 0; i < mTargetList.size(); i++) {
                targetList.add(mTargetList.get(i).getTarget());
            }

            Spotlight.Builder spotLightBuilder = new Spotlight.Builder(mActivity)
                    .setTargets(targetList)
                    .setBackgroundColor(mBackgroundColor)
                    .setDuration(mDuration);

            // The adapter is registered only when a listener was set, so with none the library
            // gets no callback at all.
            if (mListener != null) {
                spotLightBuilder.setOnSpotlightListener(new OnSpotlightListener() {
                    @Override
                    public void onStarted() {
                        // mListener is read when the event fires, not at build time. A later
                        // setSpotLightListener call on the same builder therefore changes which
                        // listener is called.
                        mListener.onStarted();
                    }

                    @Override
                    public void onEnded() {
                        mListener.onEnded();
                    }
                });
            }

            return new SpotLightTool(spotLightBuilder.build());
        }

        /**
         * set spot light target list
         */
        public Builder setSpotTargets(ArrayList<SpotTarget> targetList) {
            // Stores the caller's list itself, so changes the caller makes to it before build()
            // show up in the tour.
            mTargetList = targetList;
            return this;
        }

        /**
         * set spot light target
         */
        public Builder setSpotTarget(SpotTarget target) {
            // Replaces any list set earlier. Calling this twice keeps only the last target, not
            // both.
            ArrayList<SpotTarget> targetList = new ArrayList<>();
            targetList.add(target);
            mTargetList = targetList;
            return this;
        }

        /**
         * set background color
         *
         * @return {@link Builder}
         */
        public Builder setBackgroundColor(@ColorInt int color) {
            mBackgroundColor = color;
            return this;
        }

        /**
         * set duration
         */
        public Builder setDuration(Long duration) {
            mDuration = duration;
            return this;
        }

        /**
         * set spot light listener
         *
         * @return {@link Builder}
         */
        public Builder setSpotLightListener(SpotlightListener listener) {
            mListener = listener;
            return this;
        }
    }
}
