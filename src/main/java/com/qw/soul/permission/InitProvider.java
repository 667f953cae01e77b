/*
 * Content provider that exists only for its onCreate, which Android calls for declared providers
 * before Application.onCreate. This lets SoulPermission set itself up from the app context without
 * any app code. Every data method is a no-op that returns 0 or null.
 */
package com.qw.soul.permission;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qw.soul.permission.debug.PermissionDebug;

/**
 * 空 ContentProvider，用于自动初始化
 */
public class InitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        PermissionDebug.d(InitProvider.class.getSimpleName(), "auto init");
        // getContext() is cast to Application, so this relies on the provider's context being the
        // application object.
        SoulPermission.getInstance().autoInit((Application) getContext());
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentvalues, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        // No data is stored, so update and delete always report zero rows.
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentvalues) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
}
