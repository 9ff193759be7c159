package com.velveza.aidownload.introduction;

/**
 * One page of the introduction: its image, title and description.
 */
public class IntroductionPage {
    private int mIntroImageId;
    private String mIntroTitle;
    private String mIntroDescription;

    public int getIntroImageId() {
        return mIntroImageId;
    }

    public void setIntroImageId(int introImageId) {
        mIntroImageId = introImageId;
    }

    public String getIntroTitle() {
        return mIntroTitle;
    }

    public void setIntroTitle(String introTitle) {
        mIntroTitle = introTitle;
    }

    public String getIntroDescription() {
        return mIntroDescription;
    }

    public void setIntroDescription(String introDescription) {
        mIntroDescription = introDescription;
    }
}
