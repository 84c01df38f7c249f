/*
 * Draws a level tile with two children: a lock icon and a centred "Win Track N to unlock" hint
 * built from unlockNo. It keeps a locked flag, which setLocked applies to the visibility of both
 * children together.
 */
package com.welnetia.scene;

import com.welnetia.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;

public class LevelSprite extends Sprite {

    //region LevelSprite
    private Sprite Lock;
    private Text unlock_info;
    private boolean isLocked;

    public LevelSprite(float x, float y, ITextureRegion pItexture, int levelNo, int unlockNo) {
        super(x, y, pItexture,  ResourcesManager.getInstance().vbom);
        // Placed at the tile's horizontal centre, at y 40 in the tile's local coordinates.
        unlock_info = new Text(this.getWidth() * 0.5f, 40f, ResourcesManager.getInstance().font,"Win Track " + String.valueOf(unlockNo) + "\nto unlock", ResourcesManager.getInstance().vbom);
        unlock_info.setHorizontalAlign(HorizontalAlign.CENTER);
        this.attachChild(unlock_info);

        // Only level 2 moves the hint, by +33 on y, so it goes from 40 to 73.
        if(levelNo == 2) {
            unlock_info.setPosition(unlock_info.getX(), unlock_info.getY() + 33f);
        }
        // Horizontally centred, at 55% of the tile's height.
        Lock = new Sprite(this.getWidth() * 0.5f, this.getHeight() * 0.55f, ResourcesManager.getInstance().mLockRegion, ResourcesManager.getInstance().vbom);
        // The lock starts hidden, but the text starts visible until setLocked is called.
        Lock.setVisible(false);
        this.attachChild(Lock);
        isLocked = false;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * After this call the lock and the hint are both shown when locked and both hidden when
     * unlocked.
     */
    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
        if(this.isLocked) {
            Lock.setVisible(true);
            unlock_info.setVisible(true);
        }
        else {
            Lock.setVisible(false);
            unlock_info.setVisible(false);
        }
    }

    /**
     * Returns the hint Text itself, so callers can change its text or position directly.
     */
    public Text getUnlock_info() {
        return unlock_info;
    }
    //endregion
}
