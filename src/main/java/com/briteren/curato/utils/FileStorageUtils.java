/*
 * Static helpers for file storage on Android. They pick an app-specific base directory on external
 * storage when it is mounted, or the app cache directory otherwise, and create the download, cache
 * and icon subdirectories on demand. Signature bitmaps and images compressed with Compressor are
 * saved into the icon directory. Other helpers copy, write, delete and measure files, read and
 * write java.util.Properties files, and turn byte counts into strings with units. Most methods log
 * or print a failure and report it as false, null or zero instead of throwing.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.debug.log.LogPrinter;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * 文件存储管理帮助类
 */
public class FileStorageUtils {
    // 下载根目录
    public static final String downloadSubdir = "download";
    // 缓存目录
    public static final String cacheSubdir = "cache";
    // 图标目录
    public static final String iconSubdir = "icon";

    /**
     * Computed once, when the class is first initialized. getExternalRootPath appends it under the
     * external storage root, giving <root>/Android/data/<package>/.
     */
    public static final String appDataPath = "Android/data/" + AppUtils2.getPackageName();


    /** 将签名的bitmap存储 */
    public static File saveSignature(Bitmap bitmap){
        // The file name carries a timestamp down to the second, so two saves in the same second
        // share one name and the second overwrites the first. The File is returned whether or not
        // writing succeeded, so callers should check that it exists.
        File file = null;
        FileOutputStream fos = null;
        if (AppUtils.isExternalStorageMounted()) {
            String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault()).format(new Date());
            file = new File(getIconDir(),"signature"+ timeStamp + ".jpg");
        }
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * Same as the one-argument version, but writes into the given directory. Nothing here creates
     * that directory, so a missing one ends in a caught FileNotFoundException.
     */
    public static File saveSignature(String iconDir, Bitmap bitmap) {
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault()).format(new Date());
        File file = null;
        if (AppUtils.isExternalStorageMounted()) {
            file = new File(iconDir, "signature" + timeStamp + ".jpg");
        }


        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /** 判断SD卡是否挂载 */
    public static boolean isSdCardMounted() {
        return android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 下载的根目录 */
    public static String getDownloadDir() {
        return getStorageDir(downloadSubdir);
    }

    /** 缓存目录 */
    public static String getCacheDir() {
        return getStorageDir(cacheSubdir);
    }

    /** 图标目录 */
    public static String getIconDir(){
        return getStorageDir(iconSubdir);
    }


    /**
     * 获取存储目录
     * @param subDir 子目录
     * @return String
     */
    public static String getStorageDir(String subDir) {
        // Example: with storage mounted and subDir "icon", <external
        // root>/Android/data/<package>/icon/ is created if needed and returned with its trailing
        // separator. The result is null only when the directory cannot be created.
        StringBuilder sBuilder = new StringBuilder();

        if (isSdCardMounted())
            sBuilder.append(getExternalRootPath());
        else
            sBuilder.append(getInternalCachePath());

        // Both base paths end with a separator, so the subdirectory is appended directly, and the
        // result ends with a separator as well.
        sBuilder.append(subDir).append(File.separator);

        String filePath = sBuilder.toString();
        if (ensureDirExists(filePath)) {
            return filePath;
        }
        return null;
    }

    public static String getExternalRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appDataPath + File.separator;
    }

    /**
     * Gives null when the context reports no cache directory; otherwise the path ends with "/".
     */
    public static String getInternalCachePath() {
        File cache = AppUtils2.getAppContext().getCacheDir();
        if (cache == null) {
            return null;
        } else
            return cache.getAbsolutePath() + "/";
    }


    /** 确保文件路径存在。若不存在则新建
     * @param strFilePath 文件路径
     * @return boolean
     */
    public static boolean ensureDirExists(String strFilePath) {
        File file = new File(strFilePath);
        // An existing directory counts as success. mkdirs also creates missing parents, and it
        // returns false both when it fails and when a plain file already occupies the path.
        if (file.exists() && file.isDirectory()) {
            return true;
        }

        return file.mkdirs();
    }


    /** 复制文件 */
    public static boolean copyFile(String srcPath, String destPath,
                                   boolean deleteSrc) {
        File srcFile = new File(srcPath);
        File destFile = new File(destPath);
        return copyFile(srcFile, destFile, deleteSrc);
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File srcFile, File destFile, boolean deleteSrc) {
        // Only an existing regular file is copied; a directory or a missing path gives false
        // without touching destFile. The destination is truncated and overwritten, and its parent
        // directory must already exist. The source is deleted only after the full copy, and the
        // result of that delete is ignored.
        if (srcFile.exists() && srcFile.isFile() == true) {
            // 复制文件
            FileOutputStream desStream = null;
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(srcFile);
                desStream = new FileOutputStream(destFile);
                byte[] bytes = new byte[1024];
                int counts = 0; //读取文件的计数
                while ((counts = inputStream.read(bytes)) > 0) {
                    desStream.write(bytes, 0, counts); //写入新的文件内容
                    desStream.flush();
                }
                if (deleteSrc == true) {
                    srcFile.delete();
                }
                return true;
            } catch (Exception e) {
                LogPrinter.error(e.toString());
                return false;
            } finally {
                IoUtils.close(desStream);
                IoUtils.close(inputStream);
            }
        }
        return false;
    }

    /**
     * 判断一个文件是否存在、可读写
     * @param file 文件名称
     * @return boolean
     */
    public static boolean isWritable(String file) {
        try {
            // A blank name is rejected before the file system is touched. A path that does not
            // exist gives false; the method does not check whether the file could be created.
            if (TextFormatUtils.isBlank(file)) return false;
            File f = new File(file);
            return f.exists() && f.canWrite();
        } catch (Exception e) {
            LogPrinter.error(e.toString());
            return false;
        }
    }

    /** 更改文件模式 */
    public static void chmodPath(String path, String mode) {
        try {
            // Runtime.exec splits this string on whitespace into the program and its arguments.
            // The process is neither waited on nor checked for its exit status, so only a failure
            // to start it is logged.
            String command = "chmod " + mode + " " + path;
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            LogPrinter.error(e.toString());
        }
    }

    /**
     * Copies inputStream into filePath, creating parent directories as needed. With isOverWrite
     * false and the file already present, nothing is written and false is returned; a null stream
     * also gives false. inputStream is closed in every case, so the caller hands over ownership of
     * it.
     */
    public static boolean writeStreamToFile(InputStream inputStream, String filePath, boolean isOverWrite) {
        boolean result = false;

        FileOutputStream fos = null;
        File file = new File(filePath);
        try {
            if (isOverWrite && file.exists()) {
                file.delete();
            }

            if (!file.exists() && inputStream != null) {
                final String tempPath = file.getParent();
                // getParent is null for a bare file name, and new File(null) then throws; that
                // exception is caught and the method returns false.
                new File(tempPath).mkdirs();

                byte[] temp = new byte[1024];
                int i = 0;

                fos = new FileOutputStream(file);
                while ((i = inputStream.read(temp)) != -1) {
                    fos.write(temp, 0, i);
                }
                result = true;
            }
        } catch (Exception e) {
            LogPrinter.error(e.toString());
        } finally {
            IoUtils.close(fos);
            IoUtils.close(inputStream);
        }
        return result;
    }

    /**
     * 写内容到文件, isOverWrite有三种情况：
     * 1，isOverWrite设置为true时写到文件的结尾处，如果文件不存在需要创建一个新文件；
     * 2，isOverWrite设置为false时删除原来文件后重新写入；
     * 3，文件为只读，不能进行写操作，直接返回false。
     */
    public static boolean writeBytesToFile(byte[] buffer, String filePath, boolean isOverWrite) {
        // The parent directory is not created here; createNewFile throws when it is missing, and
        // that ends in false. Example: for a file holding "ab" and a buffer "c", isOverWrite true
        // leaves "abc" and isOverWrite false leaves "c".
        boolean flag = false;
        File file = new File(filePath);
        RandomAccessFile r = null;
        try {
            if (file.exists()) {
                if (!isOverWrite) {
                    // 不追加时，删除后重建文件
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }

            if (file.canWrite()) {
                // 把指针放到文件末尾，进行写操作
                r = new RandomAccessFile(file, "rw");
                // A file that was just recreated has length 0, so this one seek serves both the
                // append case and the replace case.
                r.seek(r.length());
                r.write(buffer);
                flag = true;
            }
        } catch (Exception e) {
            LogPrinter.error(e.toString());
        } finally {
            IoUtils.close(r);
        }
        return flag;
    }

    /** 写入字符串到指定文件 */
    public static boolean writeStringToFile(String content, String filePath, boolean isOverWrite) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return FileStorageUtils.writeBytesToFile(content.getBytes(), filePath, isOverWrite);
    }

    /** 设置本地配置文件参数 */
    public static void setPropertyInFile(String path, String key, String value, String comments) {
        // Rewrites the whole file: every existing entry is loaded, the one key is set, and all
        // entries are stored again with comments as the header. Comments and entry order from the
        // old file are not kept.
        if (TextFormatUtils.isBlank(key) || TextFormatUtils.isBlank(path)) return;

        File f = new File(path);
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            if (!f.exists() || !f.isFile()) f.createNewFile();

            // The file must be loaded before the FileOutputStream below is opened, because opening
            // that stream truncates the file.
            input = new FileInputStream(f);

            Properties properties = new Properties();
            properties.load(input);
            // A null value makes setProperty throw. The exception is caught and logged before the
            // output stream opens, so the file is left unchanged.
            properties.setProperty(key, value);

            output = new FileOutputStream(f);
            properties.store(output, comments);
        } catch (Exception e) {
            LogPrinter.error(e.toString());
        } finally {
            IoUtils.close(input);
            IoUtils.close(output);
        }
    }

    /**
     * 从配置本地文件中获取参数
     */
    public static String getPropertyFromFile(String path, String key, String defaultValue) {
        // A missing file is created empty, so both a missing file and a missing key give
        // defaultValue. A blank path or key, or an I/O error, gives null instead.
        FileInputStream input = null;
        String result;

        if (TextFormatUtils.isBlank(key) || TextFormatUtils.isBlank(path))
            return null;

        File f = new File(path);
        try {
            if (!f.exists() || !f.isFile()) f.createNewFile();

            input = new FileInputStream(f);
            Properties props = new Properties();
            props.load(input);

            result = props.getProperty(key, defaultValue);
            return result;
        } catch (IOException e) {
            LogPrinter.error(e.toString());
            return null;
        } finally {
            IoUtils.close(input);
        }
    }


    /**
     * Writes every entry of prop into the Properties file at path. With preserve true, existing
     * entries are loaded first and those with the same keys are replaced. With preserve false, the
     * file ends up holding only prop. A null or empty map, or a blank path, returns at once and
     * leaves the file alone.
     */
    public static void putPropertiesToFile(String path, Map<String, String> prop, boolean preserve, String comments) {
        if (prop == null || prop.size() == 0 || TextFormatUtils.isBlank(path)) return;

        File f = new File(path);
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            if (!f.exists() || !f.isFile()) f.createNewFile();

            Properties properties = new Properties();
            if (preserve) {
                input = new FileInputStream(f);
                properties.load(input);
            }
            properties.putAll(prop);

            output = new FileOutputStream(f);
            properties.store(output, comments);
        } catch (Exception e) {
            LogPrinter.error(e.toString());
        } finally {
            IoUtils.close(input);
            IoUtils.close(output);
        }
    }

    /**
     * Returns all entries of the file as a new HashMap. A missing file is created and yields an
     * empty map; an error after that point yields null.
     */
    public static Map<String, String> getPropertiesFromFile(String path, String key) {
        if (TextFormatUtils.isBlank(path)) return null;

        FileInputStream input = null;
        Map<String, String> result = null;
        File f = new File(path);
        try {
            if (!f.exists() || !f.isFile()) f.createNewFile();

            input = new FileInputStream(f);
            Properties props = new Properties();
            props.load(input);

            result = new HashMap<String, String>((Map)props);

            return result;
        } catch (Exception e) {
            LogPrinter.error(e.toString());
            return result;
        } finally {
            IoUtils.close(input);
        }
    }

    /**
     * 复制文件，可选择删除原文件
     * @param toPath 复制的路径
     */
    public static boolean copyFileTo(String fromPath, String toPath, boolean deleteFrom) {
        // Unlike copyFile, this checks only that the source exists. A directory path therefore
        // reaches FileInputStream and fails into false. The source is deleted only when the copy
        // finished without an exception.
        File from = new File(fromPath);
        if (!from.exists()) return false;

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File to = new File(toPath);
            in = new FileInputStream(from);
            out = new FileOutputStream(to);

            byte buf[] = new byte[1024];
            int l;
            while ((l = in.read(buf)) != -1) {
                out.write(buf, 0, l);
                out.flush();
            }
        } catch (Exception e) {
            LogPrinter.error(e.toString());
            return false;
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
        }
        // 如果需要，删除原文件
        if (deleteFrom) from.delete();

        return true;
    }







    /**
     * 递归获取文件大小
     * @param f 具体的文件
     * @return 返回value 是long 类型
     */
    public static long getFileSize(File f) {
        // Sums the lengths of all regular files below f, recursing into subdirectories. listFiles
        // gives null for a plain file or an unreadable directory, so such an f counts as 0 rather
        // than as its own length. Example: a directory with a 100-byte file and a subdirectory
        // holding a 50-byte file gives 150.
        long size = 0;
        try {
            File flist[] = f.listFiles();
            if (flist == null) return 0;

            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 删除目录及其中的所有文件和子目录
     * @param dir 目录路径
     * @return boolean
     */
    public static boolean deleteDir(String dir) {
        // Deletes depth first, removing files and subdirectories before the directory itself,
        // because File.delete fails on a non-empty directory. The first failure stops the walk and
        // returns false, and whatever was already deleted stays deleted.
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;
        //删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            }
            //删除子目录
            else {
                flag = deleteDir(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前目录
        return dirFile.delete();
    }

    /**
     * 删除指定文件之外的所有文件
     * @param dir      目录路径
     * @param saveFile 需要保存的文件
     * @return boolean
     */
    public static boolean deleteDirExcept(String dir, List<String> saveFile) {
        // Deletes only the regular files directly inside dir whose names match no entry of
        // saveFile exactly. Subdirectories, their contents and dir itself are kept. Names are
        // compared without their path, so saveFile holds bare names such as "a.txt". The method
        // stops and returns false at the first file that cannot be deleted.
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;
        //删除文件夹中除保留文件外的所有文件，不删除子目录
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            boolean isSave = false;
            for (int j = 0; j < saveFile.size(); j++) {
                if (files[i].getName().equals(saveFile.get(j)))
                    isSave = true;
            }
            //删除子文件
            if (files[i].isFile() && !isSave) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;

        return true;
    }

    /**
     * 删除单个文件
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true, 否则返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // A directory or a missing path gives false, even though File.delete alone would also
        // remove an empty directory.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }


    /**
     * 获取文件指定文件的指定单位的大小
     * @param filePath 文件路径
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    public static double getSizeInUnit(String filePath, int sizeType) {
        // A directory is summed through getDirLength and anything else goes through getFileLength,
        // which creates a missing file and counts it as 0. Example: a 1536-byte file with unitKb
        // gives 1.5. A sizeType outside 1 to 4 gives 0, and any exception also leaves the size at
        // 0.
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirLength(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toUnitValue(blockSize, sizeType);
    }

    /**
     * 转换文件大小
     */
    public static String getFormattedSize(String filePath) {
        // Measures the size the same way as getSizeInUnit, then formatSize chooses B, KB, MB or GB
        // by the 1024 thresholds. An exception leaves the size at 0, which gives "0B".
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirLength(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return formatSize(blockSize);
    }

    /**
     * 获取指定文件大小，文件不存在时新建
     * @param file -文件路径
     * @return long size -文件长度
     * @throws Exception exception
     */
    private static long getFileLength(File file) throws Exception {
        // A missing file is created empty as a side effect and counted as 0. createNewFile throws
        // when the file's directory is missing, and that exception propagates to the caller.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                IoUtils.close(fis);
            }
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 获取文件大小
     * @param dir -文件路径
     * @return long dirSize -文件长度
     * @throws Exception exception
     */
    private static long getDirLength(File dir) throws Exception {
        // listFiles returns null for an unreadable directory, and the loop then throws.
        // getSizeInUnit and getFormattedSize catch that and report 0 for the whole call.
        long dirSize = 0;
        File files[] = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirSize += getDirLength(files[i]);
            } else {
                dirSize += getFileLength(files[i]);
            }
        }
        return dirSize;
    }


    /**
     * 转换文件大小为带单位的字符串
     * @param fileS long
     * @return String
     */
    private static String formatSize(long fileS) {
        // The default locale's symbols are used, so the decimal mark may be a comma. Zero is
        // handled first because "#.00" would render it as ".00". Examples: 500 gives "500.00B",
        // 1536 gives "1.50KB", and 1048576 gives "1.00MB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS);
            fileSizeString += "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024);
            fileSizeString += "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576);
            fileSizeString += "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824);
            fileSizeString += "GB";
        }
        return fileSizeString;
    }

    /**
     * 转换文件大小,指定转换的类型
     * @param sizeType 文件转换的单位
     * @param fileS    文件的大小
     * @return double
     */
    private static double toUnitValue(long fileS, int sizeType) {
        // Rounds to two decimals by formatting the value and parsing it back. Locale.US fixes the
        // decimal point, so Double.valueOf can parse the text in any device locale. Example: 1536
        // bytes as unitKb formats to "1.50" and returns 1.5. An unknown sizeType returns 0.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case unitBytes:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case unitKb:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case unitMb:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case unitGb:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }

    /**
     * The sizeType values accepted by getSizeInUnit. toUnitValue uses them as switch labels, so
     * they must stay compile-time constants.
     */
    public static final int unitBytes = 1;
    public static final int unitKb = 2;
    public static final int unitMb = 3;
    public static final int unitGb = 4;

    /**
     * 转换文件大小
     * @param file 文件路径
     * @return String
     * @throws Exception e
     */
    public static String getFormattedSize(File file) throws Exception {
        // The size comes from getFileSize, which sums only directory contents, so a plain file
        // passed here reports "0.0Byte".
        long fileSize = getFileSize(file);
        return formatBytes((double) fileSize);
    }


    //格式化单位
    public static String formatBytes(double fileS) {
        // Divides by 1024 step by step and stops at the first unit in which the value is at least
        // 1. Below 1 KB the raw double is concatenated, so 500 gives "500.0Byte". Larger values
        // are rounded half-up to two places, so 1536 gives "1.50KB" and 1572864 gives "1.50MB".
        double kiloByte = fileS / 1024;
        if (kiloByte < 1) {
            return fileS + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal start from the shortest decimal form
            // of the double instead of its exact binary expansion, so half-up rounding works on
            // the digits that would be printed.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }









    /**
     * 压缩图片
     * @param context 上下文
     * @param originalFile 待压缩的图片文件
     * @return  返回压缩后的图片文件
     */

    public static File compressImage(Context context, File originalFile){
        // Writes a JPEG copy of originalFile at quality 80, limited to a width of 1280 and a
        // height of 720, into the icon directory and returns that file. Any exception gives null.
        File compressedFile = null;
        try {
            String galleryDirectory = getIconDir();
            compressedFile = new Compressor(context)
                    .setMaxWidth(1280)
                    .setMaxHeight(720)
                    .setQuality(80)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(galleryDirectory)
                    .compressToFile(originalFile);
        } catch (Exception e) {
            return null;
        }
        return compressedFile;
    }






}
