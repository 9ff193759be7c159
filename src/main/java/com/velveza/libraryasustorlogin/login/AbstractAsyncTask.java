package com.velveza.libraryasustorlogin.login;

import android.os.AsyncTask;

/**
 * Base of the library's and the app's background tasks.
 */
public abstract class AbstractAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
