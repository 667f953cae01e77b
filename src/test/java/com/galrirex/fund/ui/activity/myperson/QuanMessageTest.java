/*
 * Robolectric tests of the stock circle opened from the chart's detail page through
 * FromStockDetail. Each test opens the detail once and taps CIRCLE again to rebuild the circle, so
 * a reopen shows what the server kept: a new post, a ding, a posted photo. rows counts the
 * recycler's adapter items, and row reads a view inside a laid-out child.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.galrirex.fund.ui.activity.FromStockDetail.open;
import static com.galrirex.fund.ui.activity.FromStockDetail.shown;
import static com.galrirex.fund.ui.activity.FromStockDetail.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Version B's 持股圈 (a stock's circle of posts), opened from the chart's stock detail page. */
@RunWith(RobolectricTestRunner.class)
public class QuanMessageTest {

	/**
	 * The circle button is on the chart library's detail page, so its id comes from that library's
	 * R.
	 */
	static final int CIRCLE = com.galrirex.chart.R.id.chigu_circle_layout;

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@Test
	public void circleShowsTheStocksPostsAndKeepsANewOne() throws Exception {
		StockSituationActivity detail = open("600000");
		QuanMessageActivity_ circle = tap(detail, CIRCLE, QuanMessageActivity_.class);
		assertEquals("浦发银行圈子", ((TextView) circle.findViewById(R.id.title)).getText().toString());
		// Stock 600000 has two posts. A post about a different stock must not show.
		assertEquals(2, rows(circle));
		assertTrue(shown(circle, "价值老张"));
		assertTrue(shown(circle, "今天放量上涨，关注8.2的压力位。"));
		assertFalse(shown(circle, "茅台回调到1380附近，分批低吸。"));

		((EditText) circle.findViewById(R.id.edit_text)).setText("我也买了一些");
		// Once there is text, the send button reads 发送. Empty, it reads 圈内人 (see the next test).
		assertEquals("发送", ((TextView) circle.findViewById(R.id.send)).getText().toString());
		circle.findViewById(R.id.send).performClick();
		Servers.settle(1000);

		circle = tap(detail, CIRCLE, QuanMessageActivity_.class);
		// The new post is the third item, and its text sits in message_my, the own side of the
		// row.
		assertEquals(3, rows(circle));
		// the own post is on the "my" side of its row
		TextView mine = (TextView) ((RecyclerView) circle.findViewById(R.id.fragment1_recycler)).getChildAt(2)
				.findViewById(R.id.message_my);
		assertEquals("我也买了一些", mine.getText().toString());
		assertTrue(mine.isShown());
	}

	@Test
	public void dingOncePerPostAndMembersButtonWithoutText() throws Exception {
		StockSituationActivity detail = open("600000");
		QuanMessageActivity_ circle = tap(detail, CIRCLE, QuanMessageActivity_.class);
		row(circle, 0, R.id.text_hind).performClick();
		Servers.settle(1000);
		// The ding is confirmed with a visible message, checked through shown.
		assertTrue(shown(circle, "谢谢你帮他上头条"));

		// the server keeps it: reopened, the post reads 已顶 and a second tap is refused
		circle = tap(detail, CIRCLE, QuanMessageActivity_.class);
		// The dinged post now reads 已顶, while the untouched post 1 still reads 顶上头条.
		assertEquals("已顶", ((TextView) row(circle, 0, R.id.text_hind)).getText().toString());
		assertEquals("顶上头条", ((TextView) row(circle, 1, R.id.text_hind)).getText().toString());
		row(circle, 0, R.id.text_hind).performClick();
		assertTrue(shown(circle, "已经顶过了"));

		// with no text the send button is 圈内人: it opens the circle's member list
		assertEquals("圈内人", ((TextView) circle.findViewById(R.id.send)).getText().toString());
		circle.findViewById(R.id.send).performClick();
		assertEquals(QuanPeopleActivity_.class.getName(),
				shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPhotoTakenWithTheCameraIsPostedToTheCircle() throws Exception {
		// Stock 600519 is used and the count is taken before, so the check is on one more row, not
		// on a fixed total.
		StockSituationActivity detail = open("600519");
		QuanMessageActivity_ circle = tap(detail, CIRCLE, QuanMessageActivity_.class);
		int before = rows(circle);

		// the camera hands back the file it saved the photo to
		circle.findViewById(R.id.photo).performClick();
		// Choosing the camera starts an intent, which is kept so that receiveResult can answer
		// that same request.
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_by_camera).performClick();
		Intent camera = shadowOf(circle).getNextStartedActivity();
		// A 120 by 120 JPEG is written to the cache directory and closed before its file URI is
		// handed back as the camera's result.
		File shot = new File(circle.getCacheDir(), "shot.jpg");
		FileOutputStream out = new FileOutputStream(shot);
		Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(circle).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
		Servers.settle(1500);

		circle = tap(detail, CIRCLE, QuanMessageActivity_.class);
		assertEquals(before + 1, rows(circle));
	}

	/**
	 * Counts all adapter items, including rows not laid out.
	 */
	static int rows(QuanMessageActivity_ circle) {
		return ((RecyclerView) circle.findViewById(R.id.fragment1_recycler)).getAdapter().getItemCount();
	}

	/**
	 * getChildAt takes the index among laid-out children, which equals the adapter position only
	 * while the list is not scrolled.
	 */
	static android.view.View row(QuanMessageActivity_ circle, int position, int id) {
		return ((RecyclerView) circle.findViewById(R.id.fragment1_recycler)).getChildAt(position).findViewById(id);
	}
}
