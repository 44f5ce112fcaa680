/*
 * Robolectric tests of the puzzle screen, each reached through the list as a user does, via play,
 * which chains InicioActivityTest's launch, pick and go. A grid is read as a string with one
 * character per cell, '0' plus the tile's index, and the empty cell is found by its id 4000.
 * beside gives the neighbours of a cell, and solve runs a breadth-first search over these strings,
 * then taps the grid back into order. The tests check the shuffle, which taps may slide a tile,
 * the saved record and a rotation.
 */
package com.company.hmdev.puzzleNaruto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.GridLayout;
import android.widget.TextView;

import com.company.hmdev.puzzleNaruto.db.DataBaseManager;
import com.company.hmdev.puzzleNaruto.models.Records;
import com.company.hmdev.puzzleNaruto.util.ImageViewCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGameActivityTest {

	/** Opens level nivel of puzzle idFoto from the list, as a user does. */
	static ActivityController<PuzzleGameActivity> play(int idFoto, int nivel) {
		InicioActivity inicio = InicioActivityTest.launch();
		// Dialog rows start at level 3, so level nivel is row nivel - 3; the game must be
		// requested with request code 10.
		ShadowActivity.IntentForResult game = InicioActivityTest.go(inicio, InicioActivityTest.pick(inicio, idFoto).getChildAt(nivel - 3));
		assertEquals(10, game.requestCode);
		return Robolectric.buildActivity(PuzzleGameActivity.class, game.intent).setup();
	}

	static String state(GridLayout grid) {
		StringBuilder s = new StringBuilder();
		for (int a = 0; a < grid.getChildCount(); a++) {
			// Indexes from 10 upward map past '9' to ':', ';' and so on, so a solved 4x4 grid
			// reads "0123456789:;<=>?".
			s.append((char) ('0' + ((ImageViewCustom) grid.getChildAt(a)).getIndex()));
		}
		return s.toString();
	}

	static int empty(GridLayout grid) {
		for (int a = 0; a < grid.getChildCount(); a++) {
			if (grid.getChildAt(a).getId() == 4000) return a;
		}
		// Fails the test when no cell carries id 4000.
		throw new AssertionError("no empty cell");
	}

	/** The cells beside cell a of an n x n grid. */
	static List<Integer> beside(int a, int n) {
		// Cells are numbered row by row. In a 3x3 grid cell 4 gives 5, 3, 1 and 7, and the corner
		// cell 0 gives only 1 and 3.
		List<Integer> cells = new ArrayList<Integer>();
		if (a % n < n - 1) cells.add(a + 1);
		if (a % n > 0) cells.add(a - 1);
		if (a >= n) cells.add(a - n);
		if (a < n * (n - 1)) cells.add(a + n);
		return cells;
	}

	/** Finds the shortest run of slides back to the solved grid and taps those tiles in turn. */
	static int solve(GridLayout grid) {
		int n = grid.getColumnCount();
		// The empty cell holds the last index, n*n - 1, so in a 3x3 grid the hole is '8'.
		char hole = (char) ('0' + n * n - 1);
		StringBuilder goal = new StringBuilder();
		for (int a = 0; a < n * n; a++) goal.append((char) ('0' + a));
		Map<String, String> from = new HashMap<String, String>();
		ArrayDeque<String> queue = new ArrayDeque<String>();
		// from maps each grid reached to the grid it came from; the start maps to null, and that
		// null ends the walk back below.
		from.put(state(grid), null);
		queue.add(state(grid));
		// The shuffle must be solvable; if it is not, the queue runs dry, poll gives null and
		// indexOf throws a NullPointerException.
		while (!from.containsKey(goal.toString())) {
			String s = queue.poll();
			int e = s.indexOf(hole);
			for (int a : beside(e, n)) {
				char[] slid = s.toCharArray();
				// A slide swaps the hole with neighbour a: the tile moves to e and the hole moves
				// to a.
				slid[e] = s.charAt(a);
				slid[a] = hole;
				String next = new String(slid);
				if (!from.containsKey(next)) {
					from.put(next, s);
					queue.add(next);
				}
			}
		}
		List<Integer> taps = new ArrayList<Integer>();
		// Each step back from the goal yields the cell the hole moved into, which is where the
		// tapped tile stood; adding at index 0 puts the taps in playing order.
		for (String s = goal.toString(); from.get(s) != null; s = from.get(s)) {
			taps.add(0, s.indexOf(hole));
		}
		// Breadth-first search makes this the fewest taps, and the test compares that count with
		// the saved moves.
		for (int a : taps) grid.getChildAt(a).performClick();
		return taps.size();
	}

	@Test
	public void goStartsTheShuffledLevel() {
		PuzzleGameActivity game = play(3, 4).get();
		Bundle extras = game.getIntent().getExtras();
		assertEquals("f3", extras.getString("foto"));
		assertEquals(3, extras.getInt("idFoto"));
		assertEquals(4, extras.getInt("nivel"));

		GridLayout grid = game.findViewById(R.id.frame);
		assertEquals(16, grid.getChildCount());
		assertNotNull(game.findViewById(4000));
		// A 4x4 level must not open already solved.
		assertNotEquals("0123456789:;<=>?", state(grid));
		// A tile is one sixteenth of the 300 px picture, less the 1% margin.
		View tile = grid.getChildAt(empty(grid) == 0 ? 1 : 0);
		// 300 / 4 = 75 px per column, less 1% gives 74. The tile comes from cell 1 when the empty
		// cell is at 0, so the empty cell is never the one measured.
		assertEquals(74, ((BitmapDrawable) tile.getBackground()).getBitmap().getWidth());

		Chronometer chronometer = game.findViewById(R.id.chronometer1);
		// mStarted is the Chronometer's private flag, so the clock must already be running once
		// the level opens.
		assertTrue(ReflectionHelpers.<Boolean>getField(chronometer, "mStarted"));
	}

	@Test
	public void onlyATileBesideTheEmptyCellSlides() {
		PuzzleGameActivity game = play(1, 3).get();
		GridLayout grid = game.findViewById(R.id.frame);
		TextView counter = game.findViewById(R.id.counter);
		int e = empty(grid);

		// A tap on a cell that is neither the empty one nor beside it must leave the grid and the
		// empty cell unchanged.
		for (int a = 0; a < 9; a++) {
			if (a != e && !beside(e, 3).contains(a)) {
				String before = state(grid);
				grid.getChildAt(a).performClick();
				assertEquals(before, state(grid));
				assertEquals(e, empty(grid));
			}
		}
		// Rejected taps are not counted as moves.
		assertEquals("0", counter.getText().toString());

		// Tapping a neighbour moves its tile into the empty cell and raises the counter to 1.
		int tile = beside(e, 3).get(0);
		int piece = ((ImageViewCustom) grid.getChildAt(tile)).getIndex();
		grid.getChildAt(tile).performClick();
		assertEquals(tile, empty(grid));
		assertEquals(piece, (int) ((ImageViewCustom) grid.getChildAt(e)).getIndex());
		assertEquals("1", counter.getText().toString());
	}

	@Test
	public void solvingSavesTheRecordAndShowsThePicture() {
		PuzzleGameActivity game = play(2, 3).get();
		GridLayout grid = game.findViewById(R.id.frame);
		// Seven seconds pass before solving, so the saved time must read 7.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		int moves = solve(grid);

		Records record = new DataBaseManager(game).verifica(2, 3);
		assertEquals(7, (int) record.getTiempo());
		assertEquals(moves, (int) record.getMoves());
		assertNotNull(game.findViewById(R.id.backphoto).getBackground());
		// Three seconds later the button bar must be fully opaque and the grid gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1f, game.findViewById(R.id.lybuttons).getAlpha(), 0f);
		assertEquals(View.GONE, grid.getVisibility());

		TextView counter = game.findViewById(R.id.counter);
		// A tap after solving is ignored, so the counter keeps the move count of the solve.
		grid.getChildAt(beside(empty(grid), 3).get(0)).performClick();
		assertEquals("" + moves, counter.getText().toString());

		View back = game.findViewById(R.id.backbtn);
		back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(R.drawable.backbtn_tp, shadowOf(back.getBackground()).getCreatedFromResId());
		// Pressing alone does not leave the screen; the release swaps to backbtn_tp2 and finishes
		// the activity.
		assertFalse(game.isFinishing());
		back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(R.drawable.backbtn_tp2, shadowOf(back.getBackground()).getCreatedFromResId());
		assertTrue(game.isFinishing());
	}

	@Test
	public void turningTheDeviceKeepsTheGame() {
		ActivityController<PuzzleGameActivity> controller = play(6, 3);
		PuzzleGameActivity game = controller.get();
		GridLayout grid = game.findViewById(R.id.frame);
		String before = state(grid);

		RuntimeEnvironment.setQualifiers("+land");
		// The "+land" qualifier plus configurationChange stands for a rotation; the same activity
		// instance and grid survive, so the activity handles the change itself and shows a
		// "landscape" toast.
		controller.configurationChange();

		assertEquals("landscape", ShadowToast.getTextOfLatestToast());
		assertSame(game, controller.get());
		assertSame(grid, game.findViewById(R.id.frame));
		assertEquals(before, state(grid));
	}
}
