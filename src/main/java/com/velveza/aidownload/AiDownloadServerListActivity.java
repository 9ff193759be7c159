package com.velveza.aidownload;

import com.velveza.libraryasustorlogin.ui.ServerListActivity;

/**
 * The app's server list, opened from the login screen: the login library's list as it is.
 */
public class AiDownloadServerListActivity extends ServerListActivity {
}
