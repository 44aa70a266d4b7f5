// Stand-in for AndEngine's HUD: the game only declares a field of it.
package org.anddev.andengine.engine.camera.hud;

public class HUD {
}
