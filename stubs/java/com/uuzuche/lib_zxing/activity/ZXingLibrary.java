// Stand-in for lib_zxing's ZXingLibrary: the camera preview it sized is not part of this stand-in.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public final class ZXingLibrary {

    private ZXingLibrary() {
    }

    /** The real library measures the screen here for its camera preview; nothing here uses that. */
    public static void initDisplayOpinion(Context context) {
    }
}
