/*
 * Carries one campaign image download: run hands the URL, target folder and ad hash, used as the
 * file name, to FileDownloader. Its DownloadCallback reads the ad, campaign and owning cache back
 * from this task.
 */
package com.leo.platformlib.tools;

import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.BaseNativeAd;

import java.io.File;

class ImageDownloadTask implements Runnable {
	final AdImageCache owner;
	final String imageUrl;
	final File saveDir;
	final String adHash;
	final BaseNativeAd ad;
	final Campaign campaign;

	ImageDownloadTask(AdImageCache cache, String url, File saveDir, String hash,
			BaseNativeAd ad, Campaign campaign) {
		owner = cache;
		imageUrl = url;
		this.saveDir = saveDir;
		this.adHash = hash;
		this.ad = ad;
		this.campaign = campaign;

	}

	@Override
	public void run() {
		FileDownloader.downloadToFile(imageUrl, saveDir.getAbsolutePath(), adHash,
				new DownloadCallback(this));
	}
}
