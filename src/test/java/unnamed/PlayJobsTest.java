/*
 * Plays level 2 through the real screens and also checks combat rules on Battlefield scenes built
 * directly. playLevel opens the level through the loading slide, feeds keys and taps until the
 * result slide, and checks the win, XP and score. The other tests build a scene with field(), fire
 * shots with fire(), and put still mages in a shot's path with place() to check hits, kills, stun,
 * throw, towers, fire rain and lightning. GameData, GameState and the static mine list are shared
 * by all tests, and every direct change to game state is made while holding the
 * SlideManager.instance lock.
 */
package unnamed;

import static Core.Emulator.WAIT;
import static Core.Emulator.awaitSlide;
import static Core.Emulator.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import Core.Emulator;
import Core.Screen;
import Core.SlideManager;

/** Job 6 / issues 4 and 5: a level played as hero 1 and hero 2, shots, damage, temple, skills. */
public class PlayJobsTest {
    /**
     * Enemies a test placed itself. step() keeps only these in the scene, so field() clears the
     * list and each scene starts empty.
     */
    private static final Vector<Actor2> mine = new Vector<Actor2>();

    @BeforeClass
    public static void start() {
        // Runs once before any test: the emulator must be on slide 1 within WAIT, or every test in
        // the class fails here.
        Emulator.start();
        assertTrue(Emulator.waitForSlide(1, WAIT));
    }

    /** Level 2 for the hero, opened as the upgrade screen's play button does: loading, then slide 5. */
    private static PauseScreen toLevel(final int hero) {
        // The reset, level, hero and screen change happen together under the lock. The cast on the
        // next line relies on changeScreen having already made slide 15 current, and setTarget(5)
        // tells that slide where to go once loaded.
        synchronized (SlideManager.instance) {
            GameData.reset();
            GameData.level = 2;
            GameState.heroType = hero;
            Screen.changeScreen((short)15);
            ((LoadingScreen)current()).setTarget(5);
        }
        // The loading slide switches on its own, so this waits for slide 5 before casting it to
        // PauseScreen.
        awaitSlide(5);
        return (PauseScreen)current();
    }

    /** Plays level 2 by keys and touch thirds (extra frames between inputs to save time) until the result screen. */
    private static void playLevel(final int hero) {
        final PauseScreen play = toLevel(hero);
        final Battlefield field;
        synchronized (SlideManager.instance) { // the slide may still be loading
            field = play.state;
            // Hero 1 must get a Shooter as its actor; any other hero is checked for a Cannon.
            assertTrue(hero == 1 ? field.actor instanceof Shooter : field.actor instanceof Cannon);
        }
        // Each third step taps at x 160 and the others press a key. Tracing i: 0 presses -1, 1
        // presses -5, 2 taps y 40 (2/3%3 = 0), 3 presses -4, 5 taps y 120, 8 taps y 200, and 11
        // taps y 40 again.
        final int[] keys = { -1, -5, -2, -4 };
        final int[] tapY = { 40, 120, 200 };
        // The seed is the hero number, so each hero's run gets the same frame counts every time.
        final Random frames = new Random(hero); // a varying pace, so shots and the power bar do not fall into step
        // The loop ends when play is no longer the current slide, or after 150 seconds; the
        // awaitSlide below then decides the result.
        final long end = System.currentTimeMillis() + 150000;
        for (int i = 0; current() == play && System.currentTimeMillis() < end; i++) {
            if (i % 3 == 2) {
                Emulator.tap(160, tapY[i / 3 % 3]);
            } else {
                Emulator.key(keys[i % 4]);
            }
            synchronized (SlideManager.instance) {
                // nextInt(10) gives 0 to 9, and counting k down to 0 makes 1 to 10 update calls.
                // The loop stops early once the level has left the play slide.
                for (int k = frames.nextInt(10); k >= 0 && current() == play; k--) {
                    play.update();
                }
            }
        }
        // Slide 11 is the result slide. The checks read the same Battlefield object that was
        // captured before the loop.
        awaitSlide(11);
        assertTrue(field.won);
        assertEquals(10 * 60 + 50, field.xp); // every enemy's XP: ten mages and the archer
        // Ten mages at 50 points and the archer at 100 give the lowest score a full clear can
        // have, 600.
        assertTrue(field.score >= 10 * 50 + 100);
    }

    @Test
    public void heroOneWinsALevelByKeysAndTaps() {
        playLevel(1);
    }

    @Test
    public void heroTwoWinsALevelByKeysAndTaps() {
        playLevel(2);
    }

    /** A level 2 scene for the hero and skill levels, off the play screen (the menu runs meanwhile). */
    private static Battlefield field(final int hero, final int stun, final int thrown, final int fire, final int light) {
        Screen.changeScreen((short)1);
        GameState.reset();
        GameState.heroType = hero;
        GameState.stunLevel = stun;
        GameState.throwLevel = thrown;
        GameState.fireLevel = fire;
        GameState.lightningLevel = light;
        mine.clear();
        final Battlefield field = new Battlefield();
        field.init(2);
        return field;
    }

    /** Frames of the scene; only the enemies a test placed stay in it. */
    private static void step(final Battlefield field, final int frames) {
        // Each update may spawn wave enemies. retainAll removes all of them at once and keeps only
        // the test's own, so with mine empty the scene stays empty.
        for (int i = 0; i < frames; i++) {
            field.update();
            field.unitManager.spawned.retainAll(mine);
        }
    }

    /** Aims by the game key once the last shot is spent; returns the new shot just after it left. */
    private static Projectile fire(final Battlefield field, final int key) {
        // Waits up to 200 frames for the actor's targets to empty, which means the previous shot
        // is gone. Then it presses the key and waits up to 60 frames for exactly one new shot in
        // state 1. If either wait runs out, an assertion fails.
        for (int i = 0; i < 200 && !field.actor.targets.isEmpty(); i++) {
            step(field, 1);
        }
        field.onKey(key);
        for (int i = 0; i < 60 && field.actor.targets.isEmpty(); i++) {
            step(field, 1);
        }
        assertEquals(1, field.actor.targets.size());
        final Projectile shot = (Projectile)field.actor.targets.elementAt(0);
        assertEquals(1, shot.state);
        return shot;
    }

    /** Rise per pixel forward over the shot's next frame. */
    private static double slope(final Battlefield field, final Projectile shot) {
        // y grows downward on screen, so y minus the new y is positive when the shot rises. For
        // example, (100, 80) to (106, 77) gives 3 / 6 = 0.5. The assert on x also keeps the
        // divisor from being zero.
        final int x = shot.x;
        final int y = shot.y;
        step(field, 1);
        assertTrue(shot.x > x);
        return (double)(y - shot.y) / (shot.x - x);
    }

    /** A mage standing still with the given HP, centred on (x, y). */
    private static Actor2 place(final Battlefield field, final int x, final int y, final int hp) {
        // Subtracting the offsets turns the given centre into the mage's top-left position. The
        // mage goes into spawned and into mine, so step() keeps it.
        final Actor2 mage = new MageMonster(field);
        mage.resetState();
        mage.x = x - mage.offsetX;
        mage.y = y - mage.offsetY;
        mage.state = 2;
        mage.hp = hp;
        field.unitManager.spawned.addElement(mage);
        mine.add(mage);
        return mage;
    }

    /** Actor2's private exact position, exactX or exactY. */
    private static Field exact(final String name) throws Exception {
        // getDeclaredField only finds fields declared by Actor2 itself. setAccessible lets the
        // test read and write the private field.
        final Field field = Actor2.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void heroOneAimsHitsAndScoresKills() {
        synchronized (SlideManager.instance) {
            final Battlefield field = field(1, 0, 0, 0, 0);
            // Keys 12, 15 and 13 must give a falling order of slopes: rising steeply, rising, then
            // falling.
            final double high = slope(field, fire(field, 12));
            final double mid = slope(field, fire(field, 15));
            final double low = slope(field, fire(field, 13));
            assertTrue(high > mid && mid > 0 && low < 0);
            // the first shot of the level kills: first blood, then the enemy's points and XP
            final Battlefield fresh = field(1, 0, 0, 0, 0);
            Projectile shot = fire(fresh, 18);
            step(fresh, 3);
            assertEquals(1, shot.state);
            // After three frames the shot is still flying, and the 40-HP mage put on its position
            // dies in the next frame.
            final Actor2 dead = place(fresh, shot.x, shot.y, 40);
            step(fresh, 1);
            assertEquals(0, dead.hp);
            assertTrue(fresh.firstBlood);
            shot = fire(fresh, 15);
            final Actor2 hit = place(fresh, shot.x, shot.y, 1000);
            step(fresh, 1);
            // One hit must take between 43 and 106 HP (2 × 53), so hp must lie between 894 and 957
            // inclusive.
            assertTrue("hp " + hit.hp, hit.hp >= 1000 - 2 * 53 && hit.hp <= 1000 - 43);
            // After 60 frames the dead mage has left spawned, and only the kill has counted: 50
            // points and 60 XP. The wounded mage at 1000 HP gave nothing.
            step(fresh, 60);
            assertFalse(fresh.unitManager.spawned.contains(dead));
            assertEquals(50, fresh.score);
            assertEquals(60, fresh.xp);
        }
    }

    @Test
    public void enemiesAtTheTempleLowerItsHpAndItsFallEndsTheLevel() {
        synchronized (SlideManager.instance) {
            final Battlefield field = field(1, 0, 0, 0, 0);
            // A reset mage is left in its walking state (1), and the loop below follows it for up
            // to 600 frames.
            final Actor2 mage = new MageMonster(field);
            mage.resetState();
            field.unitManager.spawned.addElement(mage);
            mine.add(mage);
            final int hp = field.hud.target;
            for (int i = 0; i < 600 && mage.state == 1; i++) {
                step(field, 1);
            }
            assertEquals(2, mage.state);
            // It must stop in state 2 within 25 pixels of the temple's offset.
            assertTrue(mage.x <= field.hud.offset + 25);
            step(field, 80);
            // After 80 more frames the temple bar's target must have dropped below its starting
            // value.
            assertTrue(field.hud.target < hp);
            assertFalse(field.protector);
        }
        // The second half uses the real play slide. toLevel waits for slides, so it runs outside
        // the lock.
        final PauseScreen play = toLevel(1);
        synchronized (SlideManager.instance) {
            // With the temple at 1 HP, a 1000-HP mage placed just inside the temple's reach must
            // bring the game to slide 7.
            play.state.hud.target = play.state.hud.current = 1;
            mine.clear();
            place(play.state, play.state.hud.offset + 24, GameTables.hudY - 13, 1000);
        }
        awaitSlide(7);
    }

    @Test
    public void levelIsWonOnlyOnceTheLastWaveIsCleared() {
        synchronized (SlideManager.instance) {
            final Battlefield field = field(1, 0, 0, 0, 0);
            int killed = 0;
            // Uses field.update and not step, so the level's own waves spawn. Each frame, every
            // living enemy is set to 0 HP, and won must stay false for as long as the unit manager
            // is active.
            for (int i = 0; i < 2000 && field.unitManager.isActive(); i++) {
                field.update();
                assertFalse(field.won);
                for (int k = 0; k < field.unitManager.spawned.size(); k++) {
                    final Actor2 enemy = (Actor2)field.unitManager.spawned.elementAt(k);
                    if (enemy.hp > 0) {
                        enemy.hp = 0;
                        killed++;
                    }
                }
            }
            // Ten mages and the archer: the count matches the XP checked in playLevel.
            assertEquals(11, killed);
            // The dead enemies are added to mine so that step() does not remove them and the scene
            // keeps its state. One more living enemy then holds the win back until its HP is set
            // to 0.
            mine.addAll(field.unitManager.spawned);
            final Actor2 left = place(field, 200, 200, 40);
            step(field, 60);
            assertFalse(field.won);
            left.hp = 0;
            step(field, 60);
            assertTrue(field.won);
            assertFalse(field.lost);
        }
    }

    @Test
    public void stunStopsAHitEnemyForItsTimeThenItWalksOn() throws Exception {
        synchronized (SlideManager.instance) {
            // Stun at level 1, all other skills at 0.
            final Battlefield field = field(1, 1, 0, 0, 0);
            final Projectile shot = fire(field, 15);
            // Lets the shot fly until x reaches at least 80 before the target is put in its path.
            while (shot.x < 80) {
                step(field, 1);
            }
            final Actor2 mage = place(field, shot.x, shot.y, 1000);
            mage.state = 1; // walking towards the temple from where it stands
            final Field exactX = exact("exactX");
            // The private exact position is set to the placed pixel position, so its later
            // readings can be compared with where the mage started.
            exactX.setDouble(mage, mage.x);
            exact("exactY").setDouble(mage, mage.y);
            step(field, 1);
            assertTrue(mage.hp < 1000);
            final double x = exactX.getDouble(mage);
            // The freeze must last about dropDelays[1] converted to frames. Two frames short of
            // that, the mage has not moved and its timer is still running. Five frames later, the
            // timer is 0 and the mage has moved to a smaller x.
            step(field, Core.Timing.toFrames(GameTables.dropDelays[1]) - 2);
            assertEquals(x, exactX.getDouble(mage), 0.0);
            assertTrue(mage.freezeTimer > 0);
            step(field, 5);
            assertEquals(0, mage.freezeTimer);
            assertTrue(exactX.getDouble(mage) < x);
        }
    }

    @Test
    public void throwPassesThroughSeveralEnemiesForACombo() {
        synchronized (SlideManager.instance) {
            // Runs with throw level 0 and then level 2, three 40-HP mages stacked on one shot
            // position each time.
            for (int thrown = 0; thrown <= 2; thrown += 2) {
                final Battlefield field = field(1, 0, thrown, 0, 0);
                final Projectile shot = fire(field, 15);
                int dead = 0;
                for (int i = 0; i < 3; i++) {
                    place(field, shot.x, shot.y, 40);
                }
                step(field, 1);
                for (int i = 0; i < 3; i++) {
                    // field() cleared mine, so indexes 0 to 2 are exactly this round's three
                    // mages.
                    dead += mine.get(i).hp == 0 ? 1 : 0;
                }
                // one stone stops at its first enemy; thrown at level 2 it takes three, a streak
                // (+1) and a triple kill (150 / 2 * 1.5)
                assertEquals(thrown == 0 ? 1 : 3, dead);
                // One kill without the throw skill scores nothing here: the first kill of a fresh
                // scene gives first blood, not the enemy's points. The test checks this as 0.
                assertEquals(thrown == 0 ? 0 : 113, field.score);
            }
        }
    }

    @Test
    public void heroTwoFiresATowerOnEachAimAndKills() {
        synchronized (SlideManager.instance) {
            final Battlefield field = field(2, 0, 0, 0, 0);
            final double[] slopes = new double[3];
            final int[] keys = { 12, 15, 13 };
            for (int i = 0; i < 3; i++) {
                // fire() waits for the previous tower to be gone, so each key gives a new Tower.
                // Each must kill a 40-HP mage put on its position.
                final Projectile shot = fire(field, keys[i]);
                assertTrue(shot instanceof Tower);
                slopes[i] = slope(field, shot);
                final Actor2 mage = place(field, shot.x, shot.y, 40);
                step(field, 1);
                assertEquals(0, mage.hp);
            }
            // Hero 2's three aims must keep the same slope order as hero 1's.
            assertTrue(slopes[0] > slopes[1] && slopes[1] > 0 && slopes[2] < 0);
        }
    }

    @Test
    public void fireLevelThreeKillStartsARainThatBurnsOverTime() {
        synchronized (SlideManager.instance) {
            // Hero 2 with fire at level 3.
            final Battlefield field = field(2, 0, 0, 3, 0);
            final Projectile shot = fire(field, 15);
            final Actor2 dead = place(field, shot.x, shot.y, 40);
            step(field, 1);
            assertEquals(0, dead.hp);
            // The second mage stands at the dead mage's centre x, on the same row the temple test
            // used.
            final Actor2 near = place(field, dead.x + dead.offsetX, GameTables.hudY - 13, 1000);
            step(field, 2);
            boolean rain = false;
            for (int i = 0; i < field.effectList.size(); i++) {
                final Object effect = field.effectList.elementAt(i);
                // The rain is found as a Spell in effectList whose caster is the killed mage.
                rain |= effect instanceof Spell && ((Spell)effect).caster == dead;
            }
            assertTrue(rain);
            // After 30 frames the near mage must have lost HP. After 30 more it must have lost
            // more, which shows the damage keeps coming over time.
            step(field, 30);
            final int hp = near.hp;
            step(field, 30);
            assertTrue(hp < 1000 && near.hp < hp);
        }
    }

    @Test
    public void lightningChainsToASecondEnemy() {
        synchronized (SlideManager.instance) {
            final Battlefield field = field(2, 0, 0, 0, 1);
            Actor2 second = null;
            // The chain does not happen on every shot, so the test tries up to 30 times with a
            // clean scene until the second mage, 45 pixels to the right, takes damage.
            for (int i = 0; i < 30 && (second == null || second.hp == 1000); i++) {
                field.unitManager.spawned.removeAllElements();
                mine.clear();
                final Projectile shot = fire(field, 15);
                final Actor2 first = place(field, shot.x, shot.y, 1000);
                second = place(field, shot.x + 45, shot.y, 1000);
                step(field, 1);
                assertTrue(first.hp < 1000);
            }
            // the chain's damage (bonusTable row 1), not a direct hit
            assertEquals(1000 - GameTables.bonusTable[1][4], second.hp);
        }
    }
}
