/*
 * Sends local media to a DLNA renderer and controls its playback, volume, mute and seek position
 * through IDLNA. Control and push calls are posted to one handler, so they run in posting order
 * off the caller's thread, and results come back through PushResult or RenderStateCallBack on that
 * thread. Each operation targets either a given uuid or the device that SdkManager reports as
 * connected; when that is null, control calls do nothing and pushes report failure. pushPhoto
 * first runs on a pool thread and shrinks photos larger than 1920x1080 to a cached JPEG, then
 * hands the path to pushMedia.
 */
package com.aldenex.remote.multicomm.sdk.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.zalmevik.multiscreen.dlna.enums.DLNAPlayState;
import com.zalmevik.multiscreen.dlna.impl.IDLNA;
import com.zalmevik.multiscreen.dlna.model.DLNALocalMediaItem;
import com.aldenex.remote.multicomm.sdk.bean.DeviceBean;
import com.aldenex.remote.multicomm.sdk.comm.SdkManager;
import com.aldenex.remote.multicomm.utils.SdkFileUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;
import com.aldenex.remote.multicomm.utils.ThreadManagerUtils;
import com.aldenex.remote.multicomm.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Dlna
 */
public class DlnaPushManager {

    /**
     * Set once by getInstance; the public constructor can still create other instances, each with
     * its own handler.
     */
    private static DlnaPushManager mInstance;

    private ThreadManagerUtils mManager;

    /**
     * Handler from ThreadManagerUtils under HANDLE_NAME and PRIORITY; DLNA calls are posted here,
     * and only monitorEvent runs on the caller's thread when it is called directly.
     */
    private Handler mHandler;

    private static final String PUSH_TAG = "pushMedia";

    private static final String HANDLE_NAME = "dlna_push";

    private static final int PRIORITY = 8;

    /**
     * A photo is shrunk only if it is wider than PHOTO_WIDTH or taller than PHOTO_HEIGHT, and
     * Glide loads it at this size.
     */
    private static final int PHOTO_WIDTH = 1920;

    private static final int PHOTO_HEIGHT = 1080;

    /**
     * JPEG quality, from 0 to 100, used when saving the shrunk photo.
     */
    private static final int QUALITY = 50;

    /**
     * The shrunk photo is saved as name + COMPRESS_SUFFIX in this cache subdirectory; for example,
     * the name photo1 gives photo1_Compress.jpeg.
     */
    private static final String COMPRESS_DIR_NAME = "PushCompress";

    private static final String COMPRESS_SUFFIX = "_Compress.jpeg";

    /**
     * The lock is taken on every call, so only one instance is created even when callers arrive at
     * the same time.
     */
    public static DlnaPushManager getInstance() {
        synchronized (DlnaPushManager.class) {
            if (mInstance == null) {
                mInstance = new DlnaPushManager();
            }
        }
        return mInstance;
    }

    public DlnaPushManager() {
        mManager = new ThreadManagerUtils();
        mHandler = mManager.getHandler(HANDLE_NAME, null, PRIORITY);
    }

    /**
     * push a local media file to the connected device
     */
    public void pushMedia(String filePath, PushResult result) {
        // The connected device is looked up when the task runs, not when pushMedia is called, so a
        // device change in between decides the target.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DeviceBean bean = SdkManager.getInstance().getConnectedDevice();
                if (bean != null && bean.getUuid() != null) {
                    DLNALocalMediaItem item = new DLNALocalMediaItem();
                    item.setPath(filePath);
                    int resultInfo = IDLNA.getInstance().pushLocalResource(bean.getUuid(), item);
                    Log.i(PUSH_TAG, "1 resultInfo" + resultInfo + "filePath:" + filePath);
                    // Success means pushLocalResource returned 0; the second argument is 1 on both
                    // paths, so it does not tell one outcome from another.
                    result.onResult(resultInfo == 0, 1);
                } else {
                    Log.i(PUSH_TAG, "2 resultInfo1" + "filePath:" + filePath);
                    result.onResult(false, 1);
                }
            }
        });

    }

    /**
     * push a local media file to the device with the given uuid
     */
    public void pushMedia(String filePath, String uuid, PushResult result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uuid != null) {
                    // Starts render-event monitoring for this uuid before the push, which the
                    // connected-device variant does not do.
                    monitorEvent(uuid);
                    DLNALocalMediaItem item = new DLNALocalMediaItem();
                    item.setPath(filePath);
                    int resultInfo = IDLNA.getInstance().pushLocalResource(uuid, item);
                    Log.i(PUSH_TAG, "1 resultInfo" + resultInfo + "filePath:" + filePath);
                    result.onResult(resultInfo == 0, 1);
                } else {
                    Log.i(PUSH_TAG, "2 resultInfo1" + "filePath:" + filePath);
                    result.onResult(false, 1);
                }
            }
        });

    }

    public void monitorEvent(String uuid) {
        IDLNA.getInstance().monitorRenderEvent(uuid);
    }

    /**
     * Called once per push on the handler thread; result is true only when pushLocalResource
     * returned 0.
     */
    public interface PushResult {
        void onResult(boolean result, int errCode);
    }

    /**
     * push img
     */
    public void pushPhoto(Activity mContext, String filePath, String name,
                          boolean isOriginal, PushResult pushResult) {
        // Runs on the pool rather than on mHandler because target.get() blocks until Glide
        // finishes, and on the handler it would hold up the queued DLNA calls.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String path = filePath;
                int[] wh = getImageWidthHeight(path);
                try {
                    // The comparison is strict: a 1920x1080 photo is pushed as it is, a 1080x1920
                    // portrait exceeds the height and is shrunk, and an unreadable file reports -1
                    // and is pushed unchanged.
                    if (wh[0] > PHOTO_WIDTH || wh[1] > PHOTO_HEIGHT) {

                        // Shrinking is skipped when the activity is finishing or null, or when
                        // isOriginal is set; in those cases the original path is pushed.
                        if (mContext != null && !mContext.isFinishing()) {
                            if (!isOriginal) {
                                // get basic information from the picture, and get it after getting it(首先，我们实例化BitmapFactory.Opyions，并将它的inJustDecodeBounds属性设置为True，然后解码得到的bitmap，由于设置了inJustDecodeBounds等于true，所以Bitmap是Null，但是outHeight和outWidth属性可以拿到值，此时，可以得到Bitmap的属性)
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(filePath, options);

                                FutureTarget<Bitmap> target = Glide.with(mContext)
                                        .asBitmap()
                                        .load(Uri.fromFile(new File(filePath)))
                                        .submit(PHOTO_WIDTH, PHOTO_HEIGHT);
                                // Blocks until Glide has loaded the image at the 1920x1080 target
                                // size; a failure throws and is caught below, which leaves path as
                                // filePath.
                                Bitmap bitmap = target.get();

                                // A copy is saved because savePicToSdcard recycles the bitmap it
                                // receives, while Glide still owns the loaded bitmap until clear
                                // is called.
                                path = savePicToSdcard(
                                        SdkFileUtils.getCachePath(mContext,
                                                COMPRESS_DIR_NAME), name + COMPRESS_SUFFIX,
                                        bitmap.copy(Bitmap.Config.ARGB_8888, false));
                                Glide.with(mContext).clear(target);

                                // A null or empty result from saving falls back to the original
                                // file.
                                if (TextUtils.isEmpty(path)) {
                                    path = filePath;
                                } else {
                                    SdkLogUtils.i(PUSH_TAG, "url:" + path);
                                }
                            }
                        }
                    } else {
                        SdkLogUtils.i(PUSH_TAG, "not zip to push");
                    }
                } catch (Exception e) {
                    SdkLogUtils.e("error e == " + e.toString());
                }
                // Pushes through the singleton to the connected device, whether shrinking
                // happened, was skipped or failed.
                DlnaPushManager.getInstance().pushMedia(path, pushResult);
            }
        });

    }

    /**
     * Writes bm as a JPEG at QUALITY to path/name and returns that path, or returns null when bm
     * is null or the file can't be written. If a file with that name already exists, its path is
     * returned without rewriting, so a repeated name reuses the earlier result. bm is recycled in
     * every case where it is not null, so callers must not use it afterwards.
     */
    private static String savePicToSdcard(String path, String name, Bitmap bm) {
        if (null == bm) {// When Bitmap is null , return imagePath is also null
            return null;
        }
        FileOutputStream fos = null;
        try {
            String filePath = path + File.separator + name;
            File filePic2 = new File(path);
            // If the directory can't be created, the FileOutputStream below throws and the method
            // returns null.
            if (!filePic2.exists()) {
                filePic2.mkdirs();
            } else {
                if (SdkFileUtils.fileIsExists(filePath)) {
                    SdkLogUtils.i(PUSH_TAG, "savePicToSdcard fileIsExists");
                    return filePath;
                }
            }
            fos = new FileOutputStream(filePath);
            bm.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                SdkLogUtils.e(PUSH_TAG, "savePicToSdcard IOException2");
            }
            return filePath;
        } catch (IOException e) {
            SdkLogUtils.e(PUSH_TAG, "savePicToSdcard IOException1");
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    SdkLogUtils.e(PUSH_TAG, "savePicToSdcard IOException2");
                }
            }
            if (bm != null) {
                bm.recycle();
            }
        }
    }

    //get image size
    public int[] getImageWidthHeight(String path) {
        int[] wh = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        wh[0] = options.outWidth;
        wh[1] = options.outHeight;
        return wh;
    }

    /**
     * Stop, start and pause each have a connected-device form and a uuid form; both forms post to
     * mHandler and do nothing when no uuid is available.
     */
    public void dlnaStop() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DeviceBean bean = SdkManager.getInstance().getConnectedDevice();
                if (bean != null && bean.getUuid() != null) {
                    IDLNA.getInstance().setRenderPlayStatus(
                            bean.getUuid(),
                            DLNAPlayState.DLNA_PLAY_STATE_STOP);
                }
            }
        });
    }

    public void dlnaStop(String uuid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uuid != null) {
                    IDLNA.getInstance().setRenderPlayStatus(
                            uuid,
                            DLNAPlayState.DLNA_PLAY_STATE_STOP);
                }
            }
        });
    }

    public void dlnaStart(String uuid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uuid != null) {
                    IDLNA.getInstance().setRenderPlayStatus(
                            uuid,
                            DLNAPlayState.DLNA_PLAY_STATE_PLAY);
                }
            }
        });
    }

    public void dlnaStart() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DeviceBean bean = SdkManager.getInstance().getConnectedDevice();
                if (bean != null && bean.getUuid() != null) {
                    IDLNA.getInstance().setRenderPlayStatus(
                            bean.getUuid(),
                            DLNAPlayState.DLNA_PLAY_STATE_PLAY);
                }
            }
        });
    }

    public void dlnaPause(String uuid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uuid != null) {
                    IDLNA.getInstance().setRenderPlayStatus(
                            uuid,
                            DLNAPlayState.DLNA_PLAY_STATE_PAUSE);
                }
            }
        });
    }

    public void dlnaPause() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DeviceBean bean = SdkManager.getInstance().getConnectedDevice();
                if (bean != null && bean.getUuid() != null) {
                    IDLNA.getInstance().setRenderPlayStatus(
                            bean.getUuid(),
                            DLNAPlayState.DLNA_PLAY_STATE_PAUSE);
                }
            }
        });
    }

    /**
     * progress is cast to int, so values above Integer.MAX_VALUE wrap; for example, 2147483648L
     * becomes -2147483648.
     */
    public void dlnaSeekTo(long progress, String uuid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uuid != null) {
                    IDLNA.getInstance().setRenderSeekPos(uuid, (int) progress);
                }
            }
        });
    }

    public void dlnaSeekTo(long progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DeviceBean bean = SdkManager.getInstance().getConnectedDevice();
                if (bean != null && bean.getUuid() != null) {
                    IDLNA.getInstance().setRenderSeekPos(bean.getUuid(), (int) progress);
                }
            }
        });
    }

    /**
     * Volume and mute values are passed to IDLNA unchanged, with no range check in this class.
     */
    public void setVolume(String uuid, int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uuid != null) {
                    IDLNA.getInstance().setRenderVolume(uuid, progress);
                }
            }
        });
    }

    public void setMuteState(String uuid, boolean state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uuid != null) {
                    IDLNA.getInstance().setRenderMuteState(uuid, state);
                }
            }
        });
    }

    /**
     * The getters answer only through the callback, on the handler thread; when uuid or the
     * callback is null, nothing is called back.
     */
    public void getMuteState(String uuid, RenderStateCallBack renderStateCallBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uuid != null && renderStateCallBack != null) {
                    renderStateCallBack.muteState(
                            IDLNA.getInstance().getRenderMuteState(uuid));
                }
            }
        });
    }

    public void getSeekPos(String uuid, RenderStateCallBack renderStateCallBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uuid != null && renderStateCallBack != null) {
                    renderStateCallBack.seekPosData(
                            IDLNA.getInstance().getRenderCurrentPos(uuid));
                }
            }
        });

    }

    public void getVolume(String uuid, RenderStateCallBack renderStateCallBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uuid != null && renderStateCallBack != null) {
                    renderStateCallBack.volumeData(
                            IDLNA.getInstance().getRenderVolume(uuid));
                }
            }
        });

    }

    /**
     * Receives the raw int values from IDLNA's render queries, one method for each getter.
     */
    public interface RenderStateCallBack {
        void muteState(int state);

        void volumeData(int volume);

        void seekPosData(int seek);
    }
}
