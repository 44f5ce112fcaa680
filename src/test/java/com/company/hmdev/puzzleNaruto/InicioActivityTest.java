/*
 * Robolectric tests of the list screen. launch starts it from the launcher intent, pick taps a
 * thumbnail and opens its level dialog, go presses a row's Go button and returns the game request,
 * and starsOf and starOf read the stars under a thumbnail. The tests write records through
 * DataBaseManager before launch or between screens, and then check that the screen shows what
 * updateRecord saved. pick must run before go, since go needs a row of the dialog that pick opens.
 */
package com.company.hmdev.puzzleNaruto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.hmdev.puzzleNaruto.db.DataBaseManager;
import com.company.hmdev.puzzleNaruto.util.AlertDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InicioActivityTest {

	/** Starts the activity that the manifest's launcher entry names, as the home screen does. */
	static InicioActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The test fails here if the manifest's launcher entry names another activity, before any
		// setup runs.
		assertEquals(InicioActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(InicioActivity.class, launcher).setup().get();
	}

	/** Taps the thumbnail of puzzle idFoto and gives back the rows of the dialog it opens. */
	static LinearLayout pick(InicioActivity inicio, int idFoto) {
		// Thumbnails carry the id 1000 plus the photo id, so photo 2 is view 1002; an id with no
		// view gives null and a NullPointerException on this line.
		inicio.findViewById(1000 + idFoto).performClick();
		// Idling the main looper lets the pending dialog fragment commit run; without it
		// findFragmentByTag("dialog") could still give null.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ((DialogFragment) inicio.getFragmentManager().findFragmentByTag("dialog")).getDialog();
		return (LinearLayout) dialog.findViewById(R.id.rows);
	}

	/** Presses and releases the Go button of a dialog row; gives back the game it asked for. */
	static ShadowActivity.IntentForResult go(InicioActivity inicio, View row) {
		View btnGo = row.findViewById(R.id.btnGo);
		// The background is checked after each half of the touch, so both the pressed drawable and
		// the released one are asserted.
		btnGo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(R.drawable.btnpress_tp, shadowOf(btnGo.getBackground()).getCreatedFromResId());
		btnGo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(R.drawable.btn_tp, shadowOf(btnGo.getBackground()).getCreatedFromResId());
		// Gives null if the release did not start a game for a result.
		return shadowOf(inicio).getNextStartedActivityForResult();
	}

	/** The row of stars under the thumbnail of puzzle idFoto. */
	static LinearLayout starsOf(InicioActivity inicio, int idFoto) {
		// Thumbnail cells use three star bar ids in turn. Photo 4 gives (4 - 1) % 3 = 0, which is
		// stars1, and photo 5 gives stars2.
		int[] stars = {R.id.stars1, R.id.stars2, R.id.stars3};
		// The bar is looked up inside the thumbnail's own parent cell, so an id that repeats
		// across cells resolves to this thumbnail's bar.
		View cell = (View) inicio.findViewById(1000 + idFoto).getParent();
		return (LinearLayout) cell.findViewById(stars[(idFoto - 1) % 3]);
	}

	/**
	 * Gives the drawable resource the star for level nivel was built from. Level 3 is child 1,
	 * level 6 is child 4 and level 9 is child 7, out of children 0 to 8.
	 */
	static int starOf(InicioActivity inicio, int idFoto, int nivel) {
		// Child 0 is the spacer ahead of the first star, which is level 3.
		View star = starsOf(inicio, idFoto).getChildAt(nivel - 2);
		return shadowOf(star.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsEveryPuzzleWithAStarPerLevel() {
		// The record is saved before launch, so the first draw already reads it: level 6 of photo
		// 4 gets the filled star, while its level 5 and level 6 of photo 1 keep star2.
		new DataBaseManager(RuntimeEnvironment.getApplication()).updateRecord(4, 6, 12, 30);
		InicioActivity inicio = launch();

		assertFalse(inicio.getSupportActionBar().isShowing());
		for (int k = 1; k <= 6; k++) {
			assertNotNull(inicio.findViewById(1000 + k).getBackground());
			// Seven stars between the two spacers.
			assertEquals(9, starsOf(inicio, k).getChildCount());
		}
		// Only six puzzles are shown, so id 1007 has no view.
		assertNull(inicio.findViewById(1007));
		assertEquals(R.drawable.star, starOf(inicio, 4, 6));
		assertEquals(R.drawable.star2, starOf(inicio, 4, 5));
		assertEquals(R.drawable.star2, starOf(inicio, 1, 6));
		// The stub AdView only stores its last request, so a non-null field shows that the banner
		// was asked to load.
		assertNotNull(ReflectionHelpers.getField(inicio.findViewById(R.id.adView), "request"));
	}

	@Test
	public void pickingAPuzzleListsItsLevels() {
		LinearLayout rows = pick(launch(), 2);

		// One row for each level from 3x3 to 9x9, and a row's index is its level minus 3.
		assertEquals(7, rows.getChildCount());
		View first = rows.getChildAt(0);
		assertEquals("3x3", ((TextView) first.findViewById(R.id.level)).getText().toString());
		// A level whose record is all zero shows "-" for time and for moves, with the empty star2.
		assertEquals("-", ((TextView) first.findViewById(R.id.time)).getText().toString());
		assertEquals("-", ((TextView) first.findViewById(R.id.moves)).getText().toString());
		assertEquals(R.drawable.star2, shadowOf(first.findViewById(R.id.star).getBackground()).getCreatedFromResId());
		assertEquals("9x9", ((TextView) rows.getChildAt(6).findViewById(R.id.level)).getText().toString());
	}

	@Test
	public void resultOfAGameOpensTheListAgainWithTheNewRecord() {
		InicioActivity inicio = launch();
		// Row 1 of the dialog is level 4.
		ShadowActivity.IntentForResult game = go(inicio, pick(inicio, 5).getChildAt(1));
		// What the game saves once the 4x4 puzzle of photo 5 is solved.
		new DataBaseManager(inicio).updateRecord(5, 4, 21, 35);
		// Even a cancelled result with no data makes the list start itself again, and that restart
		// is how the new record reaches the screen.
		shadowOf(inicio).receiveResult(game.intent, Activity.RESULT_CANCELED, null);

		Intent again = shadowOf(inicio).getNextStartedActivity();
		assertEquals(InicioActivity.class.getName(), again.getComponent().getClassName());
		// The old list closes, so Back does not come to its stale rows.
		assertTrue(inicio.isFinishing());
		// The stub interstitial only records show(), so its shown field tells whether the list
		// asked for the ad on return.
		Object interstitial = ReflectionHelpers.getField(inicio, "mInterstitialAd");
		assertTrue(ReflectionHelpers.<Boolean>getField(interstitial, "shown"));

		// A new activity built from the restart intent reads the database again, so level 4 of
		// photo 5 now has the filled star and its dialog row shows 21 and 35.
		InicioActivity list = Robolectric.buildActivity(InicioActivity.class, again).setup().get();
		assertEquals(R.drawable.star, starOf(list, 5, 4));
		View row = pick(list, 5).getChildAt(1);
		assertEquals("21", ((TextView) row.findViewById(R.id.time)).getText().toString());
		assertEquals("35", ((TextView) row.findViewById(R.id.moves)).getText().toString());
		assertEquals(R.drawable.star, shadowOf(row.findViewById(R.id.star).getBackground()).getCreatedFromResId());
	}

	@Test
	public void messageDialogsShowTheirTextAndDismiss() {
		InicioActivity inicio = launch();
		// Each pair holds a dialog type and the message it must show: type 1 shows noMames and
		// type 2 shows finalizo.
		int[][] cases = {{1, R.string.noMames}, {2, R.string.finalizo}};
		for (int[] c : cases) {
			// Each case uses a new manager and its own tag, and setParent is called before show.
			AlertDialogManager manager = new AlertDialogManager();
			manager.setType(c[0]);
			manager.setParent(inicio);
			manager.show(inicio.getFragmentManager(), "message" + c[0]);
			shadowOf(Looper.getMainLooper()).idle();

			AlertDialog dialog = (AlertDialog) manager.getDialog();
			assertTrue(dialog.isShowing());
			assertEquals(inicio.getString(c[1]), shadowOf(dialog).getMessage().toString());
			assertEquals(inicio.getString(R.string.tabien), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling lets any dismissal posted by the button click run before isShowing is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
	}
}
