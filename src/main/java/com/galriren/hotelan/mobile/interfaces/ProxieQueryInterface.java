/*
 * Callback through which a background server query reports its request code, result code and
 * result Intent.
 */
package com.galriren.hotelan.mobile.interfaces;

import android.content.Intent;

public interface ProxieQueryInterface {
    void onFinishProxieQuery(int requestCode, int resultCode, Intent data);
}
