/*
 * Collects request codes for activity results and permission prompts, the Android permission names
 * they go with, and fixed string keys. Every request code listed differs from the others, so a
 * result handler can tell which request returned by value alone.
 */
package com.zenlerex.textphotoeditor.util;

import android.Manifest;

public class Constants {
    public static final int REQUEST_CODE_CAMERA = 10;
    public static final int REQUEST_CODE_GALLERY = 11;
    public static final int REQUEST_CODE_SHARE = 21;
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 41;
    private static final int REQUEST_CODE_PERMISSION_GALLERY = 51;
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 31;
    public static final int REQUEST_CODE_PERMISSION_READ_CONTENTS = 61;
    public static final int REQUEST_CODE_PERMISSION_READ_CAMERA_CONTENTS = 62;
    public static final int REQUEST_CODE_PERMISSION_WRITE_CONTENTS = 71;
    public static final int REQUEST_CODE_PERMISSION_SAVE_CONTENTS = 81;
    /**
     * These hold framework permission names, suitable for passing to a runtime permission request
     * alongside one of the codes above.
     */
    public static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    public static final String READ_CONTENTS_PERMISSION = Manifest.permission.READ_CONTACTS;
    public static final String READ_WRITE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String NO = "no";

    /**
     * Plain string keys; code that reads or writes with them must use the same constant.
     */
    public static final String MESSAGE = "message";
    public static final String FCM_REGISTRATION_TOKEN = "gcmregistrationid";
    public static final String PERMISSON = "permission";
}
