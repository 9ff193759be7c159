/*
 * Shows a four-page swipeable introduction with one dot per page and a single button that closes
 * it. onCreate first reads whether the screen was opened from the launcher. findView then builds
 * the adapter, and setView fills it from getIntroList, binds it to the ViewPager2 and attaches the
 * dot tabs. Both the button and the Back key go through onBackPressed, which stores isNeedIntro as
 * false, in the launcher case only, before the activity finishes.
 */
package com.velveza.aidownload.introduction;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aidownload.Global;
import com.velveza.aidownload.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class IntroductionActivity extends AppCompatActivity {
    private ViewPager2 mIntroViewPager;
    private TabLayout mDotsTabLayout;
    private Button mStartButton;

    private IntroductionAdapter mIntroAdapter;

    public static final int INTRO_REQUEST_CODE = 9527;
    public static final String BUNDLE_KEY_IS_FROM_LAUNCHER = "isFromLauncher";
    /**
     * Defaults to true and stays true when the intent lacks the extra. It decides both the button
     * label and whether leaving writes the preference.
     */
    public boolean isFromLauncher = true;

    @Override
    public void onBackPressed() {
        // 按手機上的Back鍵後，將會直接結束Intro頁面，不會再顯示。
        if (isFromLauncher) {
            // apply writes the preference asynchronously. Global.mSharedPreferences must already
            // be set, or this line throws when the launcher case exits.
            Global.mSharedPreferences.edit().putBoolean("isNeedIntro", false).apply();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        if (getIntent() != null) {
            isFromLauncher = getIntent().getBooleanExtra(BUNDLE_KEY_IS_FROM_LAUNCHER, true);
        }
        findView();
        setView();
    }

    private void findView() {
        mIntroViewPager = (ViewPager2) findViewById(R.id.intro_viewPager);
        mDotsTabLayout = (TabLayout) findViewById(R.id.dots_tabLayout);
        mStartButton = (Button) findViewById(R.id.intro_start);
        mIntroAdapter = new IntroductionAdapter();
    }

    private void setView() {
        // The list is handed over before setAdapter, since setIntroductionList does not notify the
        // adapter of a change.
        mIntroAdapter.setIntroductionList(getIntroList());
        // The adapter must be set before the mediator's attach below, since TabLayoutMediator
        // throws if the ViewPager2 has none. It also creates one tab per adapter item, four here.
        mIntroViewPager.setAdapter(mIntroAdapter);

        // 點選Button後，直接回到主頁面，進行後續操作
        mStartButton.setText(getString(isFromLauncher ? R.string.start : R.string.close));
        // Routing the click through onBackPressed keeps the preference write and the finishing in
        // one place for both ways out.
        mStartButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        // 由ViewPager2撰寫dots效果
        new TabLayoutMediator(mDotsTabLayout, mIntroViewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    // Called once per page during attach. Each tab needs its own new ImageView
                    // because a view can have only one parent.
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        // 建立imageView
                        ImageView imageView = new ImageView(IntroductionActivity.this);
                        // 將產生的imageView餵進TabLayout
                        imageView.setImageResource(R.drawable.selector_intro_indicator);
                        tab.setCustomView(imageView);
                    }
                }
        ).attach();
    }

    private ArrayList<IntroductionPage> getIntroList() {
        ArrayList<IntroductionPage> list = new ArrayList<>();

        // Pages are built by number. Raising the bound without adding a matching case would add a
        // page that none of the setters filled.
        for (int i = 1; i <= 4; i++) {
            IntroductionPage introductionPage = new IntroductionPage();
            switch (i) {
                case 1:
                    introductionPage.setIntroImageId(R.drawable.intro_a);
                    introductionPage.setIntroTitle(getString(R.string.instructions_p1_title));
                    introductionPage.setIntroDescription(getString(R.string.instructions_p1_content));
                    break;
                case 2:
                    introductionPage.setIntroImageId(R.drawable.intro_b);
                    introductionPage.setIntroTitle(getString(R.string.instructions_p2_title));
                    introductionPage.setIntroDescription(getString(R.string.instructions_p2_content));
                    break;
                case 3:
                    introductionPage.setIntroImageId(R.drawable.intro_c);
                    introductionPage.setIntroTitle(getString(R.string.instructions_p3_title));
                    introductionPage.setIntroDescription(getString(R.string.instructions_p3_content));
                    break;
                case 4:
                    introductionPage.setIntroImageId(R.drawable.intro_d);
                    introductionPage.setIntroTitle(getString(R.string.instructions_p4_title));
                    introductionPage.setIntroDescription(getString(R.string.instructions_p4_content));
                    break;
            }
            list.add(introductionPage);
        }

        return list;
    }
}
