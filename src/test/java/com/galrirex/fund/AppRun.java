package com.galrirex.fund;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the stand-in servers, launches the app from the manifest's launcher with its
 * Application, lets its timers run, follows each screen it opens, goes through the main frame's tabs, saves a PNG
 * of each screen under target/screens/ and prints the texts it shows. Run with: mvn test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		Servers.start();
		Servers.foreground();
		Context app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int n = 0; next != null && n < 10; n++) {
			Activity activity = (Activity) Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()), next).setup().get();
			Servers.settle(6000);
			if (activity instanceof TabActivity) {
				TabActivity tabs = (TabActivity) activity;
				for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
					tabs.getTabHost().setCurrentTab(i);
					Servers.settle(3000);
					show(activity, n + "-" + activity.getClass().getSimpleName() + "-tab" + i);
				}
			} else {
				show(activity, n + "-" + activity.getClass().getSimpleName());
			}
			next = shadowOf(activity).getNextStartedActivity();
		}
	}

	static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + name + " ==" + texts);
	}

	static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
