package com.leo.platformlib.tools;

import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.BaseNativeAd;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

class DownloadCallback implements FileDownloader.Callback {

    final ImageDownloadTask owner;

    DownloadCallback(ImageDownloadTask task) {
        owner = task;
    }

    @Override
    public void onSuccess(String path) {

        String extension = FileExtensions.getExtension(path);
        File downloaded = new File(path);
        // The new name is the download path plus "." and the extension, e.g. "/dir/ab12" with
        // "png" gives "/dir/ab12.png", and the same string is stored in the campaign.
        File renamed = new File(path.concat(".").concat(extension));
        downloaded.renameTo(renamed);

        LinkedList<BaseNativeAd> list = owner.owner.cacheManager.getCache().get(owner.owner.key);
        if (list != null) {
            for (BaseNativeAd cachedAd : list) {

                String hash1 = HashUtils.hash(cachedAd.toString());
                String hash2 = HashUtils.hash(owner.ad.toString());
                if (hash1.equals(hash2)) {
                    List<Campaign> cachedCampaigns = cachedAd.getData();
                    for (Campaign camp : cachedCampaigns) {
                        if (camp.getAppName().equals(owner.campaign.getAppName())
                                && camp.getImageUrl().equals(owner.campaign.getImageUrl())
                                && camp.getType() == owner.campaign.getType()
                                && camp.getDescription().equals(owner.campaign.getDescription())) {
                            ReflectUtil.setFieldValue(camp, "mPreviewUrl", "file://" + path.concat(".").concat(extension));
                        }
                    }
                }

            }
        }

    }

    @Override
    public void onError(String error) {
        Debug.d("AD_LOG_PL", "download error " + error);
    }
}
