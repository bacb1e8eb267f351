/*
 * Callback through which a dialog fragment hands its result back to its host.
 */
package com.galriren.hotelan.mobile.interfaces;

import android.content.Intent;

public interface HoteLanMobileDialogInterface {
    void onFinishFragmentDialog(int requestCode, int resultCode, Intent data);
}
