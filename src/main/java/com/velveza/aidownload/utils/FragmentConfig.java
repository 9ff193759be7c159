package com.velveza.aidownload.utils;

public class FragmentConfig  {

    //--------- Fragment ID Magic Number ---------//

    // current_fragment_type 0 downloading, 1 completed, 2 activate, 3 inactivate
    public static int current_fragment_type = 0;

    public static final int FDOWNLOAD = 0;
    public static final int FCOMPLETE = 1;
    public static final int FACTIVE = 2;
    public static final int FINACTIVE = 3;

    //--------- Fragment ID Magic Number ---------//




   //--------- Fragment Pager Page ID Magic Number ---------//
    public static final int DOWNLOAD_INFORMATION = 0;
    public static final int DOWNLOAD_PAGE_FILE = 1;
   //--------- Fragment Pager Page ID Magic Number ---------//

}
