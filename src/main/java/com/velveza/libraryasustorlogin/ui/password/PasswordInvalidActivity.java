/*
 * Opens the current login's address with an ACTION_VIEW intent and then finishes. The address
 * comes from HostListProvider.loginInfo. When either of the two checks matches it, the address is
 * rebuilt from the login's cloud id.
 */
package com.velveza.libraryasustorlogin.ui.password;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velveza.libraryasustorlogin.login.database.LoginInfo;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import unnamed.ContentHashHelper;
import unnamed.HostListProvider;
import unnamed.es3;
import unnamed.xr3;

public final class PasswordInvalidActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginInfo ITEM = HostListProvider.loginInfo;
        // url stays null when no login is set. In that case, as with an empty url, nothing is
        // launched and finish is not called.
        String url = null;
        if (ITEM != null){
            url = ITEM.getIpUrl();
        }
        if (url != null && url.length() > 0){
            // Relay or local addresses cannot be opened directly; use the cloud id address instead
            if (es3.i0(url,"https://relay-jp.remote-access.example/",false) || xr3.k0(url,"127.0.0.1",false)){
                String cloudId = "";
                NasLoginInfoEntity entity = HostListProvider.loginInfo;
                if (entity != null){
                    cloudId = entity.getCloudId();
                }
                // A null or empty cloud id leaves no address to build, so the activity finishes
                // without launching anything.
                if (cloudId == null)
                {
                    finish();
                    return;
                }
                else if (cloudId.length() > 0){
                    // The new url is whatever ContentHashHelper.concat returns for the scheme, the
                    // cloud id and the domain suffix.
                    url = ContentHashHelper.concat("https://",cloudId,".remote-access.example");
                }
                else {
                    finish();
                    return;
                }
            }
            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(url));
            startActivity(myIntent);
            // finish runs right after startActivity, so this screen does not stay behind the
            // opened page.
            finish();
        }
    }
}
