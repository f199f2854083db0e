package com.zenlerex.textphotoeditor;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/** An empty shadow, so that MediaStore.Images.Media.getBitmap decodes the Uri's image as on Android. */
@Implements(MediaStore.Images.Media.class)
public class RealMedia {
}
