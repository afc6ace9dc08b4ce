/*
 * Keeps a static reference to the running Application so static helpers can reach preferences
 * without a Context; every preference read and write goes to the private file named shop.
 */
package com.velnora.lewaimai.shop.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app: holds its one instance and the shared preferences every screen reads.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /** Known from the moment it has its context: receivers may be made before onCreate. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    /** The application instance. */
    public static BaseApplication getInstance() {
        return instance;
    }

    /** The app's preferences: the signed-in account and every setting of the screens. */
    public static SharedPreferences getAppPreferences() {
        // Throws NullPointerException if called before attachBaseContext has stored the instance.
        return instance.getSharedPreferences("shop", Context.MODE_PRIVATE);
    }

    /** Saves the login password; an empty one signs the user out. */
    public void savePassword(String password) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        getAppPreferences().edit().putString("password", password).apply();
    }
}
