/*
 * Static from* factories turn a NativeAdInfo, a list of them, or an AdMob NativeAppInstallAd or
 * NativeContentAd into a list of Campaign objects, setting adType, adSource where the factory
 * assigns one, and only the fields that source fills. Anything a factory leaves alone keeps its
 * default: appName, description, iconUrl and the two preview URLs start as empty strings, adCall
 * and the other objects as null, numbers as 0. The MAX banner and interstitial factories also
 * build the view that shows the ad and keep it in mAdView, which getBannerView and
 * getInterstitialView read back by its runtime type.
 */
package com.leo.platformlib.business.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.business.request.engine.max.AdBannerView;
import com.leo.platformlib.business.request.engine.max.AdInterstitialView;
import com.leo.platformlib.config.Constants.AdSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 各广告源返回结果的统一数据模型
 */

public class Campaign {

	// MAX token
	private String maxToken;

	/**
	 * getType returns one of these codes as set by the factory that built the campaign; a Campaign
	 * made with the public constructor keeps adType 0, which matches none of them.
	 */
	public static final int MAX_TYPE = 1;

	public static final int FB_TYPE = 2;

	public static final int BATMOBI_TYPE = 4;

	public static final int BANNER_TYPE = 5;

	public static final int INTERSTITIAL_TYPE = 6;

	public static final int YEAHMOBI_TYPE = 7;

	public static final int BAIDU_TYPE = 8;

	public static final int PUBNATIVE_TYPE = 9;

	public static final int ADMOB_APP_TYPE = 11;

	public static final int ADMOB_CONTENT_TYPE = 12;

	private int adType;

	// 自动关闭时间间隔
	private int closeInterval;

	// 安装数
	private String installs;
	// 安装包大小
	private String size;
	// 评分
	private float storeRating;
	// 星级评分
	private Double starRating;
	// ADMOB 广告商
	private String advertiser;
	// ADMOB 商店
	private String store;
	// ADMOB 价格
	private String price;
	private String campaignId;

	// ADMOB 图标
	private Drawable icon;
	// ADMOB 图片
	private Drawable image;

	
	private String appName = "";
	private String description = "";
	private String iconUrl = "";
	private String mPreviewUrl = "";
	// 原始图片地址
	private String mPreviewUrlOrig = "";
	/**
	 * Unlike the other text fields this starts as null, and the Batmobi, banner and interstitial
	 * factories never set it, so getAdCall returns null for those campaigns.
	 */
	private String adCall = null;

	/**
	 * Both stay 0 except in banner and interstitial campaigns, where the factory fills them and
	 * passes them on to the view it creates.
	 */
	private int adWidth = 0;
	private int adHeight = 0;

	/**
	 * Only fromMaxBanner and fromMaxInterstitial assign this; for every other campaign it stays
	 * null and both view getters return null.
	 */
	public ViewGroup mAdView = null;

	/** 广告来源 */
	private AdSource adSource;

	public Campaign() {
	}

	public String getAppName() {
		return appName;
	}

	public String getDescription() {
		return description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getImageUrl() {
		return mPreviewUrl;
	}

	public String getAdCall() {
		return adCall;
	}

	public int getType() {
		return adType;
	}

	public Drawable getIcon() {
		return icon;
	}

	public Drawable getImage() {
		return image;
	}

	public int getCloseInterval() {
		return closeInterval;
	}

	public Double getStarRating() {
		return starRating;
	}

	public String getStore() {
		return store;
	}

	public String getPrice() {
		return price;
	}

	public String getAdvertiser() {
		return advertiser;
	}

	public String getMaxToken() {
		return maxToken;
	}

	public String getInstalls() {
		return installs;
	}

	public String getSize() {
		return size;
	}

	public float getStoreRating() {
		return storeRating;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public int getAdHeight() {
		return adHeight;
	}

	public int getAdWidth() {
		return adWidth;
	}

	public String getImageOrigUrl() {
		return mPreviewUrlOrig;
	}
	
	public String getAdSource() {
		// Banner and interstitial campaigns never set adSource, nor does the public constructor,
		// so for them this returns AdSource.UNKNOWN's name instead of throwing.
		return adSource != null ? adSource.sourceName : AdSource.UNKNOWN.sourceName;
	}

	/**
	 * imageUrl goes into both mPreviewUrl and mPreviewUrlOrig, so getImageUrl and getImageOrigUrl
	 * return the same string for every campaign built here.
	 */
	private static Campaign createCampaign(int adType, String title, String desc,
			String iconUrl, String imageUrl, String callToAction,
			AdSource adSource) {
		Campaign result = new Campaign();
		result.appName = title;
		result.description = desc;
		result.iconUrl = iconUrl;
		result.mPreviewUrl = imageUrl;
		result.mPreviewUrlOrig = result.mPreviewUrl;
		result.adCall = callToAction;
		result.adType = adType;
		result.adSource = adSource;

		return result;
	}

	/**
	 * AdMob campaigns carry Drawables instead of URLs, so iconUrl and both preview URLs keep their
	 * empty-string defaults, and adSource is ADMOB whichever adType is passed.
	 */
	private static Campaign createAdMobCampaign(int adType, String title,
			String desc, Drawable icon, Drawable image, String callToAction,
			String store, Double starRating, String price, String advertiser) {
		Campaign result = new Campaign();
		result.appName = title;
		result.description = desc;
		result.icon = icon;
		result.image = image;
		result.adCall = callToAction;
		result.starRating = starRating;
		result.price = price;
		result.store = store;
		result.adType = adType;
		result.advertiser = advertiser;
		result.adSource = AdSource.ADMOB;

		return result;
	}

	/**
	 * Unlike the Yeahmobi, Baidu and PubNative factories this does not check ad for null, so a
	 * null ad throws NullPointerException; the list always holds exactly one campaign.
	 */
	public static List<Campaign> fromMaxSDK(NativeAdInfo ad) {
		List<Campaign> result = new ArrayList<Campaign>();
		Campaign campaign = Campaign.createCampaign(MAX_TYPE, ad.getTitle(),
				ad.getCallToAction(), ad.getCoverUrl(), ad.getImageUrl(),
				ad.getDescription(), AdSource.MAX);
		campaign.maxToken = ad.getIconUrl();
		result.add(campaign);
		return result;
	}

	/**
	 * Same mapping as fromMaxSDK, differing only in adType FB_TYPE and source FACEBOOK; it also
	 * needs a non-null ad.
	 */
	public static List<Campaign> fromFbSDK(NativeAdInfo ad) {
		List<Campaign> result = new ArrayList<Campaign>();
		Campaign campaign = Campaign.createCampaign(FB_TYPE, ad.getTitle(),
				ad.getCallToAction(), ad.getCoverUrl(), ad.getImageUrl(),
				ad.getDescription(), AdSource.FACEBOOK);
		campaign.maxToken = ad.getIconUrl();
		result.add(campaign);
		return result;
	}

	/**
	 * Returns null rather than an empty list when ads is null or empty, so callers must check;
	 * otherwise one campaign per ad, in list order.
	 */
	public static List<Campaign> fromBatmobiSdk(List<NativeAdInfo> ads) {
		List<Campaign> result = null;
		if (ads != null && ads.size() > 0) {
			result = new ArrayList<Campaign>();
			for (NativeAdInfo ad : ads) {
				Campaign campaign = new Campaign();
				campaign.adType = Campaign.BATMOBI_TYPE;
				campaign.appName = ad.getTitle();
				campaign.description = ad.getCallToAction();
				campaign.iconUrl = ad.getCoverUrl();
				campaign.mPreviewUrl = ad.getImageUrl();
				campaign.mPreviewUrlOrig = campaign.mPreviewUrl;
				campaign.installs = ad.getPackageName();
				campaign.size = ad.getAppName();
				// starRating is rebuilt by parsing the value's string form, so whatever
				// ad.getStarRating returns must print as a number Double.parseDouble accepts.
				campaign.starRating = Double.parseDouble(String.valueOf(ad.getStarRating()));
				campaign.storeRating = ad.getAspectRatio();
				campaign.campaignId = ad.getClickUrl();
				campaign.adSource = AdSource.BATMOBI;
				result.add(campaign);
			}
		}
		return result;
	}

	/**
	 * A null ad gives an empty list, not null; otherwise the list holds one campaign.
	 */
	public static List<Campaign> fromYeahmobiSdk(NativeAdInfo ad) {
		List<Campaign> result = new ArrayList<Campaign>();
		if (ad != null) {
			Campaign campaign = Campaign.createCampaign(YEAHMOBI_TYPE,
					ad.getTitle(), ad.getCallToAction(), ad.getCoverUrl(),
					ad.getImageUrl(), ad.getDescription(), AdSource.YEAHMOBI);
			result.add(campaign);
		}
		return result;
	}

	public static List<Campaign> fromBaiduSdk(NativeAdInfo ad) {
		List<Campaign> result = new ArrayList<Campaign>();
		if (ad != null) {
			Campaign campaign = Campaign.createCampaign(BAIDU_TYPE,
					ad.getTitle(), ad.getCallToAction(), ad.getCoverUrl(),
					ad.getImageUrl(), ad.getDescription(), AdSource.BAIDU);
			result.add(campaign);
		}
		return result;
	}

	/**
	 * Headline, body, price, store and call-to-action are read through toString without a null
	 * check, so each must be present; icon and images are checked, and a missing one leaves that
	 * Drawable null.
	 */
	public static List<Campaign> fromAdMobSdkForAppInstallAd(
			NativeAppInstallAd appInstallAd) {
		List<Campaign> result = new ArrayList<Campaign>();
		String appName = appInstallAd.getHeadline()
				.toString();
		String description = appInstallAd.getBody()
				.toString();
		Drawable icon = appInstallAd.getIcon() == null ? null
				: appInstallAd.getIcon()
						.getDrawable();

		Drawable image = null;
		if (appInstallAd.getImages() != null
				&& !appInstallAd.getImages()
						.isEmpty()) {
			// 因为只用用第一个元素，所以增加是否为空验证
			image = appInstallAd.getImages()
					.get(0)
					.getDrawable();
		}

		String price = appInstallAd.getPrice()
				.toString();
		Double starRating = appInstallAd.getStarRating();
		String store = appInstallAd.getStore()
				.toString();
		// Install ads have no advertiser here, so it is set to an empty string rather than left
		// null.
		String advertiser = "";

		Campaign campaign = createAdMobCampaign(ADMOB_APP_TYPE, appName,
				description, icon, image, appInstallAd.getCallToAction()
						.toString(), store, starRating, price, advertiser);
		result.add(campaign);
		return result;
	}

	public static List<Campaign> fromAdMobSdkForContentAd(
			NativeContentAd contentAd) {
		List<Campaign> result = new ArrayList<Campaign>();
		String appName = contentAd.getHeadline()
				.toString();
		String description = contentAd.getBody()
				.toString();
		Drawable icon = contentAd.getLogo() == null ? null
				: contentAd.getLogo()
						.getDrawable();

		Drawable image = null;
		if (contentAd.getImages() != null
				&& !contentAd.getImages()
						.isEmpty()) {
			// 因为只用用第一个元素，所以增加是否为空验证
			image = contentAd.getImages()
					.get(0)
					.getDrawable();
		}

		// Content ads have no price, store or rating. starRating stays null, so
		// getStarRating() callers must handle null.
		String price = "";
		Double starRating = null;
		String store = "";
		// Unlike price and store, the advertiser is read with toString and so must be present on
		// the content ad.
		String advertiser = contentAd.getAdvertiser()
				.toString();

		Campaign campaign = createAdMobCampaign(ADMOB_CONTENT_TYPE, appName,
				description, icon, image, contentAd.getCallToAction()
						.toString(), store, starRating, price, advertiser);
		result.add(campaign);
		return result;
	}

	public static List<Campaign> fromPubNativeSdk(NativeAdInfo ad) {
		List<Campaign> result = new ArrayList<Campaign>();
		if (ad != null) {
			Campaign campaign = Campaign.createCampaign(PUBNATIVE_TYPE,
					ad.getTitle(), ad.getCallToAction(), ad.getCoverUrl(),
					ad.getImageUrl(), ad.getDescription(), AdSource.PUBNATIVE);
			result.add(campaign);
		}
		return result;
	}

	/**
	 * The view is built right away from LeoAdPlatform.getContext() rather than a passed-in
	 * context, using the image URL and the adWidth and adHeight just set.
	 */
	public static List<Campaign> fromMaxBanner(NativeAdInfo ad) {
		List<Campaign> result = new ArrayList<Campaign>();
		if (ad != null) {
			Campaign campaign = new Campaign();
			campaign.adType = Campaign.BANNER_TYPE;
			campaign.mPreviewUrl = ad.getImageUrl();
			campaign.mPreviewUrlOrig = campaign.mPreviewUrl;
			campaign.maxToken = ad.getIconUrl();
			campaign.adWidth = ad.getAdType();
			campaign.adHeight = ad.getPriority();

			AdBannerView view = new AdBannerView(LeoAdPlatform.getContext(),
					campaign.getImageUrl(), campaign.adWidth, campaign.adHeight);
			campaign.mAdView = view;
			result.add(campaign);
		}
		return result;
	}

	/**
	 * The created view receives the size and closeInterval just set plus an InterstitialAdapter
	 * wrapping listener, which may be null since the adapter checks it before calling onAdLoaded.
	 */
	public static List<Campaign> fromMaxInterstitial(Context context,
			NativeAdInfo ad, EngineListener listener) {
		List<Campaign> result = new ArrayList<Campaign>();
		if (ad != null) {
			Campaign campaign = new Campaign();
			campaign.adType = Campaign.INTERSTITIAL_TYPE;
			campaign.mPreviewUrl = ad.getImageUrl();
			campaign.mPreviewUrlOrig = campaign.mPreviewUrl;
			campaign.maxToken = ad.getIconUrl();
			// 自动关闭时间间隔
			campaign.closeInterval = ad.getDuration();
			campaign.adWidth = ad.getAdType();
			campaign.adHeight = ad.getPriority();

			// The loaded image is reported to the listener as the ad's load, through
			// InterstitialAdapter.
			AdInterstitialView view = new AdInterstitialView(context,
					campaign.getImageUrl(), campaign.getAdWidth(),
					campaign.getAdHeight(), campaign.getCloseInterval(),
					new InterstitialAdapter(listener));
			campaign.mAdView = view;
			result.add(campaign);
		}
		return result;
	}

	/**
	 * Returns the banner view of this campaign, or null if there is none.
	 */
	public AdBannerView getBannerView() {
		AdBannerView result = null;

		// instanceof is false for null, so a campaign without a view, or with an interstitial
		// view, returns null here.
		if (mAdView instanceof AdBannerView) {
			AdBannerView bannerView = (AdBannerView) mAdView;
			if (bannerView != null) {
				result = bannerView;
			}
		}

		return result;
	}

	/**
	 * Returns the interstitial view of this campaign, or null if there is
	 * none or it is not loaded yet.
	 */
	public AdInterstitialView getInterstitialView() {
		AdInterstitialView result = null;

		if (mAdView instanceof AdInterstitialView) {
			AdInterstitialView interstitialView = (AdInterstitialView) mAdView;
			if (interstitialView != null && interstitialView.isLoaded()) {
				result = interstitialView;
			}
		}

		return result;
	}

}
