package com.galriren.hotelan.mobile;

// Generated application databinding lookup table class.
public class BR {
    /**
     * Id 0 means all bindable properties at once.
     */
    public static final int _all = 0;
}
