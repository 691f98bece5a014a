/*
 * Downloads the preview images of a group of native ads into a folder named after a cache key,
 * under the app's external files directory, and later prunes that folder. downloadImages queues
 * one ImageDownloadTask per campaign image on the shared thread pool. Each task's DownloadCallback
 * renames the finished file and points the matching campaign in the cache manager at the local
 * copy. isImageCached reads the first campaign's URL as a local path. clearUnusedFiles keeps only
 * files whose base name equals the hash of an ad still cached under the key.
 */
package com.leo.platformlib.tools;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.AdCacheManager;
import com.leo.platformlib.business.request.engine.BaseNativeAd;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AdImageCache {
    /**
     * Names both this group's image subfolder and the cache manager entry that DownloadCallback
     * searches for the ads to update.
     */
    String key;
    /**
     * Reached by DownloadCallback through the task's owner, so the callback looks up the ads under
     * the same manager and key.
     */
    AdCacheManager cacheManager = AdCacheManager.getInstance();
    private LinkedList<BaseNativeAd> ads;

    public AdImageCache(String key, LinkedList<BaseNativeAd> ads) {

        this.ads = ads;
        this.key = key;
    }

    /**
     * Returns at once for a null or empty list, and skips null ads, ads without data and campaigns
     * without an image URL. Every campaign of one ad is saved under the same base name.
     */
    public void downloadImages() {
        if (ads == null || ads.isEmpty()) return;
        for (BaseNativeAd ad : ads) {
            List<Campaign> datas = ad == null ? null : ad.getData();
            if (datas == null) continue;

            for (Campaign campaign : datas) {
                String url = campaign.getImageUrl();
                if (url == null) continue;
                String cacheDir = FileUtils.getExternalFilesPath(LeoAdPlatform.getContext());
                String name = HashUtils.hash(ad.toString());
                // the image is saved as cacheDir/key/<hash of the ad>
                File saveDir = new File(cacheDir, key);
                // The download runs on the pool, so this method returns before any file exists.
                ThreadUtils.execute(new ImageDownloadTask(this, url, saveDir, name, ad, campaign));
            }
        }
    }

    public static boolean isImageCached(BaseNativeAd ad) {
        List<Campaign> datas = ad == null ? null : ad.getData();
        if (datas == null || datas.isEmpty()) return false;
        String url = datas.get(0).getImageUrl();
        if (url == null) return false;
        String path = url.replace("file://", "");
        File file = new File(path);
        return file.exists();
    }

    /**
     * Does nothing for a null key, and any exception thrown while reading the cache or deleting
     * files is swallowed.
     */
    public static void clearUnusedFiles(String key) {
        if (key != null) {

            try {
                AdCacheManager manager = AdCacheManager.getInstance();
                // Holds the manager's lock, the one that guards its cache, while reading the cached
                // list and deleting files.
                synchronized (manager) {
                    LinkedList<BaseNativeAd> list = manager.getCache().get(key);

                    // When nothing is cached under the key, every file in the key's folder is
                    // deleted.
                    if (list == null || list.isEmpty()) {
                        File saveDir = new File(FileUtils.getExternalFilesPath(LeoAdPlatform.getContext()).concat(File.separator).concat(key));
                        File[] files = saveDir.listFiles();
                        for (File tempFile : files) {
                            if (tempFile != null)
                                FileUtils.deleteFile(tempFile.getAbsolutePath());
                        }
                    } else {
                        File saveDir = new File(FileUtils.getExternalFilesPath(LeoAdPlatform.getContext()).concat(File.separator).concat(key));
                        File[] files = saveDir.listFiles();

                        Set<File> curFiles = new HashSet<File>();


                        for (int k = 0; k < list.size(); k++) {
                            BaseNativeAd ad = list.get(k);
                            if (ad == null)
                                continue;
                            for (File file : files) {
                                // The base name is the text before the first dot, e.g. "ab12.png"
                                // gives "ab12", to be matched against the ad's hash.
                                String fileName = file.getName().substring(0, file.getName().indexOf("."));
                                fileName = fileName.substring(fileName.lastIndexOf(File.separator) + 1, fileName.length());
                                String fetchHash = HashUtils.hash(ad.toString());
                                if (fetchHash.equals(fileName)) {
                                    curFiles.add(file);
                                }
                            }
                        }

                        // If no file matches a cached ad, every file is deleted; otherwise only
                        // files outside curFiles are deleted.
                        if (curFiles.isEmpty() && files!=null&& files.length > 0) {
                            for (File file : files) {
                                if (file != null)
                                    FileUtils.deleteFile(file.getAbsolutePath());
                            }
                        } else if (files!=null&&files.length > 0) {
                            for (File file : files) {
                                if (file != null && !curFiles.contains(file))
                                    FileUtils.deleteFile(file.getAbsolutePath());
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
