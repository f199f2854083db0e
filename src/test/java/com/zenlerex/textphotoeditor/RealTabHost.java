package com.zenlerex.textphotoeditor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** An empty shadow, so that Android's own TabHost code runs instead of Robolectric's. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
