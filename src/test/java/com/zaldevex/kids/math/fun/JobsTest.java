/*
 * Drives the app through MainActivity under Robolectric. Each test opens a screen by clicking a
 * home tile or a button, reads the numbers the views show, works out the right answer itself,
 * taps, and then advances the main looper before it checks tallies, backgrounds, dialogs or
 * started intents. Every media player is recorded as it is made, so tests can tell which sound
 * resources started. Each sound is given a fixed length because the host decodes no audio. The
 * helpers at the end hold the shared view ids, looper stepping and arithmetic.
 */
package com.zaldevex.kids.math.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import algo.fragments.FragmentIndex;
import algo.fragments.FragmentOperations;
import algo.utils.Store;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * One test a job, each through the app as Robolectric starts it and through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Every player the app creates, in the order the create listener reports them.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // The host's part: it decodes no audio, so it is told each sound lasts 500 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Registered before setup so that the players the activity makes while starting are caught
        // too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the work that startup posted to the main looper before any test reads views.
        idle();
    }

    @Test
    public void startShowsHomeWithEightTilesAndTick() {
        // A fresh store starts at level 0, which the home screen shows as Easy.
        assertEquals("Level - Easy", text(R.id.tv_level));
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(8, grid.getCount());
        // Passing no recycled view makes the adapter inflate a fresh tile, so its text is the last
        // array entry, at position 7.
        assertEquals("True or False", ((TextView) grid.getAdapter().getView(7, null, grid)).getText());
        // The background music counts if it is playing or has already finished.
        assertTrue(started(R.raw.bg_sound));
    }

    @Test
    public void operationDrillCountsFirstTryAndMarksMisses() {
        // Tile 1 is Subtraction.
        openTile(1);
        assertEquals("Subtraction", text(R.id.tv_title));
        int right = option(answer());
        // (right + 1) % 4 picks another box, wrapping 3 to 0, and it holds a wrong value because
        // the four options all differ.
        int wrong = (right + 1) % 4;
        tap(OPTIONS[wrong]);
        // A wrong tap marks its box at once, before the looper moves.
        assertEquals(R.mipmap.rongt_answer_button, background(OPTIONS[wrong]));
        tap(OPTIONS[right]);
        assertEquals(R.mipmap.ronght_answer_button, background(OPTIONS[right]));
        idle();
        // Once the next problem shows, the problem missed once counts as incorrect, not correct,
        // and the wrong box is back to its plain background.
        assertEquals("0", text(R.id.tv_correct));
        assertEquals("1", text(R.id.tv_incorrect));
        assertEquals(BOXES[wrong], background(OPTIONS[wrong]));
        // A right answer at the first try on the new problem counts as correct.
        tap(OPTIONS[option(answer())]);
        idle();
        assertEquals("1", text(R.id.tv_correct));
    }

    @Test
    public void allOperationsDrillCountsRightFirstTap() {
        openTile(4);
        // Problem types are mixed here, but answer() works each problem out from the operator sign
        // shown.
        tap(OPTIONS[option(answer())]);
        idle();
        assertEquals("1", text(R.id.tv_correct));
        assertEquals("0", text(R.id.tv_incorrect));
    }

    @Test
    public void quizHidesOneNumberAndTakesIt() {
        openTile(5);
        assertEquals("Quiz", text(R.id.tv_title));
        // number() gives -1 for the "?" that marks the hidden number.
        int a = number(R.id.tv_num_a), b = number(R.id.tv_num_b), result = number(R.id.tv_ans);
        String op = text(R.id.tv_operation);
        int hidden;
        // Each branch solves for the hidden number by inverting the operator and then checks it
        // back through calc; for example, "? - 3 = 4" gives 7.
        if (a < 0) {
            assertTrue(b >= 0 && result >= 0);
            hidden = op.equals("+") ? result - b : op.equals("-") ? result + b : op.equals("x") ? result / b : result * b;
            assertEquals(result, calc(hidden, op, b));
        } else if (b < 0) {
            assertTrue(result >= 0);
            hidden = op.equals("+") ? result - a : op.equals("-") ? a - result : op.equals("x") ? result / a : a / result;
            assertEquals(result, calc(a, op, hidden));
        } else {
            // With both operands shown, the result is the hidden number.
            assertEquals(-1, result);
            hidden = calc(a, op, b);
        }
        tap(OPTIONS[option(hidden)]);
        idle();
        assertEquals("1", text(R.id.tv_correct));
    }

    @Test
    public void matchingKillsEqualPairsCountsMissesAndRefills() {
        openTile(6);
        RecyclerView left = activity.findViewById(R.id.recycler_question);
        RecyclerView right = activity.findViewById(R.id.recycler_answer);
        // A right card whose result differs from left card 0, so that one miss is made first.
        int miss = matching_card(left, right, 0, false);
        card(left, 0).performClick();
        card(right, miss).performClick();
        idle();
        assertEquals("1", text(R.id.tv_incorrect));
        // Five matched pairs. The first four hide both of their cards. The fifth empties the
        // columns, which then show visible cards again, so its own cards are not checked and all
        // five cards are visible at the end.
        for (int i = 0; i < 5; i++) {
            int j = matching_card(left, right, i, true);
            card(left, i).performClick();
            card(right, j).performClick();
            idle();
            assertEquals(String.valueOf(i + 1), text(R.id.tv_correct));
            if (i < 4) {
                assertEquals(View.INVISIBLE, card(left, i).getVisibility());
                assertEquals(View.INVISIBLE, card(right, j).getVisibility());
            }
        }
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, card(left, i).getVisibility());
            assertEquals(View.VISIBLE, card(right, i).getVisibility());
        }
    }

    @Test
    public void trueOrFalseTalliesBothButtons() {
        openTile(7);
        // truth() tells whether the shown result is right, so this taps the correct button and the
        // later tap hits the wrong one.
        tap(truth() ? R.id.rl_true : R.id.rl_false);
        idle();
        assertEquals("1", text(R.id.tv_correct));
        tap(truth() ? R.id.rl_false : R.id.rl_true);
        idle();
        assertEquals("1", text(R.id.tv_incorrect));
    }

    @Test
    public void scorecardShowsTalliesRestartsAndExits() {
        openTile(0);
        tap(OPTIONS[option(answer())]);
        idle();
        tap(R.id.imv_done);
        idle();
        View card = dialog().getView();
        // One problem answered right at the first try gives total 1, correct 1 and incorrect 0.
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_total)).getText());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_correct)).getText());
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_incorrect)).getText());
        // Restart zeroes the tallies and stays in the game.
        card.findViewById(R.id.img_restart).performClick();
        idle();
        assertEquals("0", text(R.id.tv_correct));
        tap(R.id.imv_done);
        idle();
        dialog().getView().findViewById(R.id.img_exit).performClick();
        idle();
        assertTrue(screen() instanceof FragmentIndex);
        // A card restored with a new activity has no game left to call back: its buttons only close it.
        openTile(0);
        tap(R.id.imv_done);
        idle();
        recreate();
        dialog().getView().findViewById(R.id.img_restart).performClick();
        idle();
        assertTrue(screen() instanceof FragmentIndex);
    }

    @Test
    public void backFromAGameReturnsHome() {
        openTile(7);
        tap(R.id.imv_back);
        idle();
        assertTrue(screen() instanceof FragmentIndex);
        openTile(6);
        // The system back from a game must lead home without finishing the activity.
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof FragmentIndex);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsToggleSoundAndSetTheLevel() {
        tap(R.id.imv_setting);
        idle();
        View settings = dialog().getView();
        // Each tap of the sound button flips the stored setting at once, without waiting for OK.
        settings.findViewById(R.id.img_sound).performClick();
        assertFalse(Store.getSound());
        settings.findViewById(R.id.img_sound).performClick();
        assertTrue(Store.getSound());
        // Hard is level 2, stored as soon as it is picked.
        settings.findViewById(R.id.radio_hard).performClick();
        assertEquals(2, Store.getLevel());
        settings.findViewById(R.id.img_ok).performClick();
        idle();
        assertEquals("Level - Hard", text(R.id.tv_level));
        openTile(2);
        // The chosen level reaches the game as a fragment argument.
        assertEquals(2, screen().getArguments().getInt(FragmentOperations.BUNDLE_ARG_LEVEL));
    }

    @Test
    public void exitAsksOnBackAtHome() {
        // The activity's own players (the first made) go with it, exit dialog or not.
        List<ShadowMediaPlayer> own = new ArrayList<>(players.subList(0, 4));
        recreate();
        // END is the state a player reaches once it is released; the first and third of the four
        // players are checked.
        assertEquals(ShadowMediaPlayer.State.END, own.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.END, own.get(2).getState());
        activity.onBackPressed();
        idle();
        // No keeps the activity open; Yes, further down, finishes it.
        dialog().getView().findViewById(R.id.img_no).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        dialog().getView().findViewById(R.id.img_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateShareAndMore() {
        // Rate and share must both carry this store address for the running package.
        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        tap(R.id.imv_feedback);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getData());
        tap(R.id.imv_setting);
        idle();
        dialog().getView().findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store.toString()));
        dialog().getView().findViewById(R.id.img_more).performClick();
        // More only shows a toast.
        assertEquals("Rate this by 5 star", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundsPlayOnlyWhenSoundIsOn() {
        // With sound off, the answer sound must not start. Sound is turned back on before the
        // second tap, which then starts the correct-answer sound and not the wrong-answer one.
        Store.setSound(false);
        openTile(0);
        tap(OPTIONS[option(answer())]);
        assertFalse(started(R.raw.correct_answer));
        // Waits for the next problem to show before the second tap.
        idle();
        Store.setSound(true);
        tap(OPTIONS[option(answer())]);
        assertTrue(started(R.raw.correct_answer));
        assertFalse(started(R.raw.wrong_ans));
    }

    /**
     * The four answer boxes and their texts share the same 0 to 3 index, and BOXES gives each
     * box's plain background in that order.
     */
    private static final int[] OPTIONS = {R.id.rl_op_a, R.id.rl_op_b, R.id.rl_op_c, R.id.rl_op_d};
    private static final int[] OPTION_TEXTS = {R.id.tv_op_a, R.id.tv_op_b, R.id.tv_op_c, R.id.tv_op_d};
    private static final int[] BOXES = {R.mipmap.answer_box_first, R.mipmap.answer_box_second,
            R.mipmap.answer_box_thirds, R.mipmap.answer_box_four};

    /** Runs the main looper a second ahead: transactions, dialogs, delayed next problems. */
    private void idle() {
        // idleFor moves the fake clock one second, so posted and delayed work due within that
        // second runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void recreate() {
        controller.recreate();
        activity = controller.get();
        idle();
    }

    private void openTile(int position) {
        GridView grid = activity.findViewById(R.id.gridView);
        // getChildAt(position) finds the tile only while the grid shows its tiles from the top, as
        // it does on a fresh home screen.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private DialogFragment dialog() {
        // Checks isShowing so that only a visible dialog is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing())
                return (DialogFragment) f;
        throw new AssertionError("no dialog shows");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The number a view shows, -1 for "?". */
    private int number(int id) {
        String text = text(id);
        return text.equals("?") ? -1 : Integer.parseInt(text);
    }

    private int background(int id) {
        // Gives the resource the background was created from, so tests compare resource ids
        // instead of drawables.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int calc(int a, String op, int b) {
        switch (op) {
            case "+": return a + b;
            case "-": return a - b;
            case "x": return a * b;
            // Every other sign is taken as division, using integer division: 12 / 4 gives 3.
            default: return a / b;
        }
    }

    /** The right answer to the shown drill problem, worked out here. */
    private int answer() {
        return calc(number(R.id.tv_num_a), text(R.id.tv_operation), number(R.id.tv_num_b));
    }

    /** The box that offers the value; exactly one does. */
    private int option(int value) {
        // found stays -1 until a box matches, and a second match fails the assert, so a value
        // offered twice is caught.
        int found = -1;
        for (int i = 0; i < 4; i++) {
            if (text(OPTION_TEXTS[i]).equals(String.valueOf(value))) {
                assertEquals(-1, found);
                found = i;
            }
        }
        assertNotEquals(-1, found);
        return found;
    }

    /** Whether the true-or-false screen shows the right answer. */
    private boolean truth() {
        // Compares the worked-out answer with the result the screen states.
        return answer() == number(R.id.tv_ans);
    }

    private static View card(RecyclerView column, int i) {
        // Works only for positions the column has laid out, since findViewHolderForAdapterPosition
        // gives null for others.
        return column.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String card_text(RecyclerView column, int i) {
        return ((TextView) card(column, i).findViewById(R.id.tv_card)).getText().toString();
    }

    /** A live right card whose result equals (or not) that of left card i. */
    private static int matching_card(RecyclerView left, RecyclerView right, int i, boolean equal) {
        // A left card reads "a op b" with single spaces, for example "7 - 3", so the split gives
        // three parts.
        String[] problem = card_text(left, i).split(" ");
        String result = String.valueOf(calc(Integer.parseInt(problem[0]), problem[1], Integer.parseInt(problem[2])));
        // Searches the five laid-out right cards and passes over dead ones, which are invisible.
        for (int j = 0; j < 5; j++)
            if (card(right, j).getVisibility() == View.VISIBLE && card_text(right, j).equals(result) == equal)
                return j;
        throw new AssertionError("no such right card");
    }

    private boolean started(int raw) {
        // The android.resource address of the raw file, built in the same form as each recorded
        // player's data source so the two can be compared.
        DataSource source = DataSource.toDataSource(activity,
                Uri.parse("android.resource://" + activity.getPackageName() + "/" + raw));
        for (ShadowMediaPlayer player : players)
            if (player.getDataSource().equals(source) && (player.getState() == ShadowMediaPlayer.State.STARTED
                    || player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED))
                return true;
        return false;
    }
}
