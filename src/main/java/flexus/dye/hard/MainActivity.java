package flexus.dye.hard;

import android.app.Activity;
import android.os.Bundle;

import com.android.common.SDK;
import com.rentato.ads.AdsUtil;
import com.rentato.ads.RewardActivity;

/** Starts the ad layer as the game does at its start. */
public class MainActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDK.currentActivity = this;
		RewardActivity.loadVideo();
		AdsUtil.showMore(this);
	}
}
