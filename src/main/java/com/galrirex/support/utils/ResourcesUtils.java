/*
 * Static helpers over the app's Resources. Most methods fetch Resources from BaseContext on every
 * call and forward to one method, while a few choose a themed or density-aware overload by API
 * level and fall back to an older one. geFileFromAssets and its siblings instead use the Context
 * passed in and read an asset or raw resource line by line. They return either one joined string
 * or a list of lines, and null for a missing context or an IO failure. The dp/sp/px helpers scale
 * by the current DisplayMetrics density or scaledDensity, and no state is kept in the class.
 */
package com.galrirex.support.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.annotation.AnyRes;
import android.support.annotation.ArrayRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.PluralsRes;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;
import android.support.annotation.XmlRes;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.galrirex.support.BaseContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 资源相关工具类
 * <p>
 * (1)可用来将SP/DP单位相互转换。
 * <p>
 * (2)从assets/raw文件读取String
 * <p>
 */
public class ResourcesUtils {

    /**
     * Throwing keeps the class from being instantiated even through reflection, since every other
     * member is static.
     */
    private ResourcesUtils() {
        throw new AssertionError();
    }

    private static void finishPreloading() {
        BaseContext.getResources().finishPreloading();
    }

    private static void flushLayoutCache() {
        BaseContext.getResources().flushLayoutCache();
    }

    public static XmlResourceParser getAnimation(@AnimRes int id) {
        return BaseContext.getResources().getAnimation(id);
    }

    public static AssetManager getAssets() {
        return BaseContext.getResources().getAssets();
    }

    public static boolean getBoolean(@BoolRes int id) {
        return BaseContext.getResources().getBoolean(id);
    }

    @ColorInt
    public static int getColor(@ColorRes int id) {
        return ContextUtil.getColor(id);
    }

    @ColorInt
    public static int getColor(@ColorRes int id, Resources.Theme theme) {
        // When APILevel.require accepts M, the two-argument Resources call applies the theme;
        // otherwise the theme is dropped and the single-argument getColor above is used.
        return APILevel.require(Build.VERSION_CODES.M) ? BaseContext.getResources().getColor(id, theme) : getColor(id);
    }

    public static ColorStateList getColorStateList(@ColorRes int id) {
        return ContextUtil.getColorStateList(id);
    }

    public static ColorStateList getColorStateList(@ColorRes int id, Resources.Theme theme) {
        // Same split as getColor with a theme: the theme only takes effect when APILevel.require
        // accepts M, and otherwise ContextUtil does the lookup.
        return APILevel.require(Build.VERSION_CODES.M) ? BaseContext.getResources().getColorStateList(id, theme) : getColorStateList(id);
    }

    public static Configuration getConfiguration() {
        return BaseContext.getConfiguration();
    }

    public static float getDimension(@DimenRes int id) {
        return BaseContext.getResources().getDimension(id);
    }

    public static int getDimensionPixelOffset(@DimenRes int id) {
        return BaseContext.getResources().getDimensionPixelOffset(id);
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return BaseContext.getResources().getDimensionPixelSize(id);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return BaseContext.getDisplayMetrics();
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextUtil.getDrawable(id);
    }

    public static Drawable getDrawable(@DrawableRes int id, Resources.Theme theme) {
        // If the LOLLIPOP check fails, the theme argument is ignored and the drawable is loaded
        // unthemed.
        return APILevel.require(Build.VERSION_CODES.LOLLIPOP) ? BaseContext.getResources().getDrawable(id, theme) : BaseContext.getResources().getDrawable(id);
    }

    @SuppressLint("NewApi")
    public static Drawable getDrawableForDensity(@DrawableRes int id, int density) {
        // Three tiers: with LOLLIPOP the context's own theme is applied; with only
        // ICE_CREAM_SANDWICH_MR1 the density is honored but no theme; below that both are ignored
        // and the default drawable is returned. SuppressLint silences lint for the newer calls, so
        // these checks are what guard them.
        return APILevel.require(Build.VERSION_CODES.LOLLIPOP) ?//
                BaseContext.getResources().getDrawableForDensity(id, density, BaseContext.getContext().getTheme()) : //
                (APILevel.require(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) ? BaseContext.getResources().getDrawableForDensity(id, density) : BaseContext.getResources().getDrawable(id));
    }

    /**
     * A plain fraction is multiplied by base and a parent-relative one (written with %p) by pbase;
     * e.g. 50% with base 200 gives 100.
     */
    public static float getFraction(int id, int base, int pbase) {
        return BaseContext.getResources().getFraction(id, base, pbase);
    }

    /**
     * Lookup by name at run time; the framework returns 0 instead of throwing when nothing
     * matches, so callers should test for 0.
     */
    public static int getIdentifier(String name, String defType, String defPackage) {
        return BaseContext.getResources().getIdentifier(name, defType, defPackage);
    }

    public static int[] getIntArray(@ArrayRes int id) {
        return BaseContext.getResources().getIntArray(id);
    }

    public static int getInteger(@IntegerRes int id) {
        return BaseContext.getResources().getInteger(id);
    }

    public static XmlResourceParser getLayout(@LayoutRes int id) {
        return BaseContext.getResources().getLayout(id);
    }

    public static Movie getMovie(@RawRes int id) {
        return BaseContext.getResources().getMovie(id);
    }

    /**
     * quantity only selects the plural form for the current locale; it appears in the text only if
     * it is also passed in formatArgs.
     */
    public static String getQuantityString(int id, int quantity, Object... formatArgs) {
        return BaseContext.getResources().getQuantityString(id, quantity, formatArgs);
    }

    public static String getQuantityString(@PluralsRes int id, int quantity) throws Resources.NotFoundException {
        return BaseContext.getResources().getQuantityString(id, quantity);
    }

    public static CharSequence getQuantityText(int id, int quantity) {
        return BaseContext.getResources().getQuantityText(id, quantity);
    }

    public static String getResourceEntryName(@AnyRes int resid) {
        return BaseContext.getResources().getResourceEntryName(resid);
    }

    public static String getResourceName(@AnyRes int resid) {
        return BaseContext.getResources().getResourceName(resid);
    }

    public static String getResourcePackageName(@AnyRes int resid) {
        return BaseContext.getResources().getResourcePackageName(resid);
    }

    public static String getResourceTypeName(@AnyRes int resid) {
        return BaseContext.getResources().getResourceTypeName(resid);
    }

    public static String getString(@StringRes int id) {
        return BaseContext.getResources().getString(id);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return BaseContext.getResources().getString(id, formatArgs);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return BaseContext.getResources().getStringArray(id);
    }

    /**
     * These are the framework's shared system Resources, which hold platform resources only, not
     * this app's.
     */
    public static Resources getSystem() {
        return Resources.getSystem();
    }

    public static CharSequence getText(@StringRes int id, CharSequence def) {
        return BaseContext.getResources().getText(id, def);
    }

    public static CharSequence getText(@StringRes int id) {
        return BaseContext.getResources().getText(id);
    }

    public static CharSequence[] getTextArray(@ArrayRes int id) {
        return BaseContext.getResources().getTextArray(id);
    }

    public static void getValue(String name, TypedValue outValue, boolean resolveRefs) {
        BaseContext.getResources().getValue(name, outValue, resolveRefs);
    }

    public static void getValue(@AnyRes int id, TypedValue outValue, boolean resolveRefs) {
        BaseContext.getResources().getValue(id, outValue, resolveRefs);
    }

    public static void getValueForDensity(@AnyRes int id, int density, TypedValue outValue, boolean resolveRefs) {
        // Below ICE_CREAM_SANDWICH_MR1 the density argument is ignored and outValue is filled for
        // the current density.
        if (APILevel.require(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
            BaseContext.getResources().getValueForDensity(id, density, outValue, resolveRefs);
        else
            BaseContext.getResources().getValue(id, outValue, resolveRefs);
    }

    public static XmlResourceParser getXml(@XmlRes int id) {
        return BaseContext.getResources().getXml(id);
    }

    public static Resources.Theme newTheme() {
        return BaseContext.getResources().newTheme();
    }

    public static TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        return BaseContext.getResources().obtainAttributes(set, attrs);
    }

    public static TypedArray obtainTypedArray(@ArrayRes int id) {
        // The caller owns the returned TypedArray and should recycle it after use, as
        // getColorArray below does.
        return BaseContext.getResources().obtainTypedArray(id);
    }

    public static InputStream openRawResource(@RawRes int id) {
        return BaseContext.getResources().openRawResource(id);
    }

    public static InputStream openRawResource(@RawRes int id, TypedValue value) {
        return BaseContext.getResources().openRawResource(id, value);
    }

    public static AssetFileDescriptor openRawResourceFd(@RawRes int id) {
        return BaseContext.getResources().openRawResourceFd(id);
    }

    public static void parseBundleExtra(String tagName, AttributeSet attrs, Bundle outBundle) throws XmlPullParserException {
        BaseContext.getResources().parseBundleExtra(tagName, attrs, outBundle);
    }

    public static void parseBundleExtras(XmlResourceParser parser, Bundle outBundle) throws XmlPullParserException, IOException {
        BaseContext.getResources().parseBundleExtras(parser, outBundle);
    }

    /**
     * Updates the Resources returned by BaseContext, which the forwarding methods in this class
     * read from.
     */
    public static void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        BaseContext.getResources().updateConfiguration(config, metrics);
    }

    /**
     * read colorArray from res/values
     *
     * @param array
     * @return
     */
    public static int[] getColorArray(@ArrayRes int array) {
        // Id 0 means no array, so null is returned rather than attempting a lookup.
        if (array != 0) {
            TypedArray ta = BaseContext.getResources().obtainTypedArray(array);
            // The size is read before recycle, because a recycled TypedArray must not be used.
            int[] result = new int[ta.length()];

            for (int i = 0; i < ta.length(); i++) {
                // An entry with no value falls back to 0 (transparent); e.g. an array of three
                // colors gives an int[3] in the same order.
                result[i] = ta.getColor(i, 0);
            }
            // Returns the TypedArray to the framework pool only after every index has been read.
            ta.recycle();
            return result;
        } else {
            return null;
        }

    }

    /**
     * Returns the whole asset as one string with line breaks removed, since readLine strips
     * terminators: lines "a" and "b" give "ab". Returns null for a null context, an empty name as
     * StringUtils.isEmpty judges it, or any IOException such as a missing file; an empty file
     * gives an empty string.
     */
    public static String geFileFromAssets(Context context, String fileName) {
        // fileName 是相对于 assets 根目录的路径
        StringBuilder sb = new StringBuilder("");
        if (null != context && !StringUtils.isEmpty(fileName)) {
            BufferedReader br = null;
            try {
                // InputStreamReader without a charset decodes with the platform default charset.
                InputStreamReader isr = new InputStreamReader(context.getResources()
                        .getAssets().open(fileName));
                br = new BufferedReader(isr);
                String mimeTypeLine = null;
                while ((mimeTypeLine = br.readLine()) != null) {
                    sb.append(mimeTypeLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The finally block still runs, so the reader is closed before this null is
                // returned.
                return null;
            } finally {
                // br stays null if open() threw, leaving nothing to close; a failure while closing
                // is only logged and does not change the result.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Same contract as geFileFromAssets but for a raw resource id; an unknown id raises
     * Resources.NotFoundException from openRawResource, which is not caught here.
     */
    public static String geFileFromRaw(Context context, int resId) {
        if (null != context) {
            StringBuilder sb = new StringBuilder();
            BufferedReader bufReader = null;
            try {
                InputStreamReader inputReader = new InputStreamReader(
                        context.getResources().openRawResource(resId));
                bufReader = new BufferedReader(inputReader);
                String line = "";
                while ((line = bufReader.readLine()) != null)
                    sb.append(line);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (bufReader != null) {
                    try {
                        bufReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sb.toString();
        } else {
            return null;
        }

    }

    /**
     * 读取assets的文件到List 一行为一个元素
     *
     * @param context
     * @param fileName
     * @return
     */
    public static List<String> geFileToListFromAssets(Context context, String fileName) {
        // fileContent stays null unless both inputs pass, so null signals bad input as well as a
        // read failure; an empty file yields an empty list.
        List<String> fileContent = null;
        if (null != context && !StringUtils.isEmpty(fileName)) {
            fileContent = new ArrayList<String>();
            try {
                InputStreamReader isr = new InputStreamReader(context.getResources()
                        .getAssets().open(fileName));
                BufferedReader br = new BufferedReader(isr);
                String mimeTypeLine = null;
                while ((mimeTypeLine = br.readLine()) != null) {
                    // Each line is stored without its terminator, one element per line, in file
                    // order.
                    fileContent.add(mimeTypeLine);
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Lines already read are discarded, so callers never receive a partial list.
                fileContent = null;
            }
        }
        return fileContent;
    }

    /**
     * Raw-resource counterpart of geFileToListFromAssets: one element per line, null for a null
     * context or an IOException while reading.
     */
    public static List<String> geFileToListFromRaw(Context context, int resId) {
        List<String> fileContent = null;
        if (null != context) {
            fileContent = new ArrayList<String>();
            try {
                InputStreamReader inputReader = new InputStreamReader(
                        context.getResources().openRawResource(resId));
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line = "";
                while ((line = bufReader.readLine()) != null)
                    fileContent.add(line);
                bufReader.close();
            } catch (IOException e) {
                e.printStackTrace();
                fileContent = null;
            }
        }
        return fileContent;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static float dpToPx(float dp) {
        // The float form keeps the fraction: at density 2.625, 10dp gives 26.25px.
        return dp * getDisplayMetrics().density;
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive results: 10dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, cast to 26. The cast truncates toward zero, so -10dp
        // gives -25.75, cast to -25.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static float pxToDp(float px) {
        // Inverse of dpToPx(float): 26.25px at density 2.625 gives 10dp.
        return px / getDisplayMetrics().density;
    }

    public static int pxToDp(int px) {
        // Same rounding: 27px at density 2.625 is about 10.29, plus 0.5 gives 10.79, cast to 10.
        return (int) (px / getDisplayMetrics().density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static float spToPx(float sp) {
        // scaledDensity is density times the user's font-size setting, so sp results follow that
        // setting while dp results do not.
        return sp * getDisplayMetrics().scaledDensity;
    }

    public static int spToPx(int sp) {
        // Rounded like dpToPx(int): at scaledDensity 3.0, 14sp gives 42 + 0.5 = 42.5, cast to 42.
        return (int) (sp * getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float pxToSp(float px) {
        // Undoes spToPx(float) with the same scaledDensity.
        return px / getDisplayMetrics().scaledDensity;
    }

    public static int pxToSp(int px) {
        // Same rounding: 43px at scaledDensity 3.0 is about 14.33, plus 0.5 gives 14.83, cast to
        // 14.
        return (int) (px / getDisplayMetrics().scaledDensity + 0.5f);
    }
}
