// Stand-in for PictureSelector's PictureConfig (replaces the picker library's constants).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
}
