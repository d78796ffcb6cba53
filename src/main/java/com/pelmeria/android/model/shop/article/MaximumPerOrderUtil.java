/*
 * Turns a raw per-order maximum into the effective limit: -1 means unlimited, and the result is
 * capped at the app-wide maximumPerOrder config value.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

public class MaximumPerOrderUtil {
    private static final int UNLIMITED_RAW = -1;

    public static int fromRaw(int rawValue) {
        int ret = rawValue;
        if (ret == UNLIMITED_RAW) {
            ret = Integer.MAX_VALUE;
        }

        int global = App.getInstance().getConfigInt(R.integer.maximumPerOrder);

        ret = Math.min(ret, global);

        return ret;
    }
}
