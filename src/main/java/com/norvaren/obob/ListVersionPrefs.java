/*
 * Stores two list version numbers, one for the book list and one for the in-which-book list, as
 * longs in an app-private SharedPreferences file. Each getter reads its key and returns -1 if
 * nothing has been stored yet. Each setter writes one key and commits it.
 */
package com.norvaren.obob;

import android.content.Context;
import android.content.SharedPreferences;

public final class ListVersionPrefs {
    public static final Companion Companion = new Companion();
    private static String bookListVersionKey = "pref_book_list_version";
    private static String inWhichBookListVersionKey = "pref_inwhichbook_list_version";
    private static String prefsName = "com.norvaren.obob.pref";

    /**
     * Holds the file name and key lookups. Its constructor and getters are private, so only the
     * enclosing class reads them.
     */
    public final static class Companion {
        private Companion() {
        }

        private final String getPrefsName() {
            return ListVersionPrefs.prefsName;
        }

        private final String getBookListVersionKey() {
            return ListVersionPrefs.bookListVersionKey;
        }

        private final String getInWhichBookListVersionKey() {
            return ListVersionPrefs.inWhichBookListVersionKey;
        }
    }

    private final SharedPreferences getPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences(Companion.getPrefsName(), 0);
    }

    public final long getBookListVersion(Context context) {
        return getPrefs(context).getLong(Companion.getBookListVersionKey(), -1);
    }

    public final void setBookListVersion(Context context, long version) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putLong(Companion.getBookListVersionKey(), version);
        // commit writes synchronously before returning, and its boolean result is not checked.
        edit.commit();
    }

    public final long getInWhichBookVersion(Context context) {
        return getPrefs(context).getLong(Companion.getInWhichBookListVersionKey(), -1);
    }

    public final void setInWhichBookVersion(Context context, long version) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putLong(Companion.getInWhichBookListVersionKey(), version);
        edit.commit();
    }
}
