package com.norvaren.obob;

/**
 * Error consumer for the startup load. Failures only reach the stack trace output.
 */
final class ErrorPrinter<T> implements a.a.d.e<Throwable> {
    public static final ErrorPrinter INSTANCE = new ErrorPrinter();

    ErrorPrinter() {
    }

    @Override
    public final void a(Throwable t) {
        b.d.a.b_2.b(t, "t");
        t.printStackTrace();
    }
}
