/*
 * Subclass of a_2 that overrides its three methods named a: the registry overload does nothing,
 * the builder overload passes Log.DEBUG to glideBuilder.a, and the no-argument one returns false.
 */
package com.galrirex.fund.app;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import b.c.a.e.a_2;
import b.c.a.e_2;
import b.c.a.f_2;
import b.c.a.k_2;

public class CgbAppGlideModule extends a_2 {
    @Override
    public void a(@NonNull Context context, @NonNull e_2 builder, @NonNull k_2 registry) {
    }

    @Override
    public void a(@NonNull Context context, @NonNull f_2 glideBuilder) {
        glideBuilder.a(Log.DEBUG);
    }

    @Override
    public boolean a() {
        return false;
    }
}
