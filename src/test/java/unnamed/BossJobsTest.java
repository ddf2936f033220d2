/*
 * Drives the running game through the emulator to check the level-1 tutorial and the boss rounds
 * of levels 10 and 20. Helpers read and write the game's private fields by reflection, and reach
 * the menu or a saved level by setting GameData and GameState while holding the SlideManager lock.
 * They also inject shots that stay still for a frame at a chosen point. The boss tests then step
 * the scene by hand under that lock, topping up temple HP each frame, and record each attack,
 * minion spawn and heal until the boss is beaten.
 */
package unnamed;

import static Core.Emulator.WAIT;
import static Core.Emulator.await;
import static Core.Emulator.awaitSlide;
import static Core.Emulator.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import Core.Emulator;
import Core.Screen;
import Core.SlideManager;

/** Job 7 / issue 6: the tutorial of level 1 and the boss rounds of levels 10 and 20. */
public class BossJobsTest {
    /** Temple HP kept up while a boss round is driven, so only the boss can end it. */
    private static final int TEMPLE = 100000;

    /**
     * One emulator serves every test in the class; each test then moves the game to the slide it
     * needs.
     */
    @BeforeClass
    public static void start() {
        Emulator.start();
        assertTrue(Emulator.waitForSlide(1, WAIT));
    }

    /** A private field; the caller holds the game's lock where the loop could change it. */
    private static Object get(final Object owner, final String name) throws Exception {
        // getDeclaredField searches only the runtime class, so a field declared in a superclass is
        // not found.
        final Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void set(final Object owner, final String name, final Object value) throws Exception {
        final Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * The tutorial's private state field is the current hint number.
     */
    private static int hint(final AchievementScreen tutorial) throws Exception {
        synchronized (SlideManager.instance) {
            return ((Integer)get(tutorial, "state")).intValue();
        }
    }

    private static void awaitHint(final AchievementScreen tutorial, final int hint) {
        // The checked reflection exception becomes an AssertionError so the lambda fits
        // Condition.holds.
        await(() -> {
            try {
                return hint(tutorial) == hint;
            }
            catch (Exception ex) {
                throw new AssertionError(ex);
            }
        });
    }

    /** A fresh title view with a new or a saved game of the given level for hero one. */
    private static void toMenu(final boolean save, final int level, final boolean firstRoundWon) {
        // Holding the lock keeps the game loop from running on half-set data; reset comes first so
        // the fields set after it are not cleared.
        synchronized (SlideManager.instance) {
            GameData.reset();
            GameData.hasSave = save;
            GameData.level = level;
            GameState.heroType = 1;
            GameState.level10Done = GameState.level20Done = firstRoundWon;
            Screen.changeScreen((short)1);
        }
        // Waited for outside the lock, so the loop can carry out the slide change.
        awaitSlide(1);
    }

    /** The play screen of a saved game, reached by continue and the upgrade screen's play. */
    private static PauseScreen toLevel(final int level, final boolean firstRoundWon) {
        toMenu(true, level, firstRoundWon);
        // Fire on the menu with a save opens slide 10; the -7 key there opens play slide 5.
        Emulator.key(-5);
        awaitSlide(10);
        Emulator.key(-7);
        awaitSlide(5);
        return (PauseScreen)current();
    }

    /** A shot the size of the hero's stone, still at (x, y) when the scene's update checks it. */
    private static void shoot(final Battlefield scene, final int x, final int y) {
        // Owned by the scene's actor, like the hero's own shots.
        final Projectile shot = new Projectile(scene.actor);
        shot.width = 30;
        shot.height = 22;
        shot.setStart(x, y);
        // Power 0 gives zero velocity: the first update adds 0.5 of gravity, so exactY becomes y +
        // 0.5, and the int cast leaves y unchanged for that frame.
        shot.launch(0, 0, 0);
        // Added to the actor's targets, where the scene's update checks shots against units.
        scene.actor.targets.addElement(shot);
    }

    /** One frame of the scene, with the temple topped up first; returns the damage it took. */
    private static int step(final Battlefield scene) {
        // The temple is reset before the frame, so, for example, a target of 99700 afterwards
        // means 300 damage.
        scene.hud.target = TEMPLE;
        scene.update();
        return TEMPLE - scene.hud.target;
    }

    /** The game's record store version, one up with each save. */
    private static int saves() throws Exception {
        // Opened without creating; this throws if the game has not saved yet.
        final javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore("dchv", false);
        final int version = store.getVersion();
        store.closeRecordStore();
        return version;
    }

    @Test
    public void tutorialAdvancesOnlyOnEachHintsKeyAndReachesNormalPlay() throws Exception {
        // Level 7 with no save: play starts a new game, and the assertion below shows it begins at
        // level 1 anyway.
        toMenu(false, 7, false);
        Emulator.key(-5); // play without a save: a new game from the hero select
        awaitSlide(12);
        final UpgradeScreen2 select = (UpgradeScreen2)current();
        // Waits for a selected hero button, then paints a frame on each poll until the slide-in
        // direction is 0.
        await(() -> UpgradeScreen2.getSelectedButton(select) != null);
        await(() -> {
            Emulator.screen();
            return UpgradeScreen2.getSlideDir(select) == 0;
        });
        Emulator.key(-5);
        awaitSlide(5);
        assertEquals(1, GameData.level);
        final AchievementScreen tutorial = (AchievementScreen)((PauseScreen)current()).state;
        // low (down = 13), mid (right 15 or fire 18), high (up = 12); each other key only shoots
        final int[] wrong = { -1, -2, -5 };
        // right[0] is never pressed; step 0 is driven by hand below.
        final int[] right = { 0, -5, -1 };
        for (int step = 0; step < 3; step++) {
            Emulator.key(wrong[step]);
            // Gives any shot from the wrong key time to land; the hint must not change.
            Emulator.sleep(1500);
            assertEquals(step, hint(tutorial));
            if (step == 0) { // the right key, driven: the hint waits while a shot is in flight
                synchronized (SlideManager.instance) {
                    // A shot at (100, 50) is in flight when down is pressed; after 20 frames the
                    // hint is still 0, and it reaches 1 within 400 frames, once the shots are
                    // gone.
                    shoot(tutorial, 100, 50);
                    tutorial.onKey(13);
                    for (int frame = 0; frame < 20; frame++) {
                        tutorial.update();
                    }
                    assertEquals(0, hint(tutorial));
                    for (int frame = 0; frame < 400 && hint(tutorial) == 0; frame++) {
                        tutorial.update();
                    }
                    assertEquals(1, hint(tutorial));
                    assertTrue(tutorial.actor.targets.isEmpty());
                }
                continue;
            }
            Emulator.key(right[step]);
            awaitHint(tutorial, step + 1);
        }
        Emulator.sleep(1500); // the achievements page waits for a key
        synchronized (SlideManager.instance) {
            assertEquals(3, hint(tutorial));
            assertTrue(tutorial.unitManager.spawned.isEmpty()); // no enemy came during the hints
            // The hint steps fired shots, so charge has built up.
            assertTrue(tutorial.actor.charge > 0);
        }
        Emulator.key(-2); // any key
        awaitHint(tutorial, 4);
        // Leaving the achievements page set charge back to 0.
        assertEquals(0, tutorial.actor.charge); // first blood counts from the first real shot
        await(() -> !tutorial.unitManager.spawned.isEmpty()); // the level's waves run
    }

    @Test
    public void bossRoundsArePlayedOnlyOnceTheFirstRoundIsWon() {
        // With the first-round flags off, levels 10 and 20 give a plain Battlefield, not a boss
        // scene.
        assertSame(Battlefield.class, toLevel(10, false).state.getClass());
        assertSame(Battlefield.class, toLevel(20, false).state.getClass());
    }

    @Test
    public void levelTenBossLosesASegmentPerClearedSetSpawnsMinionsAttacksAndIsBeaten() throws Exception {
        // With the flags on, level 10 gives a PlayScene whose private boss field holds the
        // WaveSpawner.
        final PlayScene boss = (PlayScene)toLevel(10, true).state;
        boolean minions = false;
        boolean attacked = false;
        synchronized (SlideManager.instance) {
            final WaveSpawner spawner = (WaveSpawner)get(boss, "boss");
            final Vector units = (Vector)get(spawner, "units");
            assertEquals(11, spawner.stage);
            // True only once the current set's kind has been seen, so both attack and minions are
            // observed before the boss loses more stages.
            boolean clear = false;
            for (int frame = 0; frame < 40000 && !boss.won; frame++) {
                final int stage = spawner.stage;
                final int sets = units.size();
                // Shooting one unit of a larger set first must remove only that unit and leave the
                // stage as it was.
                if (sets > 0 && clear) {
                    if (sets > 1) { // a part of the set costs the boss nothing
                        final BigAnimatedSprite one = (BigAnimatedSprite)units.elementAt(0);
                        shoot(boss, one.positionX, one.positionY);
                        step(boss);
                        assertEquals(stage, spawner.stage);
                        assertEquals(sets - 1, units.size());
                    }
                    // The rest, hit in one frame, lower the stage by 1 and empty the set; 4000
                    // points are added only on the winning frame.
                    for (int i = 0; i < units.size(); i++) {
                        final BigAnimatedSprite unit = (BigAnimatedSprite)units.elementAt(i);
                        shoot(boss, unit.positionX, unit.positionY);
                    }
                    final int score = boss.score;
                    step(boss);
                    assertEquals(stage - 1, spawner.stage);
                    assertTrue(units.isEmpty());
                    assertEquals(boss.won ? 4000 : 0, boss.score - score);
                    clear = false;
                    continue;
                }
                final int items = boss.items.size();
                final int damage = step(boss);
                // A set just appeared: it is cleared only if its mode's effect was already seen
                // (mode 0 the attack, otherwise minions).
                if (sets == 0 && !units.isEmpty()) { // a new set: left alone until its kind was seen
                    clear = ((Integer)get(spawner, "mode")).intValue() == 0 ? attacked : minions;
                }
                // A jump of 4 to 6 items in one frame is a minion spawn.
                if (boss.items.size() > items) {
                    final int spawned = boss.items.size() - items;
                    assertTrue("minions " + spawned, spawned >= 4 && spawned <= 6);
                    minions = true;
                }
                else if (sets > 0 && units.isEmpty()) { // the attack went through
                    assertEquals(stage, spawner.stage);
                    // Damage is 300 to 350 plus up to 50 for each item present before the frame.
                    assertTrue("damage " + damage, damage >= 300 && damage <= 350 + 50 * items);
                    assertTrue(((Boolean)get(boss.particles, "visible")).booleanValue()); // frozen overlay
                    set(boss.particles, "visible", Boolean.FALSE);
                    attacked = true;
                }
            }
            assertTrue(boss.won);
            assertTrue(minions);
            assertTrue(attacked);
            // Drawing onto a 320x240 off-screen image checks that the minions and the bar paint
            // without error.
            boss.paint(Image.createImage(320, 240).getGraphics()); // the minions and the bar draw
        }
        // The beaten boss leads to slide 11.
        awaitSlide(11);
    }

    @Test
    public void levelTwentyBossLosesALifePerClearedSetHealsAndIsBeatenThenTheScoreEntryOnce() throws Exception {
        final PauseScreen play = toLevel(20, true);
        final StageScene boss = (StageScene)play.state;
        boolean minions = false;
        boolean attacked = false;
        boolean healed = false;
        final int version;
        final int total;
        final int xp;
        synchronized (SlideManager.instance) {
            // A known total, xp and save before the round, from which the expected end values are
            // derived.
            GameState.totalScore = 1000;
            GameState.xp = 10;
            GameData.save();
            final WaveManager waves = (WaveManager)get(boss, "director");
            final Vector points = (Vector)get(waves, "projectiles");
            // The boss starts with 20 lives, one lost per cleared set.
            assertEquals(20, waves.lives);
            boolean clear = false;
            for (int frame = 0; frame < 60000 && !boss.won; frame++) {
                final int lives = waves.lives;
                final int sets = points.size();
                if (sets > 0 && clear) {
                    if (sets > 1) {
                        final AnimatedSprite one = (AnimatedSprite)points.elementAt(0);
                        // The shot's corner goes 15 left of and 20 above the point.
                        shoot(boss, one.positionX - 15, one.positionY - 20);
                        step(boss);
                        assertEquals(lives, waves.lives);
                        assertEquals(sets - 1, points.size());
                    }
                    for (int i = 0; i < points.size(); i++) {
                        final AnimatedSprite point = (AnimatedSprite)points.elementAt(i);
                        shoot(boss, point.positionX - 15, point.positionY - 20);
                    }
                    final int score = boss.score;
                    step(boss);
                    assertEquals(lives - 1, waves.lives);
                    assertTrue(points.isEmpty());
                    assertEquals(boss.won ? 10000 : 0, boss.score - score);
                    clear = false;
                    continue;
                }
                final int items = boss.units.size();
                final int damage = step(boss);
                if (sets == 0 && !points.isEmpty()) { // 0 fire attack, 1 minions, 4 heal (not at full lives)
                    final int state = ((Integer)get(waves, "state")).intValue();
                    // A heal also counts as seen at full lives.
                    clear = state == 0 ? attacked : state == 1 ? minions : healed || waves.lives == 20;
                }
                if (waves.lives > lives) {
                    // A heal adds at most 3 lives and never goes above 20.
                    assertTrue("heal " + (waves.lives - lives), waves.lives - lives <= 3 && waves.lives <= 20);
                    healed = true;
                }
                else if (boss.units.size() > items) {
                    final int spawned = boss.units.size() - items;
                    assertTrue("minions " + spawned, spawned >= 4 && spawned <= 6);
                    minions = true;
                }
                else if (sets > 0 && points.isEmpty()) { // the fire attack went through
                    assertEquals(lives, waves.lives);
                    // The fire attack does 640 to 750 damage plus up to 50 for each unit present.
                    assertTrue("damage " + damage, damage >= 640 && damage <= 750 + 50 * items);
                    assertTrue(((Boolean)get(boss.fade, "active")).booleanValue());
                    set(boss.fade, "active", Boolean.FALSE);
                    attacked = true;
                }
            }
            assertTrue(boss.won);
            assertTrue(minions);
            assertTrue(attacked);
            assertTrue(healed);
            boss.paint(Image.createImage(320, 240).getGraphics());
            // Each bonus earned adds 500 to the total; the xp bonuses are 225, 200 and 175
            // respectively.
            total = 1000 + boss.score + (boss.firstBlood ? 500 : 0) + (boss.protector ? 500 : 0) + (boss.flagRaised ? 500 : 0);
            xp = 10 + boss.xp + (boss.firstBlood ? 225 : 0) + (boss.protector ? 200 : 0) + (boss.flagRaised ? 175 : 0);
            // Read before leaving the lock, so the end-of-game save comes after it.
            version = saves();
        }
        // the end of the game: the bonuses once, one save, the score entry with the total
        awaitSlide(7);
        final Screen entry = current();
        // After a further second the entry screen must still be the same object, with the bonuses
        // applied only once.
        Emulator.sleep(1000);
        synchronized (SlideManager.instance) {
            assertSame(entry, current());
            assertEquals(total, GameState.totalScore);
            assertEquals(xp, GameState.xp);
            assertEquals(total, get(entry, "score"));
            // Exactly one save since the version was read.
            assertEquals(version + 1, saves());
            // The in-memory values are cleared so that load must bring back the saved total and
            // hasSave flag.
            GameState.totalScore = 0;
            GameData.hasSave = false;
            GameData.load();
            assertEquals(total, GameState.totalScore);
            assertTrue(GameData.hasSave);
        }
    }
}
