package com.galrirex.fund.ui;

import android.content.Intent;
import android.widget.TabHost;

import com.galrirex.chart.ui.QuotationActivity;
import com.galrirex.fund.Servers;
import com.galrirex.fund.ticai.TiCaiMainActivity;
import com.galrirex.fund.ui.interactive.InteractiveActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@Test
	public void mainFrameHasFiveTabsSwitchedByBroadcast() throws Exception {
		Servers.foreground();
		SmartBarMainActivity main = Robolectric.buildActivity(SmartBarMainActivity.class).setup().get();
		Servers.settle(1000);
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		Class<?>[] screens = {OpreationActivity.class, TiCaiMainActivity.class, InteractiveActivity.class,
				QuotationActivity.class, MyPersonActivity.class};
		String[] tags = {"Strategy", "Subject", "Interact", "Market", "Mine"};
		for (int i = 0; i < screens.length; i++) {
			TabHost.TabSpec spec = tabs.getSpecByTag(tags[i]);
			assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		main.sendBroadcast(new Intent("CHANGE_MAIN_TAB").putExtra("currentItem", 4));
		Servers.settle(200);
		assertEquals(4, main.getTabHost().getCurrentTab());
	}
}
