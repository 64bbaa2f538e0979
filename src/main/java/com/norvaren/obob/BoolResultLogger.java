package com.norvaren.obob;

import android.util.Log;

/**
 * Success consumer for the startup load. A null value would throw when unboxed.
 */
final class BoolResultLogger<T> implements a.a.d.e<Boolean> {
    public static final BoolResultLogger INSTANCE = new BoolResultLogger();

    BoolResultLogger() {
    }

    @Override
    public void a(Boolean value) {
        logResult(value.booleanValue());
    }

    public final void logResult(boolean result) {
        Log.d("DEBUG", "Result --> " + result);
    }
}
