/*
 * Works out the SDK's root directory and builds paths beneath it, or beneath the app's internal
 * files directory, for installs, game files, skins and user images. initDirectoryPath uses
 * GameSdk/ on external storage when an SD card is reported and the internal files directory
 * otherwise. It then creates the root, the app/ folder and the image folder. getRootPath reruns
 * that setup whenever the current root does not exist, while the private-directory getters append
 * straight onto DevicesUtil.getInternalFilesDir.
 */
package com.game.sdk.utils;

import java.io.File;

/**
 * 设备（手机）相关配置（参数）
 */
public class Configuration {

    private static final String TAG = "Configuration";

    /**
     * 默认根路径
     */
    private static String ROOT_PATH = "file:///sdcard/GameSdk/";

    /**
     * 根目录名
     */
    public static final String MAIN_PATH = "GameSdk/";
    public static final String DEFAULT_EXTERNAL_PATH = "file:///sdcard/";
    /**
     * 安装包路径
     */
    public static final String INSTALL_PATH = "app/";
    public static final String INSTALL_GAME_PATH = "game/";
    public static final String HOME_PATH = "zip/";
    public static final String IMAGE_PATH = "image/";

    /**
     * 根据情况获取根路径并创建所需目录
     */
    public static void initDirectoryPath() {
        // Paths are joined by plain string concatenation. The external storage and internal files
        // strings must therefore end with a separator for MAIN_PATH and the subfolders to land
        // inside them.
        if (DevicesUtil.hasSDCard())
            ROOT_PATH = getExternalROOTPath();
        else
            ROOT_PATH = getInternalROOTPath();

        File file = new File(ROOT_PATH);
        if (!file.exists()) {
            // 创建失败时不做处理
            if (!file.mkdirs()) {
            }
        }

        // 设置目录权限
        file.setReadable(true, false);
        file.setWritable(true, false);
        file.setExecutable(true, false);

        // This uses mkdir, not mkdirs, so it succeeds only if the root above it exists, which the
        // steps above try to ensure.
        file = new File(ROOT_PATH + INSTALL_PATH);
        if (!file.exists()) {
            file.mkdir();
        }

        // The image folder is always under the internal files directory, whichever root was
        // chosen.
        file = new File(getUserImageDirectoryPath());
        if (!file.exists()) {
            file.mkdir();
        }

    }

    /**
     * 判断文件或文件夹是否存在
     */
    public static boolean fileIsExists(String strFile) {
        // Any exception while building or checking the File, such as from a null path, is reported
        // as not existing.
        try {
            File f = new File(strFile);
            if (f.exists()) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 获取软件当前根目录
     */
    public static String getRootPath() {

        // Initializes again if the root was deleted or never created, so callers need not call
        // initDirectoryPath first.
        if (!fileIsExists(ROOT_PATH))
            initDirectoryPath();

        return ROOT_PATH;
    }


    /**
     * 获取私有目录用户头像路径
     */
    public static String getUserImageDirectoryPath() {

        // getUserImageDirectoryPaths, getHomeImagPath and getHomeImagPaths return this same path:
        // the internal files directory plus image/.
        return DevicesUtil.getInternalFilesDir()
                + IMAGE_PATH;
    }

    /**
     * 获取私有目录用户头像路径
     */
    public static String getUserImageDirectoryPaths() {
        return DevicesUtil.getInternalFilesDir()
                + IMAGE_PATH;
    }

    /**
     * 获取换肤路径
     */
    public static String getHomeImageDirectoryPath() {
        // Skins go under the root. For example, an external root ending in GameSdk/ gives
        // .../GameSdk/zip/, and zip/ itself is not created here.
        return getRootPath()
                + HOME_PATH;
    }

    /**
     * 获取私有目录换肤路径
     */
    public static String getHomeImagPath() {
        return DevicesUtil.getInternalFilesDir()
                + IMAGE_PATH;
    }

    /**
     * 获取私有目录换肤路径
     */
    public static String getHomeImagPaths() {
        return DevicesUtil.getInternalFilesDir()
                + IMAGE_PATH;
    }

    /**
     * 获取安装路径
     */
    public static String getInstallDirectoryPath() {

        return getRootPath() + INSTALL_PATH;
    }

    public static String getInstallGamePath() {

        return getRootPath() + INSTALL_GAME_PATH;
    }

    /**
     * 个人文件夹私有目录
     */
    public static String getInstallText() {

        // Uses the same game/ suffix as getInstallGamePath but sits under the internal files
        // directory instead of the root.
        return DevicesUtil.getInternalFilesDir()
                + INSTALL_GAME_PATH;
    }

    /**
     * 获取外置存储设备的文件目录
     */
    public static String getExternalROOTPath() {

        return DevicesUtil.getExternalStorage()
                + MAIN_PATH;
    }

    /**
     * 获取内置存储设备的文件目录
     */
    public static String getInternalROOTPath() {

        // The internal files directory is used as the root itself, with no GameSdk/ subfolder.
        return DevicesUtil.getInternalFilesDir();
    }

}
