// Stand-in for Google's ad SDK, which no registry here serves: only the type of BaseActivity's field. No ads.
package com.google.android.gms.ads;

/**
 * Not a View, unlike Google's AdView.
 */
public class AdView {
}
