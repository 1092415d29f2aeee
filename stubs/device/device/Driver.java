// Stand-in for the device: it runs MainActivity under Robolectric and acts as the user and the
// screen. Time passes frame by frame on the main looper while the game's own threads get real
// time; touches and keys reach the activity as Android delivers them; an activity started for a
// result (the payment screen) is answered as a user who backs out of it.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cat.CatSurname.MainActivity;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.group.BaseEntityGroup;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.opengl.util.GLState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Driver
{
	/** The screen the game runs on: 960 x 640 landscape, so camera and view pixels agree. */
	public static final String SCREEN = "w960dp-h640dp-land-mdpi";
	private static final long FRAME_MILLIS = 16;
	private final MainActivity mActivity;
	private final List<String> mToasts = new ArrayList<String>();
	private int mToastCount;

	public Driver(MainActivity pActivity)
	{
		mActivity = pActivity;
	}

	private static BackendServer sServer;

	/** The backend stand-in on 127.0.0.1 that the SDK is pointed at (started once). */
	public static synchronized BackendServer server()
	{
		if (sServer == null)
		{
			try
			{
				sServer = BackendServer.start();
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			System.setProperty("bmob.server", sServer.url());
		}
		return sServer;
	}

	/** Starts the game as the launcher does, with the SDK pointed at the backend stand-in. */
	public static Driver launch()
	{
		server();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Driver driver = new Driver(controller.get());
		driver.mController = controller;
		return driver;
	}

	private ActivityController<MainActivity> mController;

	/**
	 * The user leaves the game (paused, stopped, destroyed) and starts it again on the same storage
	 * and backend; the game's static fields keep their values, as in one process.
	 */
	public Driver restart()
	{
		mController.pause().stop().destroy();
		Driver next = launch();
		next.mToastCount = mToastCount;
		return next;
	}

	public MainActivity activity()
	{
		return mActivity;
	}

	/** Lets the given seconds pass, one frame at a time. */
	public void waitSeconds(double pSeconds)
	{
		long frames = Math.max(1, Math.round(pSeconds * 1000 / FRAME_MILLIS));
		for (long i = 0; i < frames; i++)
		{
			frame();
		}
	}

	private void frame()
	{
		try
		{
			Thread.sleep(FRAME_MILLIS);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
		ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
		if (started != null)
		{
			shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		}
		int count = ShadowToast.shownToastCount();
		if (count > mToastCount)
		{
			mToastCount = count;
			mToasts.add(ShadowToast.getTextOfLatestToast());
		}
	}

	/** Lets time pass until the condition holds; false if it doesn't within the given seconds. */
	public boolean waitFor(java.util.function.BooleanSupplier pCondition, double pMaxSeconds)
	{
		for (double waited = 0; waited < pMaxSeconds; waited += 0.1)
		{
			if (pCondition.getAsBoolean())
			{
				return true;
			}
			waitSeconds(0.1);
		}
		return pCondition.getAsBoolean();
	}

	public void tap(float pX, float pY)
	{
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		frame();
		touch(MotionEvent.ACTION_UP, pX, pY);
		waitSeconds(0.1);
	}

	public void drag(float pX1, float pY1, float pX2, float pY2)
	{
		int steps = 10;
		touch(MotionEvent.ACTION_DOWN, pX1, pY1);
		for (int i = 1; i <= steps; i++)
		{
			frame();
			touch(MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / steps, pY1 + (pY2 - pY1) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, pX2, pY2);
		waitSeconds(0.1);
	}

	/** A touch at camera coordinates, turned into the content view's pixels. */
	private void touch(int pAction, float pX, float pY)
	{
		View content = mActivity.findViewById(android.R.id.content);
		float px = pX;
		float py = pY;
		if (content != null && content.getWidth() > 0)
		{
			int[] origin = new int[2];
			content.getLocationInWindow(origin);
			px = origin[0] + pX * content.getWidth() / mActivity.getEngine().getCamera().getWidth();
			py = origin[1] + pY * content.getHeight() / mActivity.getEngine().getCamera().getHeight();
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, px, py, 0);
		mActivity.dispatchTouchEvent(event);
		event.recycle();
	}

	public void back()
	{
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitSeconds(0.1);
	}

	/** Types into the text field of the dialog that is showing and confirms it. */
	public void type(String pText)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog == null || !dialog.isShowing() ? null : findEditText(dialog.getWindow().getDecorView());
		if (field == null)
		{
			throw new IllegalStateException("no text field is showing");
		}
		field.setText(pText);
		if (dialog instanceof AlertDialog)
		{
			((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		waitSeconds(0.1);
	}

	private static EditText findEditText(View pView)
	{
		if (pView instanceof EditText)
		{
			return (EditText) pView;
		}
		if (pView instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) pView;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				EditText found = findEditText(group.getChildAt(i));
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	public Scene topScene()
	{
		return mActivity.getSceneGroup().getTopScene();
	}

	/** The toasts shown since the last call. */
	public List<String> takeToasts()
	{
		List<String> toasts = new ArrayList<String>(mToasts);
		mToasts.clear();
		return toasts;
	}

	/** The top scene's visible entities, one a line, then the toasts shown since the last screen. */
	public String screen()
	{
		return screen(true);
	}

	private String screen(boolean pToasts)
	{
		StringBuilder out = new StringBuilder();
		synchronized (mActivity.getEngine())
		{
			Scene top = topScene();
			if (mActivity.isFinishing())
			{
				out.append("activity finished\n");
			}
			if (top != null)
			{
				top.onDraw(new GLState(), mActivity.getEngine().getCamera()); // the draw pass places what is drawn
				out.append("scene ").append(top.getClass().getSimpleName()).append('\n');
				list(top, out);
			}
		}
		for (String toast : pToasts ? takeToasts() : new ArrayList<String>())
		{
			out.append("toast ").append(toast).append('\n');
		}
		return out.toString();
	}

	/**
	 * The centre, in camera coordinates, of the topmost visible sprite of the region pName (or
	 * of the text pName); null when none shows.
	 */
	public float[] centreOf(String pName)
	{
		float[] found = null;
		for (String line : screen(false).split("\n"))
		{
			if (line.startsWith("sprite " + pName + "#") || line.startsWith("text \"" + pName + "\" "))
			{
				String[] w = line.substring(line.lastIndexOf(' ', line.lastIndexOf(' ') - 1) + 1).split("[ ,x]");
				found = new float[] { Float.parseFloat(w[0]) + Float.parseFloat(w[2]) / 2, Float.parseFloat(w[1]) + Float.parseFloat(w[3]) / 2 };
			}
		}
		return found;
	}

	/** Taps the centre of the topmost visible sprite of the region pName (or of the text pName). */
	public void tapOn(String pName)
	{
		float[] centre = centreOf(pName);
		if (centre == null)
		{
			throw new IllegalStateException(pName + " is not on the screen");
		}
		tap(centre[0], centre[1]);
	}

	private static void list(Entity pEntity, StringBuilder pOut)
	{
		if (!pEntity.isVisible())
		{
			return;
		}
		String what = describe(pEntity);
		if (what != null)
		{
			float[] c = pEntity.getSceneCorners();
			float minX = Math.min(Math.min(c[0], c[2]), Math.min(c[4], c[6]));
			float maxX = Math.max(Math.max(c[0], c[2]), Math.max(c[4], c[6]));
			float minY = Math.min(Math.min(c[1], c[3]), Math.min(c[5], c[7]));
			float maxY = Math.max(Math.max(c[1], c[3]), Math.max(c[5], c[7]));
			pOut.append(String.format(Locale.ROOT, "%s %.0f,%.0f %.0fx%.0f%n", what, minX, minY, maxX - minX, maxY - minY));
		}
		if (pEntity instanceof BaseEntityGroup)
		{
			for (IEntity child : ((BaseEntityGroup) pEntity).getChildrenSnapshot())
			{
				list((Entity) child, pOut);
			}
		}
	}

	private static String describe(Entity pEntity)
	{
		if (pEntity instanceof Text)
		{
			return "text \"" + ((Text) pEntity).getText().toString().replace("\n", "\\n") + "\"";
		}
		if (pEntity instanceof AnimatedSprite)
		{
			AnimatedSprite sprite = (AnimatedSprite) pEntity;
			return "sprite " + sprite.getTiledTextureRegion().getName() + "#" + sprite.getCurrentTileIndex();
		}
		if (pEntity instanceof Rectangle)
		{
			return String.format(Locale.ROOT, "rect rgba(%.2f,%.2f,%.2f,%.2f)", pEntity.getRed(), pEntity.getGreen(), pEntity.getBlue(), pEntity.getAlpha());
		}
		return null;
	}

	/** The current frame drawn into a PNG. */
	public void shot(File pFile) throws IOException
	{
		synchronized (mActivity.getEngine())
		{
			topScene().onDraw(new GLState(), mActivity.getEngine().getCamera());
			new Painter(mActivity).paint(topScene(), pFile);
		}
	}
}
