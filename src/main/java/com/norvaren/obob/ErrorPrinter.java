/*
 * Serves as a shared error callback for reactive subscriptions, printing each received throwable's
 * stack trace to standard error.
 */
package com.norvaren.obob;

final class ErrorPrinter<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorPrinter INSTANCE = new ErrorPrinter();

    ErrorPrinter() {
    }

    @Override
    public final void accept(Throwable t) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(t, "t");
        t.printStackTrace();
    }
}
