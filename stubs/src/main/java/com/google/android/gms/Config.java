// Stand-in for com.google.android.gms.Config: no served package holds it and nothing says what it does, so it does nothing.
package com.google.android.gms;

public class Config {
    /**
     * Called once from MainActivity.initViews; does nothing.
     */
    public static void cc() {
    }
}
