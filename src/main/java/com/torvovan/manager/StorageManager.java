/*
 * Picks a storage root on start and builds the app's folder paths under it, then reports free
 * space as a result code. checkStorage uses external storage when it is mounted and the app's
 * internal files directory otherwise. It sets the public path fields through initPaths, which also
 * creates the ad and image folders. Callers read those fields after checkStorage has run, and
 * ManagerApp.onCreate calls it at start. The zip, exists and delete helpers are separate file
 * utilities that report errors through logs or stack traces instead of throwing.
 */
package com.torvovan.manager;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.support.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StorageManager {
    /**
     * A default that checkStorage overwrites with the real root.
     */
    public static String sdCardRoot = "/mnt/SDCard";
    public static String kitchenRoot;
    public static String adDir;
    public static String imageDir;
    public static String crashDir;
    public static String downloadDir;

    /**
     * Only the ad and image folders are created; the other path fields are just strings until some
     * other code creates them.
     */
    private static void createDirectories() {
        File dir = new File(adDir);
        if (!dir.exists()) dir.mkdirs();
        
        dir = new File(imageDir);
        if (!dir.exists()) dir.mkdirs();
    }
    
    public static int checkStorage(Context context) {
        int resultCode;
        String sdCardStatus = Environment.getExternalStorageState();
        LogUtil.printLong("AAAAAAAA getSDCardStatue = " + sdCardStatus);
        
        // Mounted external storage returns 98702 above 50 MB free, 98703 above 20 MB, and 98704
        // otherwise. Any other state uses internal storage and returns 98701 with no space check.
        if (sdCardStatus.equals("mounted")) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            sdCardRoot = sdcardDir.getAbsolutePath();
            initPaths(sdCardRoot + "/");
            LogUtil.printLong("AAAAAA sdcardDir = " + sdcardDir.getAbsolutePath());
            
            StatFs statFs = new StatFs(sdcardDir.getPath());
            // The cast to long comes before the multiply so that large volumes cannot overflow
            // int. For example, 4096-byte blocks times 25600 free blocks is 104857600 bytes, which
            // is 100 MB and returns 98702.
            long availableMegaBytes = (long) statFs.getBlockSize() * statFs.getAvailableBlocks() / 1024 / 1024;
            
            LogUtil.printLong("AAAAAAA ACME_ROOT = " + kitchenRoot);
            
            if (availableMegaBytes > 50L) {
                resultCode = 98702;
            } else {
                resultCode = availableMegaBytes > 20L 
                    ? 98703 
                    : 98704;
            }
        } else {
            // This fallback has no space measurement, so the caller gets 98701 however much room
            // there is.
            sdCardRoot = context.getFilesDir().getAbsolutePath();
            initPaths(sdCardRoot + "/");
            LogUtil.printLong("AAAAAAA ACME_ROOT = " + kitchenRoot);
            resultCode = 98701;
        }
        
        return resultCode;
    }

    private static void initPaths(String rootPath) {
        // With rootPath "/storage/emulated/0/", kitchenRoot becomes
        // "/storage/emulated/0/Acme/kitchen/", and every folder below is a subfolder of it.
        kitchenRoot = rootPath + "Acme/kitchen/";
        String tmpDir = kitchenRoot + "tmp/";
        String cacheDir = kitchenRoot + "cache/";
        String bakDir = kitchenRoot + "bak/";
        String confDir = kitchenRoot + "conf/";
        downloadDir = kitchenRoot + "download/";
        adDir = kitchenRoot + "ad/";
        String dishMenuDir = kitchenRoot + "dishMune/";
        crashDir = kitchenRoot + "crash/";
        imageDir = kitchenRoot + ".image/";

        String rawRoot = rootPath + "raw/";
        String rawKitchen = kitchenRoot + "raw/";

        createDirectories();
    }

    /**
     * Writes the single source file into a new zip at file, as one entry named after the source
     * file's name. Failures are printed, not thrown, so the caller cannot tell a partial or empty
     * zip from a finished one.
     */
    public static void zipFile(String sourcePath, File file) {
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(file));
            File sfile = new File(sourcePath);
            fis = new FileInputStream(sfile);
            ZipEntry ze = new ZipEntry(sfile.getName());
            zos.putNextEntry(ze);
            zos.setMethod(ZipOutputStream.DEFLATED);
            zos.setLevel(Deflater.BEST_COMPRESSION);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
            zos.closeEntry();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failed zip close still lets the input
            // file close.
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when a file or folder exists at path; false for a null path.
     */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes the file; a missing file is left as it is.
     */
    public static void deleteFile(File file) {
        // A missing file or a null file is skipped quietly, and only a delete that returns false
        // is logged.
        if (file != null && file.exists() && !file.delete()) {
            LogUtil.printLong("delete failed: " + file.getPath());
        }
    }
}
