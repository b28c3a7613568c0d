/*
 * Shows and hides ad and privacy UI from static state that the whole app shares. The close methods
 * post to the activity's UI thread, where they empty and hide container views kept in static
 * fields. Banner calls go straight to the BannerUtil singleton. The privacy entry points either
 * open a web page or show a confirmation dialog. showMore adds a right-aligned overlay to the
 * activity content one time only. On every call it then swaps the overlay's children for a
 * vertical strip whose icon opens the privacy dialog.
 */
package com.rentato.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.CommonUtil;
import com.android.common.SDK;
import com.android.common.WebViewActivity;
import com.android.common.a.BannerUtil;

import flexus.dye.hard.R;

public class AdsUtil {
	/**
	 * RewardActivity writes this when a rewarded video ends, fails or can't be shown. The value is
	 * -50 after a reward and -49 in every other case.
	 */
	public static int adEnd = 0;
	public static boolean debug = false;
	private static boolean isPrivacyAndConnectUsShow = false;
	public static LinearLayout mContainerView;
	private static RelativeLayout mNormalContainer;
	public static LinearLayout moreGameView;
	public static LinearLayout privacyView;// 隐私
	public static LinearLayout contactUsView;// 联系我们
	public static LinearLayout settingsView;// 设置
	public static final int SCREEN_WIDTH = 0;
	public static final int SCREEN_HEIGHT = 1;

	private static int privacy_bottom;
	private static int connect_us_bottom;
	private static Activity act;
	/**
	 * View changes are posted to the UI thread. A null contactUsView means the view was never
	 * built, and then the call does nothing. Removing the children before hiding the view means it
	 * is empty the next time it is filled.
	 */
	public static void closeContactUs(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (contactUsView != null) {
					contactUsView.removeAllViews();
					contactUsView.setVisibility(View.GONE);
				}

			}
		});
	}

	public static void closePrivacy(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (privacyView != null) {
					privacyView.removeAllViews();
					privacyView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Each close is posted separately. Both run in this order on the UI thread, but only after
	 * this method has returned.
	 */
	public static void closePrivacyAndConnectUs(Activity activity) {
		closeContactUs(activity);
		closePrivacy(activity);
	}

	public static void closeSettings(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (settingsView != null) {
					settingsView.removeAllViews();
					settingsView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Unlike the other close methods, this one only hides mContainerView and keeps its children.
	 * Making the view visible again shows the same content.
	 */
	public static void closeSplash(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (mContainerView != null) {
					mContainerView.setVisibility(View.GONE);
				}
			}
		});
	}

	public static void exit(Activity activity) {
	}

	/**
	 * This calls destroyBanner, not a plain hide, so the banner is torn down rather than kept.
	 */
	public static void hideBanner(Activity activity) {
		BannerUtil.getInstance().destroyBanner();
	}

	public static void openPrivacy(Activity activity) {
		WebViewActivity.startActivity(activity, "隐私政策", SDK.PRIVACY_URL);
	}

	private static void jump() {
	}

	public static void showBanner(Activity activity) {
		BannerUtil.getInstance().showBanner();
	}

	/**
	 * The dialog can't be cancelled, so the back button and taps outside it do nothing. It closes
	 * only through its two buttons.
	 */
	public static void showDialogPrivacy(final Activity activity) {
		AlertDialog.Builder build = new AlertDialog.Builder(activity);
		build.setCancelable(false);

		build.setMessage(activity.getResources().getString(R.string.privacy_message));

		build.setPositiveButton("隐私政策",

				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The privacy page opens first, and the dialog is dismissed after that.
						AdsUtil.openPrivacy(activity);
						dialog.dismiss();

					}

				});

		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}

		});

		AlertDialog dialog = build.create();
		dialog.show();
	}

	public static void showMore(final Activity mContext) {
		// The runnable keeps mContext, so the views are built on the UI thread with that
		// activity's context.
		CommonUtil.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// The container is built once and kept in a static field. Later calls reuse it
					// and never add a second container to any activity.
					if (mNormalContainer == null) {
						RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						mNormalContainer = new RelativeLayout(mContext);
						mNormalContainer.setGravity(Gravity.RIGHT);
						containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						mContext.addContentView(mNormalContainer, containerParams);
					}

					RelativeLayout.LayoutParams stripParams;// 展示布局
					// The strip is 40 dp wide and 130 dp tall. It is converted to pixels for the
					// current density, then centred vertically against the right edge.
					stripParams = new RelativeLayout.LayoutParams(
							CommonUtil.dp2Pixel(mContext, 40), CommonUtil.dp2Pixel(mContext, 130));
					stripParams.addRule(RelativeLayout.CENTER_VERTICAL);
					stripParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					LinearLayout ll = new LinearLayout(mContext);
					ll.setOrientation(LinearLayout.VERTICAL);
					ll.setGravity(Gravity.RIGHT | Gravity.TOP);
					// Each icon is a 36 dp square with a 3 dp right margin and a 3 dp bottom
					// margin. Both ImageViews share this one params object.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							CommonUtil.dp2Pixel(mContext, 36),
							CommonUtil.dp2Pixel(mContext, 36));
					params.rightMargin = CommonUtil.dp2Pixel(mContext, 3);
					params.bottomMargin = CommonUtil.dp2Pixel(mContext, 3);

					ImageView jumpImg = new ImageView(mContext);
					jumpImg.setImageResource(com.appsflyer.R.color.error_color_material_dark);
					jumpImg.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AdsUtil.jump();
						}
					});
					jumpImg.setLayoutParams(params);

					ImageView privacyImg = new ImageView(mContext);
					privacyImg.setImageResource(R.color.fyber_white);
					privacyImg.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AdsUtil.showDialogPrivacy(mContext);
						}
					});
					privacyImg.setLayoutParams(params);

					TextView blankTV = new TextView(mContext);
					blankTV.setText("Blank");
					blankTV.setHeight(CommonUtil.dp2Pixel(mContext, 30));
					blankTV.setVisibility(View.INVISIBLE);
					ll.addView(privacyImg);
					// Clearing the container first means a repeated call replaces the strip
					// instead of stacking another one on top.
					if (mNormalContainer != null) {
						mNormalContainer.removeAllViews();
						mNormalContainer.addView(ll, stripParams);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

}
