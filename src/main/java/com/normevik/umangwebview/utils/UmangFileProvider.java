/*
 * Registers a FileProvider subclass without adding any behaviour of its own.
 */
package com.normevik.umangwebview.utils;

import androidx.core.content.FileProvider;

public class UmangFileProvider extends FileProvider {
}
