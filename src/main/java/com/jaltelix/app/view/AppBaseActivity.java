/*
 * Base for the app's activities. Subclasses supply setUp, and the two permission helpers wrap
 * ContextCompat and ActivityCompat so callers pass plain permission strings and a request code.
 */
package com.jaltelix.app.view;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public abstract class AppBaseActivity extends AppCompatActivity {

    protected abstract void setUp();

    /**
     * True only for PERMISSION_GRANTED; a denied permission and one never asked for both give
     * false.
     */
    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity asks on behalf of its pages (BleScannerFragment reacts to 1002), so each
        // page gets the result too.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
