/*
 * Plays races through the harness and real time: the level file places the cars and gates, the
 * countdown starts the race, players drive with on-screen buttons, the computer drives car two in
 * one-player races, gates count laps, ten laps end a race and unlock levels, back pauses, walls
 * and barriers react to hits, and level 6 has a plane by day. Bodies are moved with setTransform
 * to fake driving, and the looper is advanced so the physics world steps.
 */
package com.welnetia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.obrerel.activity.GameHarness;
import com.welnetia.base.GameData;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;

public class GameSceneTest extends GameHarness {
	/**
	 * Camera-pixel points inside the race's gates; a full lap passes END2A, then END1A, then
	 * END1B.
	 */
	private static final float[] END1A = { 100, 290 };
	private static final float[] END1B = { 100, 370 };
	private static final float[] END2A = { 500, 510 };

	/** Starts a race of the level from level select, with one or two players, past its countdown. */
	private GameScene race(final int pPlayers, final int pLevel) {
		launch();
		// 300,300 picks one player on the menu and 300,200 two; LoadLevel then opens the level
		// directly, and 3100 ms covers the three one-second countdown steps.
		tap(300, pPlayers == 1 ? 300 : 200);
		SceneManager.getInstance().LoadLevel(pLevel, 1);
		advance(3100);
		return (GameScene) scene();
	}

	/** A sound of the game's, stopped, so that a test sees whether it plays next. */
	private static Sound quiet(final String pName) {
		// Reads the static sound from SFXManager and pauses it, so isPlaying later shows whether
		// the race played it again.
		final Sound sound = field(SFXManager.class, pName);
		sound.pause();
		return sound;
	}

	private static void moveTo(final Body pBody, final float[] pPoint) {
		// Dividing by 32 turns pixels into physics units, so 100,290 becomes 3.125,9.0625; 20 ms
		// lets the world step and report the gate.
		pBody.setTransform(pPoint[0] / 32, pPoint[1] / 32, 0);
		advance(20);
	}

	private static void lap(final Body pBody) {
		moveTo(pBody, END2A);
		moveTo(pBody, END1A);
		moveTo(pBody, END1B);
	}

	/** The race looks at the scores at most every 200 ms of wall-clock time. */
	private static void letTheRaceCheckTheScores() throws InterruptedException {
		// The wait is real time because the race's score check follows the wall clock, which
		// idling the looper does not move; the 20 ms then runs a frame that does the check.
		Thread.sleep(250);
		advance(20);
	}

	private static String text(final GameScene pRace, final String pName) {
		return ((Text) field(pRace, pName)).getText().toString();
	}

	@Test
	public void theRaceIsBuiltFromTheLevelFileAndStartsAfterTheCountdown() {
		launch();
		tap(300, 300);
		// The sounds are paused before the second tap opens level 1, so their playing shows the
		// countdown started them.
		final Sound timer = quiet("sTimerSound");
		final Sound start = quiet("sStartSound");
		tap(300, 300);
		final GameScene race = (GameScene) scene();
		final AnimatedSprite car = field(race, "car");
		final AnimatedSprite countdown = field(race, "mDownStart");
		// The player's car starts at 50,428 and car two at x 110, as level 1's file places them.
		assertEquals(50, car.getX(), 0.01f);
		assertEquals(428, car.getY(), 0.01f);
		assertEquals(110, race.car2.getX(), 0.01f);
		assertEquals(END1B[1], race.mEnd1bSprite.getY(), 0.01f);
		// The countdown shows tile 1, then 2 and 3 a second apart; the start sound plays with tile
		// 3, but gamestart turns true only a second later, when the countdown hides.
		assertEquals(1, countdown.getCurrentTileIndex());
		assertTrue(timer.isPlaying());

		advance(1000);
		assertEquals(2, countdown.getCurrentTileIndex());
		advance(1000);
		assertEquals(3, countdown.getCurrentTileIndex());
		assertTrue(start.isPlaying());
		assertFalse((Boolean) field(race, "gamestart"));
		advance(1000);
		assertTrue((Boolean) field(race, "gamestart"));
		assertFalse(countdown.isVisible());

		// LoadLevel called from inside a race builds each of levels 2 to 6, and car two starts at
		// x 110 on all of them.
		for (int level = 2; level <= 6; level++) {
			SceneManager.getInstance().LoadLevel(level, 1);
			assertEquals(level, (int) (Integer) field(scene(), "mLevel"));
			assertEquals(110, ((GameScene) scene()).car2.getX(), 0.01f);
		}
	}

	@Test
	public void playerOneDrivesWithTheLowerButtons() {
		final GameScene race = race(1, 1);
		final AnimatedSprite car = field(race, "car");
		// 505,55 is player one's lower accelerate button; held for a second it moves the car more
		// than 50 pixels up while x stays within half a pixel.
		touch(MotionEvent.ACTION_DOWN, 505, 55);
		advance(1000);
		touch(MotionEvent.ACTION_UP, 505, 55);
		assertTrue(car.getY() > 428 + 50);
		assertEquals(50, car.getX(), 0.5f);

		// 72,55 turns one way: tile 1, smoke on, the first track mark at the car's y, and the
		// rotation below -10 after 500 ms; on release the tile returns to 0 and smoke stops.
		touch(MotionEvent.ACTION_DOWN, 72, 55);
		assertEquals(1, car.getCurrentTileIndex());
		assertTrue(race.car1SmokeParticleSystem.isParticlesSpawnEnabled());
		final Sprite firstTrack = ((ArrayList<Sprite>) field(race, "mTracks")).get(0);
		assertEquals(car.getY(), firstTrack.getY(), 0.01f);
		advance(500);
		assertTrue(car.getRotation() < -10);
		touch(MotionEvent.ACTION_UP, 72, 55);
		assertEquals(0, car.getCurrentTileIndex());
		assertFalse(race.car1SmokeParticleSystem.isParticlesSpawnEnabled());

		final float heading = car.getRotation();
		// 224,55 turns the other way, showing tile 2 and raising the rotation by more than 10.
		touch(MotionEvent.ACTION_DOWN, 224, 55);
		assertEquals(2, car.getCurrentTileIndex());
		advance(500);
		assertTrue(car.getRotation() > heading + 10);
	}

	@Test
	public void playerTwoDrivesWithTheUpperButtonsWhilePlayerOneDrives() {
		final GameScene race = race(2, 1);
		final AnimatedSprite car = field(race, "car");
		// The second finger holds car two's upper accelerate button at 95,945 while the first
		// stays on 505,55, so both cars climb together.
		touch(MotionEvent.ACTION_DOWN, 505, 55);
		secondFinger(MotionEvent.ACTION_POINTER_DOWN, 505, 55, 95, 945);
		advance(1000);
		assertTrue(car.getY() > 428 + 50);
		assertTrue(race.car2.getY() > 428 + 50);
		secondFinger(MotionEvent.ACTION_POINTER_UP, 505, 55, 95, 945);
		touch(MotionEvent.ACTION_UP, 505, 55);

		// 528,945 is car two's turn button, working as 72,55 does for car one.
		touch(MotionEvent.ACTION_DOWN, 528, 945);
		assertEquals(1, race.car2.getCurrentTileIndex());
		assertTrue(race.car2SmokeParticleSystem.isParticlesSpawnEnabled());
		advance(500);
		assertTrue(race.car2.getRotation() < -10);
		touch(MotionEvent.ACTION_UP, 528, 945);
		assertEquals(0, race.car2.getCurrentTileIndex());
	}

	@Test
	public void theComputerDrivesCarTwoRoundThePathTurnedAtTheCorners() {
		// With one player, car two follows a path: up to y 865 facing 90, across to x 515 facing
		// 180 either way, and back round to finish a lap facing 0 by about 20 seconds.
		final GameScene race = race(1, 1);
		assertEquals(110, race.car2.getX(), 0.01f);
		advance(4000);
		assertEquals(865, race.car2.getY(), 0.5f);
		assertEquals(90, race.car2.getRotation(), 0.5f);
		advance(4000);
		assertEquals(515, race.car2.getX(), 0.5f);
		assertEquals(180, Math.abs(race.car2.getRotation()), 0.5f);
		advance(12000);
		assertEquals("Lap: 1/10", text(race, "upText"));
		assertEquals(0, race.car2.getRotation(), 0.5f);
	}

	@Test
	public void aLapCountsOnlyThroughTheGatesInOrder() {
		// upText counts car two's laps and downText car one's; starting at END1B counts nothing,
		// END1A then END1B counts the first lap, and a second lap needs END2A first.
		final GameScene race = race(2, 1);
		moveTo(race.car2Body, END1B);
		assertEquals("Lap: 0/10", text(race, "upText"));
		moveTo(race.car2Body, END1A);
		moveTo(race.car2Body, END1B);
		assertEquals("Lap: 1/10", text(race, "upText"));
		moveTo(race.car2Body, END1A);
		moveTo(race.car2Body, END1B);
		assertEquals("Lap: 1/10", text(race, "upText"));
		lap(race.car2Body);
		assertEquals("Lap: 2/10", text(race, "upText"));
		assertEquals("Lap: 0/10", text(race, "downText"));
	}

	@Test
	public void tenLapsEndTheRaceAndAOnePlayerWinUnlocksTheNextLevel() throws Exception {
		final GameScene race = race(1, 1);
		final Body car = field(race, "carBody");
		for (int i = 0; i < 9; i++) {
			lap(car);
		}
		// After nine laps the final-lap text sits at x 300.
		letTheRaceCheckTheScores();
		assertEquals(300, ((Text) field(race, "finalLapDownText")).getX(), 0.01f);
		lap(car);
		letTheRaceCheckTheScores();
		assertEquals("Lap: 10/10", text(race, "downText"));
		// The lower board shows tile 0 and the upper tile 1; a one-player win raises the highest
		// open level from 1 to 2.
		final AnimatedSprite lower = field(race, "winloseDownMenu");
		final AnimatedSprite upper = field(race, "winloseUpMenu");
		assertTrue(lower.isVisible());
		assertEquals(0, lower.getCurrentTileIndex());
		assertEquals(1, upper.getCurrentTileIndex());
		assertEquals(2, GameData.getInstance().getUserMaxlevel());
		advance(1000);
		// Back after the result brings the board to x 300.
		back();
		assertEquals(300, ((Sprite) field(race, "boardMenu")).getX(), 0.01f);

		// Winning an early level again keeps the levels opened after it.
		activity.getSharedPreferences(GameData.MYPREFS, 0).edit().putInt("unlockedLevels", 5).commit();
		// race launches again and reads 5 from the preferences; winning level 1 leaves it at 5,
		// both in GameData and in level select.
		final Body again = field(race(1, 1), "carBody");
		for (int i = 0; i < 10; i++) {
			lap(again);
		}
		letTheRaceCheckTheScores();
		launch();
		assertEquals(5, GameData.getInstance().getUserMaxlevel());
		tap(300, 300);
		assertEquals(5, ((levelSelectScene) scene()).unlockedlevel);
	}

	@Test
	public void aTwoPlayerRaceUnlocksNothingWhoeverWins() throws Exception {
		// Car two wins a two-player race: the upper board shows tile 0, the lower tile 1, and the
		// upper board reaches x 300 a second later.
		GameScene race = race(2, 1);
		for (int i = 0; i < 10; i++) {
			lap(race.car2Body);
		}
		letTheRaceCheckTheScores();
		assertEquals(0, ((AnimatedSprite) field(race, "winloseUpMenu")).getCurrentTileIndex());
		assertEquals(1, ((AnimatedSprite) field(race, "winloseDownMenu")).getCurrentTileIndex());
		advance(1000);
		assertEquals(300, ((Sprite) field(race, "boardUpMenu")).getX(), 0.01f);

		// Car one winning a two-player race shows tile 0 below, yet the highest open level stays
		// at 1.
		race = race(2, 1);
		final Body car = field(race, "carBody");
		for (int i = 0; i < 10; i++) {
			lap(car);
		}
		letTheRaceCheckTheScores();
		assertEquals(0, ((AnimatedSprite) field(race, "winloseDownMenu")).getCurrentTileIndex());
		assertEquals(1, GameData.getInstance().getUserMaxlevel());
	}

	@Test
	public void backPausesTheRaceUntilBackAgainAndTheBoardRestartsOrLeaves() {
		final GameScene race = race(1, 1);
		// One second into the race back slides the board to x 300 and freezes both cars: car two's
		// y stays put and accelerating leaves car one at 428.
		advance(1000);
		back();
		advance(1000);
		final Sprite board = field(race, "boardMenu");
		assertEquals(300, board.getX(), 0.01f);
		final float y = race.car2.getY();
		touch(MotionEvent.ACTION_DOWN, 505, 55);
		advance(1000);
		touch(MotionEvent.ACTION_UP, 505, 55);
		assertEquals(y, race.car2.getY(), 0);
		assertEquals(428, ((AnimatedSprite) field(race, "car")).getY(), 0.01f);

		// Back again slides the board off to a negative x and car two moves on.
		back();
		advance(1000);
		assertTrue(board.getX() < 0);
		assertTrue(race.car2.getY() > y);

		back();
		advance(1000);
		// 425,175 on the board builds a new race that begins its countdown from tile 1 with car
		// two at x 110.
		tap(425, 175);
		final GameScene again = (GameScene) scene();
		assertNotSame(race, again);
		assertEquals(1, ((AnimatedSprite) field(again, "mDownStart")).getCurrentTileIndex());
		assertEquals(110, again.car2.getX(), 0.01f);

		back();
		advance(1000);
		// 175,175 leaves for level select, and the race's background atlas is no longer loaded to
		// hardware.
		tap(175, 175);
		assertTrue(scene() instanceof levelSelectScene);
		assertFalse(((BitmapTextureAtlas) field(again, "GameBackgroundTextureAtlas")).isLoadedToHardware());
	}

	@Test
	public void aHardHitOnAWallSpraysMudAtTheContactPoint() {
		final GameScene race = race(1, 1);
		touch(MotionEvent.ACTION_DOWN, 505, 55);
		// Holds accelerate and checks every 100 ms, up to 6 seconds, until the mud emitter's
		// centre y is no longer below 0; it then sits at the top wall near y 980 and near the
		// car's x.
		for (int i = 0; i < 60 && race.ppe.getCenterY() < 0; i++) {
			advance(100);
		}
		assertEquals(980, race.ppe.getCenterY(), 1);
		assertEquals(50, race.ppe.getCenterX(), 12);
		assertTrue(race.particleSystem.isParticlesSpawnEnabled());
		// Spawning stops again within 200 ms of the hit.
		advance(200);
		assertFalse(race.particleSystem.isParticlesSpawnEnabled());
	}

	@Test
	public void aHardHitOnABarrierCrashesAndBoxesArePushed() {
		final GameScene race = race(1, 1);
		final Body car = field(race, "carBody");
		final Sound crash = quiet("sCrashwallSound");
		// Placed at 300,700 and driven up at 8 per second, the car hits a barrier hard enough to
		// play the crash sound.
		moveTo(car, new float[] { 300, 700 });
		car.setLinearVelocity(0, 8);
		advance(500);
		assertTrue(crash.isPlaying());

		final TMXTiledMap map = field(race, "mTMXTiledMap");
		Sprite box = null;
		// The box is a plain 40 by 40 Sprite in the map's first layer; if several match, the last
		// one is kept.
		for (final IEntity child : (ArrayList<IEntity>) field(map.getTMXLayers().get(0), "mChildren")) {
			if (child.getClass() == Sprite.class && child.getWidth() == 40 && child.getHeight() == 40) {
				box = (Sprite) child;
			}
		}
		assertEquals(300, box.getX(), 0.01f);
		// Driven right from 240,45, the car pushes the box from x 300 past 310.
		moveTo(car, new float[] { 240, 45 });
		car.setLinearVelocity(8, 0);
		advance(500);
		assertTrue(box.getX() > 310);
	}

	@Test
	public void levelSixHasAPlaneFlyingOverByDayOnly() {
		// On level 6 the plane sprite hangs from its shadow; the sound is silent at 1800 ms and
		// plays by 2100 ms, with the shadow then above y -290 and left of x 500.
		final GameScene race = race(1, 6);
		final Sound plane = quiet("sPlaneSound");
		final Sprite shadow = field(race, "mPlaneShadowSprite");
		assertSame(shadow, ((Sprite) field(race, "mPlaneSprite")).getParent());
		advance(1800);
		assertFalse(plane.isPlaying());
		advance(300);
		assertTrue(shadow.getY() > -290 && shadow.getX() < 500);
		assertTrue(plane.isPlaying());

		// With night mode on, level 6 builds no plane shadow, though it is still a GameScene.
		GameData.getInstance().setNightmode(true);
		SceneManager.getInstance().LoadLevel(6, 1);
		assertNull(field(scene(), "mPlaneShadowSprite"));
		assertSame(race.getClass(), scene().getClass());
	}
}
