package com.zenlerex.textphotoeditor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** An empty shadow, so that Android's own TabHost.TabSpec code runs instead of Robolectric's. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
