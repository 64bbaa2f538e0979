/*
 * Serves as the success callback for a boolean load result, writing each received value to the
 * debug log under the DEBUG tag.
 */
package com.norvaren.obob;

import android.util.Log;

final class BoolResultLogger<T> implements io.reactivex.functions.Consumer<Boolean> {
    public static final BoolResultLogger INSTANCE = new BoolResultLogger();

    BoolResultLogger() {
    }

    @Override
    public void accept(Boolean value) {
        logResult(value.booleanValue());
    }

    public final void logResult(boolean result) {
        Log.d("DEBUG", "Result --> " + result);
    }
}
