package com.zenlerex.textphotoeditor.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

/**
 * Asks Android for a permission; the answer comes to the activity's onRequestPermissionsResult
 * under the given request code.
 */
public class PermissionUtils {

    /**
     * Where Android says a rationale should be shown first, the rationale is shown in a dialog whose
     * OK asks; declining it closes the activity when finishActivity is true.
     */
    public static void requestPermission(final Activity activity, final int requestCode, final String permission,
                                         final boolean finishActivity, String rationale) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (finishActivity) {
                                activity.finish();
                            }
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
