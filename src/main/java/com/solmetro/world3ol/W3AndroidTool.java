/*
 * Static helpers for Unity code that read files bundled in the app's assets and report free
 * storage space. Asset access goes through UnityPlayer.currentActivity, so that activity must
 * exist before any asset call. Failures are logged and returned as null or false instead of being
 * thrown. Free space is measured on external storage when it is mounted, and on the data directory
 * otherwise.
 */
package com.solmetro.world3ol;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class W3AndroidTool {
    //复制Asset中的文件
    public static void CopyAssetFilesToSDCard(String targetPath, String name)  {
        // Both streams are closed however the copy ends.
        try (OutputStream outputStream = new FileOutputStream(targetPath);
             InputStream inputStream = UnityPlayer.currentActivity.getAssets().open(name)) {
            // Read data from assets.
            byte[] buffer = new byte[1024];
            int length = inputStream.read(buffer);
            // read returns -1 at end of stream, which ends the loop without writing.
            while(length > 0){

                outputStream.write(buffer, 0, length);
                length = inputStream.read(buffer);
            }

            outputStream.flush();
        }catch (Exception ex){
            Log.e("CopyAssetFilesToSD error:", ex.getMessage());
        }
    }

    //检验Asset中的文件
    public static boolean FileExists(String pathPrefix, String name)  {
        try {
            // Lists only the direct entries of pathPrefix, so name must be a plain entry name, not
            // a nested path.
            String[] assets = UnityPlayer.currentActivity.getAssets().list(pathPrefix);
            for (String s : assets) {

                // A null name throws here, and the catch below turns that into false.
                if (s.equals(name.trim())) {

                    return true;
                }

            }


            return false;
        }catch (Exception ex){
            Log.e("FileExists error:", ex.getMessage());
        }
        return false;
    }

    //获取目录下文件list
    public static String[] GetFileList(String pathPrefix){
        try {
            return UnityPlayer.currentActivity.getAssets().list(pathPrefix);
        }catch (Exception ex){
            Log.e("FileExists error:", ex.getMessage());
        }
        // Callers must check for null, which means listing failed.
        return null;
    }


    //加载Asset中的文件
    public static byte[] LoadFromAssets(String name) {
        try {
            // Read data from assets.
            InputStream inputStream = UnityPlayer.currentActivity.getAssets().open(name);
            // Read to the end: available() and a single read may give less than the asset holds.
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Each pass appends only the bytes actually read, so a short final chunk is copied
            // exactly.
            for (int length; (length = inputStream.read(buffer)) > 0; )
                data.write(buffer, 0, length);
            inputStream.close();
            return data.toByteArray();
        } catch (Exception ex) {

            Log.e("LoadFromAssets error:", ex.getMessage());
        }

        return null;
    }

    public static boolean HaveSdCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static long GetSdFreestorage()
    {
        long freeBytes = 0;
        if(HaveSdCard())
        {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            // blockSize is long, so the int block count is widened before multiplying; for
            // example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which is more than an
            // int can hold.
            freeBytes = sf.getAvailableBlocks() * blockSize;
        }
        return freeBytes;
    }

    public static long GetTotalFreeStorage()
    {
        File pathFile = Environment.getDataDirectory();
        StatFs sf = new StatFs(pathFile.getPath());
        long blockSize = sf.getBlockSize();
        long freeBytes = sf.getAvailableBlocks() * blockSize;

        return freeBytes;
    }

    //返回SD卡或者内存剩余空间大小
    public static long GetUnityFreeStorage()
    {
        // Returns whichever one place is measured; the two amounts are never added together.
        return HaveSdCard() ? GetSdFreestorage() : GetTotalFreeStorage();
    }
}
