/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behavior.
 */
package com.galrirex.fund.provider;

import androidx.core.content.FileProvider;

public class CgbFileProvider extends FileProvider {
}
