/*
 * Runs as a started service that decides whether to upload the stored TravelLocationBean list and,
 * if so, uploads it. onCreate asks CollectAreaModel for a time. onSuccess compares that time with
 * the saved foot_expire_time and either stops or requests the locations, which arrive in
 * getTravelFoot. SaveTravelFileTask writes them as JSON to travel.txt, zips it to travel.zip in
 * the same directory, then uploads the zip on the main thread and saves the returned end time
 * before stopping. mTravelFilePath and mTravelZipName are set in the background step and read in
 * onPostExecute, so the write must finish before the upload.
 */
package com.calrifen.travel.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.TravelLocationBean;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.common.CollectAreaModel;
import com.calrifen.travel.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 上传走过的路
 */
public class UploadTravelService extends Service implements CallBack<Long>, CollectAreaModel.GetTravelFootCallBack {

    /**
     * Created in onCreate and shared by the time check, the location fetch and the upload;
     * onDestroy closes its realm.
     */
    private CollectAreaModel mModel;

    private String mTravelFilePath;
    private String mTravelZipName;

    private static String TAG = UploadTravelService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder, so the service only works through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.show(TAG, "onCreate");
        mModel = new CollectAreaModel();
        // The whole check, fetch and upload chain starts here, so it runs once per service
        // instance; further start requests while it runs reach only onStartCommand, which starts
        // nothing.
        mModel.checkCollectTime(TAG, "1", this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mModel.closeRealm();
        super.onDestroy();
    }

    @Override
    public void getTravelFoot(TravelLocationBean[] locationList) {
        // A null or empty list starts no task, and nothing on this path calls stopSelf.
        if(locationList != null && locationList.length > 0) {
            new SaveTravelFileTask().execute(locationList);
        }
    }

    /**
     * Inner class so it can reach the service's path fields and stopSelf; the lint suppression
     * covers the implicit reference it holds to the service.
     */
    @SuppressLint("StaticFieldLeak")
    private class SaveTravelFileTask extends AsyncTask<TravelLocationBean , Integer, Boolean> {


        @Override
        protected Boolean doInBackground(TravelLocationBean... locations) {

            String locationList = GsonHelper.toJson(locations);
            LogUtils.show(TAG, "locationList : " + locations.length);

            FileStorageManager fileStorageManager = (FileStorageManager) BridgeFactory.getBridge("com.calrifen.travel.LOCAL_FILE_STORAGE");

            mTravelFilePath = fileStorageManager.getTravelPath();
            mTravelZipName = "travel" + ".zip";

            // Any earlier travel.txt is removed first, so only this run's locations are written.
            File mFile = new File(mTravelFilePath + "travel"+".txt");
            if(mFile.exists()) {
                mFile.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(mTravelFilePath + "travel"+".txt");
                try {
                    fos.write(locationList.getBytes());
                } finally {
                    fos.close();
                }
                // Zips only if the text file now exists; the zip goes in the same directory as
                // travel.txt, which zip relies on to name the entry.
                if(new File(mTravelFilePath + "travel"+".txt").exists()) {
                    ZipFiles(new File(mTravelFilePath + "travel"+".txt"), mTravelFilePath + mTravelZipName);
                }
            } catch (Exception e) {
                // Errors are only printed; the task still returns true, so onPostExecute starts
                // the upload with whatever path was set.
                e.printStackTrace();
            }
           LogUtils.show(TAG, "mTravelFileName : " + "travel"+".txt");
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The model's realm is closed before the upload begins.
            mModel.closeRealm();
            LogUtils.show(TAG, "closeRealm");
            mModel.uploadTravelZip(mTravelFilePath + mTravelZipName, new CallBack<Long>() {
                @Override
                public void onSuccess(Long endTime) {
                    // A zero end time is not stored and the previous expiry stays; success and
                    // failure both end by stopping the service.
                    if(endTime != 0) {
                        ((SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE"))
                                .getSharedPrefInit()
                                .saveLong("foot_expire_time", endTime);
                    }
                    stopSelf();
                }

                @Override
                public void onFailure(int code, String msg) {
                    stopSelf();
                }
            });
        }
    }

    /**
     * A failed time check does nothing here: the service neither fetches nor stops.
     */
    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onSuccess(Long currentTime) {
        long endTime = ((SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE"))
                .getSharedPrefInit()
                .getLong("foot_expire_time", 0L);
        // Both values are treated as seconds: a difference of 2,592,000 gives 30 days, and integer
        // division truncates, so 29.9 days becomes 29.
        int day = (int) ((endTime - currentTime) / 60 / 60 / 24);
        // Stops only when an expiry is stored and lies less than 30 days ahead or already in the
        // past (negative day count); a stored zero always leads to a fetch.
        if(endTime != 0 && day < 30 ) {
            stopSelf();
        } else {
            mModel.getTravelFoot(this);
        }
    }

    /**
     * 压缩文件和文件夹
     *
     * @param srcFileString 要压缩的文件或文件夹
     * @param zipFileString 压缩完成的zip路径
     */
    private void ZipFiles(File srcFileString, String zipFileString) {
        try {
            // 创建Zip包
            FileOutputStream outZip = new FileOutputStream(zipFileString);
            BufferedOutputStream dest = new BufferedOutputStream(outZip);
            ZipOutputStream out = new ZipOutputStream(dest);
            // Passing the zip file as rootFile names entries relative to the zip's parent
            // directory, e.g. source /a/b/travel.txt with zip /a/b/travel.zip gives the entry
            // travel.txt.
            try {
                zip(srcFileString, new File(zipFileString), out, true, true);
                // 完成，关闭
                out.closeEntry();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain file becomes one entry; for a directory each child is visited, with subdirectories
     * added as name/ entries when createEntry is set and descended into when includeRootFolder is
     * set. A path that is neither adds nothing.
     */
    private  void zip(File srcFiles, File rootFile, ZipOutputStream out, boolean includeRootFolder, boolean createEntry) throws IOException {
        File[] sourceFiles = new File[0];
        if(srcFiles.isDirectory()) {
            sourceFiles = srcFiles.listFiles();
        } else if(srcFiles.isFile()) {
            sourceFiles = new File[] {
                srcFiles
            };
        }
        String entryName;
        final int BUFFER = 1024;
        byte[] buf = new byte[BUFFER];
        int readLen;
        FileInputStream in;
        for(File sourceFile : sourceFiles) {

            // 创建ZIP实体，并添加进压缩包
            if(rootFile != null) {
                // Names strip the root path plus one separator: a directory root keeps the part
                // below it, a file root keeps the part below its parent.
                if(rootFile.isDirectory()) {
                    entryName = sourceFile.getPath().substring(rootFile.getPath().length() + 1);
                }else {
                    entryName = sourceFile.getPath().substring(rootFile.getParent().length() + 1);
                }
            } else {
                // Without a root, only the bare file name is used.
                entryName = sourceFile.getName();
            }
            if (sourceFile.isDirectory()) {
                if (createEntry && rootFile != null) {
                    // 需要多创建一个文件夹的容器
                    out.putNextEntry(new ZipEntry(entryName + "/" ));
                }
                if (includeRootFolder) {
                    // 递归遍历子文件夹
                    zip(sourceFile, rootFile, out, includeRootFolder, createEntry);
                }
            } else {
                in = new FileInputStream(sourceFile);
                try {
                    out.putNextEntry(new ZipEntry(entryName));

                    while (true) {
                        // read returns -1 at end of file, which ends the copy; each pass moves
                        // up to 1024 bytes.
                        readLen = in.read(buf);
                        if (readLen <= 0) {
                            break;
                        }
                        out.write(buf, 0, readLen);
                    }
                } finally {
                    in.close();
                }
            }
        }
    }
}
