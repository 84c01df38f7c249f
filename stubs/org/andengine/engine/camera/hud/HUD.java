package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's HUD: a scene in camera coordinates that the camera updates and that
 * gets each touch before the engine's scene does.
 */
public class HUD extends Scene {
}
