/*
 * Implements a looping, slot-machine style scroll menu that runs along one axis. Drags and
 * animations move an invisible dummy entity, and each coordinate set on it runs scroller. scroller
 * shifts a binder that holds one fixed holder per item, and rotates the items through those
 * holders whenever the binder passes one margin, so the list never runs out. Each binder move
 * reports how far the focus is off centre to onFocusOffset. Releases and taps snap the dummy to a
 * multiple of margin2 with a cubic-out modifier, and onSettle fires when it ends. A list of two or
 * fewer items is never built and ignores touches.
 */
package com.welnetia.scene;

import com.welnetia.manager.ResourcesManager;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.clip.ClipEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseCubicOut;

/***
 * Creates an Arcade-like SlotMachine Scrolling Menu.
 * <p />
 * A custom Entity for use with AndEngine<br>
 */
public class LoopScrollMenu extends ClipEntity {

	/**
	 * The caller's own list, reordered in place by rotate, so index i always names the item now
	 * sitting in holder slot i.
	 */
	private final ArrayList<IEntity> menuList;

	private float menuScale;

	private final float midX;

	private final float midY;

	private float touchSensitivity;

	private float flick;

	/**
	 * The binder's distance from the centre measured in margins, last set by focusOffset; its
	 * absolute value also serves as the snap-back duration in seconds.
	 */
	private float binderOffset;

	private ILoopScrollMenuListener listener;

	private final Entity background;

	private boolean touchToFocus;

	/**
	 * Five dummy coordinates, oldest first, sampled every 0.02 s by touchLogger while a finger is
	 * down.
	 */
	private final float[] touchLog;

	/**
	 * Set when a press lands on an item while no animation is running, so the release may count as
	 * a tap.
	 */
	private boolean isStatic = false;

	private int itemCount;

	/**
	 * Multiplier kept from setMaxJitter; maxJitter is 10% of margin times this value.
	 */
	private float adjustment;

	private float maxJitter;

	private float onTouchDownX;

	private float onTouchDownY;

	private float onDummyDownX;

	private float onDummyDownY;

	/**
	 * Wrap correction added to the dummy coordinate; scroller changes it only in steps of margin2.
	 */
	private float offsetter;

	/**
	 * Spacing unit: mid / (items shown - 1), for example 300 / (3 - 1) = 150.
	 */
	private float margin;

	/**
	 * Twice margin; this is the wrap step in scroller and the snap grid in flinger.
	 */
	private float margin2;

	private float flingStrength;

	private float flingSensitivity;

	private final Entity binder;

	/**
	 * Carries the raw scroll position; touches and modifiers move it, and its overridden setters
	 * drive everything else.
	 */
	private final Entity dummy;

	private final MoveYModifier band;

	private final MoveXModifier bandX;

	private final int menuCount;

	/**
	 * One fixed slot per item, spaced along the axis; items move between slots while the slots
	 * stay in place.
	 */
	private final ArrayList<IEntity> holderList;

	/**
	 * Middle slot, (n - 1) / 2: five items give 2 and four give 1.
	 */
	private final int focusIndex;

	/**
	 * Ensures move and up events act only after this entity has seen the matching down.
	 */
	private boolean registerDown = false;

	private boolean isH;

	private float PaddingD;

	/**
	 * While true, attachChild adds to this entity itself; otherwise it redirects to background.
	 */
	private boolean self;

	public LoopScrollMenu(ArrayList<IEntity> pMenuList, float pX, float pY,
			float pWidth, float pHeight, boolean isHorizontal, float PaddingDis) {
		super(pX, pY, pWidth, pHeight);

		this.menuList = pMenuList;
		this.holderList = new ArrayList<IEntity>();
		this.menuCount = this.menuList.size(); // total item count
		// Integer division rounds down, so an even count puts the focus just before the middle.
		this.focusIndex = (this.menuCount - 1) / 2;

		this.midX = pWidth * 0.5f;
		this.midY = pHeight * 0.5f;

		this.background = new Entity();
		this.touchLog = new float[5];
		this.isH = isHorizontal;
		this.PaddingD = PaddingDis;

		this.binder = new Entity(this.midX, this.midY) {

			@Override
			public void setY(final float pY) {
				// focusOffset runs before the move takes effect, and it uses the incoming value,
				// not getY().
				focusOffset(pY);
				super.setY(pY);
			}

			@Override
			public void setX(final float pX) {
				focusOffset(pX);
				super.setX(pX);
			}
		};
		this.dummy = new Entity(0, 0) {
			@Override
			public void setY(final float pY) {
				// Every dummy move, from a drag or a modifier, passes through scroller before it
				// is stored.
				scroller(pY);
				super.setY(pY);
			}

			@Override
			public void setX(final float pX) {
				scroller(pX);
				super.setX(pX);
			}
		};
		this.band = new MoveYModifier(0.01f, 0, 0, EaseCubicOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// Both modifiers are reused for every snap; finishing one reports the settled
				// order and focus slot.
				onSettle(menuList, focusIndex);
				super.onModifierFinished(pItem);
			}
		};

		this.bandX = new MoveXModifier(0.01f, 0, 0, EaseCubicOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				onSettle(menuList, focusIndex);
				super.onModifierFinished(pItem);
			}
		};

		final ITimerCallback touchLoggerCallback = new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				for (int i = 0; i < 4; i++) {
					LoopScrollMenu.this.touchLog[i] = LoopScrollMenu.this.touchLog[i + 1];
				}
				// Appends the newest sample, so touchLog[4] - touchLog[0] spans about four
				// intervals, roughly 0.08 s.
				LoopScrollMenu.this.touchLog[4] = LoopScrollMenu.this.isH
						? LoopScrollMenu.this.dummy.getX()
						: LoopScrollMenu.this.dummy.getY();
			}
		};

		this.touchLogger = new TimerHandler(0.02f, true, touchLoggerCallback);
		// With two or fewer items nothing is attached or positioned, and onAreaTouched returns
		// false at once.
		if (this.menuCount > 2) {
			this.init();
		}
	}

	private final TimerHandler touchLogger;

	private void init() {
		// Lets the attachChild calls below reach this entity instead of the background.
		this.self = true;
		for (int i = 0; i < this.menuCount; i++) {
			this.holderList.add(new Entity());
			this.holderList.get(i).attachChild(this.menuList.get(i));
			// The tag records the original index; reset and getFocusedItemIndex rely on it after
			// rotations.
			this.menuList.get(i).setTag(i);
			this.menuList.get(i).setCullingEnabled(true);
			this.binder.attachChild(this.holderList.get(i));
		}
		// Raising the focus holder's z-index and sorting makes it draw above its neighbours.
		this.holderList.get(this.focusIndex).setZIndex(this.menuCount + 10);
		this.binder.sortChildren();
		// background is attached first, so entities redirected into it draw beneath the menu.
		this.attachChild(this.background);
		this.attachChild(this.binder);
		this.attachChild(this.dummy);
		this.setMenuScale(0.8f);
		// Must come before setMaxJitter, which reads the margin this call computes.
		this.setItemsShown(3);
		this.setSensitivity(1);
		this.setMaxJitter(1);
		this.setFlingSensitivity(this.midX * 0.3f);
		this.setTouchToFocus(true);
		this.self = false;
		this.reset();
	}

	/**
	 * Moves the binder with the dummy and wraps the items around when
	 * the offset passes one margin.
	 */
	private void scroller(final float padding) {
	    if(isH) {
	        if (this.offsetter + padding > this.margin) {
	            this.offsetter -= this.margin2;
	            this.rotate(1);
	        } else if (this.offsetter + padding < -this.margin) {
	            this.offsetter += this.margin2;
	            this.rotate(-1);
	        }
	        this.binder.setX(this.offsetter + padding + this.midX);
	    } else {
            if (this.offsetter + padding > this.margin) {
                this.offsetter -= this.margin2;
                this.rotate(1);
            } else if (this.offsetter + padding < -this.margin) {
                this.offsetter += this.margin2;
                this.rotate(-1);
            }
            this.binder.setY(this.offsetter + padding + this.midY);
	        
	    }

	}

	private void rotate(final int pStep) {
		// A step of 1 moves the last item to index 0, and -1 moves the first item to the end.
		Collections.rotate(this.menuList, pStep);
		for (int i = 0; i < this.menuCount; i++) {
			// The item is detached from its old holder first, because an AndEngine entity that
			// still has a parent cannot be attached elsewhere.
			this.menuList.get(i).detachSelf();
			this.holderList.get(i).attachChild(this.menuList.get(i));
		}
	}

	private void flinger(final float pDistance, final float time) {
		if(isH) {
	        // Snaps the target to the margin2 grid. Example: margin2 300, dummy at 130 and
	        // distance 0 gives round(0.43) = 0, so the dummy returns to 0.
	        final float finalDummyX = Math.round((this.dummy.getX() + pDistance) / this.margin2) * this.margin2;
	        // The extra 0.001 s keeps the duration above zero when time is 0, for example when
	        // binderOffset is 0.
	        this.bandX.reset(time + 0.001f, this.dummy.getX(), finalDummyX);
	        this.dummy.registerEntityModifier(this.bandX);
		}else {
	         final float finalDummyY = Math.round((this.dummy.getY() + pDistance) / this.margin2) * this.margin2;
	         this.band.reset(time + 0.001f, this.dummy.getY(), finalDummyY);
	         this.dummy.registerEntityModifier(this.band);
		}

	}

	private void focusOffset(final float padding) {
	    if(isH) {
	        // Example: margin 150 and binder x at midX + 75 give an offset of 0.5.
	        this.binderOffset = (padding - this.midX)/ this.margin;
	        this.onFocusOffset(this.holderList, this.binderOffset);
	    }else {
	        this.binderOffset = (padding - this.midY) / this.margin;
	        this.onFocusOffset(this.holderList, this.binderOffset);
	    }

	}

	/**
	 * Returns the index of the touched item, or the item count if none was hit.
	 */
	private int getTouchedHolder(final float pX, final float pY) {
		// Returns the first hit in slot order; contains receives the scene coordinates from the
		// touch event.
		for (int i = 0; i < this.menuCount; i++) {
			if (this.menuList.get(i).contains(pX, pY)) {
				return i;
			}
		}
		return this.menuCount;
	}

	protected float abs(final float pFloat) {
		return pFloat < 0 ? -pFloat : pFloat;
	}

	public void debug() {
		this.binder.attachChild(new Rectangle(0, 0, 5, 300, ResourcesManager.getInstance().vbom));
		this.dummy.attachChild(new Rectangle(0, 0, 5, 300, ResourcesManager.getInstance().vbom));
	}

	public void setFlingSensitivity(final float pSensitivity) {
		this.flingSensitivity = pSensitivity;
	}

	public float getFlingSensitivity() {
		return this.flingSensitivity;
	}

	public void setFlingStrength(final float pStrength) {
		this.flingStrength = pStrength;
	}

	public float getFlingStrength() {
		return this.flingStrength;
	}

	public void setSensitivity(final float pSensitivity) {
		this.touchSensitivity = pSensitivity;
	}

	public float getSensitivity() {
		return this.touchSensitivity;
	}

	public void setMaxJitter(final float pAdjustment) {
		this.adjustment = pAdjustment;
		this.maxJitter = (this.margin * .1f) * this.adjustment;
	}

	public float getMaxJitter() {
		// Returns the multiplier passed to setMaxJitter, not the computed distance.
		return this.adjustment;
	}

	/**
	 * Empty hook, called on every binder move with the holders and binderOffset.
	 */
	public void onFocusOffset(final ArrayList<IEntity> pMenuList,
			final float pOffset) {
	}

	public void onSettle(final ArrayList<IEntity> pMenuList,
			final int pFocusItemIndex) {
	}

	public IEntity getFocusedItem() {
		return this.menuList.get(this.focusIndex);
	}

	public int getFocusIndex() {
		return this.focusIndex;
	}

	public int getFocusedItemIndex() {
		// The tag holds the original index set in init, so it stays stable however the list has
		// rotated.
		return this.getFocusedItem().getTag();
	}

	public void registerListener(final ILoopScrollMenuListener pListener) {
		this.listener = pListener;
	}

	public void setItemsShown(final int pItemCount) {
		// Larger counts are ignored. itemCount rounds down to odd (4 becomes 3), but margin and
		// fling strength use the raw count: 4 gives margin mid / 3 and fling strength 1.5.
		if (pItemCount <= this.menuCount) {
			this.itemCount = pItemCount;
			this.itemCount = ((pItemCount % 2) != 0) ? pItemCount
					: pItemCount - 1;
			this.setMargin(pItemCount);

			this.setFlingStrength((pItemCount - 1) * 0.5f);
		}
	}

	public int getItemCount() {
		return this.itemCount;
	}

	public void setMenuScale(final float pScale) {
		this.menuScale = pScale;
		for (int i = 0; i < this.menuCount; i++) {
			this.setItemScale(i, this.menuScale);
		}
	}

	public float getMenuScale() {
		return this.menuScale;
	}

	/**
	 * Empty hook, called per slot by setMenuScale and setMargin.
	 */
	public void setItemScale(final int index, final float pScale) {
	}


	public void setMargin(final int pItemCount) {
	    if(isH) {
	        this.margin = this.midX / (pItemCount - 1);
	        this.margin2 = this.margin * 2;
	        for (int i = 0; i < this.menuCount; i++) {
	            // Slot i sits at (i - focusIndex) * margin * PaddingD, so the focus slot lies at
	            // the binder origin. Example: five items, margin 150, PaddingD 1 gives -300, -150,
	            // 0, 150, 300.
	            this.holderList.get(i).setPosition((i * this.margin*PaddingD) - (this.margin*PaddingD * this.focusIndex) ,0);
	            this.setItemScale(i, this.menuScale);
	        }
	    }else {
	        this.margin = this.midY / (pItemCount - 1);
	        this.margin2 = this.margin * 2;
	        for (int i = 0; i < this.menuCount; i++) {
	            this.holderList.get(i).setPosition(0, (i * this.margin*PaddingD) - (this.margin*PaddingD * this.focusIndex));
	            this.setItemScale(i, this.menuScale);
	        }
	    }

	}

	public float getMargin() {
		return this.margin;
	}

	public void setTouchToFocus(final boolean pBoolean) {
		this.touchToFocus = pBoolean;
	}

	public boolean isTouchToFocus() {
		return this.touchToFocus;
	}



	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // A menu of two or fewer items was never built, so it takes no touch.
        if (this.menuCount <= 2) {
            return false;
        }
        // Scene coordinates are used here; the local ones passed in are ignored.
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        if(isH) {
            if (pSceneTouchEvent.isActionDown()) {
                this.registerDown = true;
                /* stops a running settle animation instead of selecting an item */
                if (this.dummy.getEntityModifierCount() > 0) {
                    this.dummy.unregisterEntityModifier(this.bandX);
                } else {
                    if (this.getTouchedHolder(x,y) < this.menuCount) {
                        this.isStatic = true;
                        if (this.getTouchedHolder(x,y) == this.focusIndex && this.listener != null) {
                            this.listener.onMenuItemPressed(this);
                        }
                    }
                }

                this.onTouchDownX = x;
                this.onDummyDownX = this.dummy.getX();
                // Filling the log with the start position makes the flick read 0 until fresh
                // samples arrive.
                for (int i = 0; i < 5; i++) {
                    this.touchLog[i] = this.onDummyDownX;
                }
                this.registerUpdateHandler(this.touchLogger);
            }

            if (pSceneTouchEvent.isActionMove() && this.registerDown) {
                // The dummy follows the finger's total travel times the sensitivity, which
                // triggers scroller and focusOffset.
                this.dummy.setX(this.onDummyDownX + (x - this.onTouchDownX)
                        * this.touchSensitivity);
            }

            if (pSceneTouchEvent.isActionUp() && this.registerDown) {
                this.registerDown = false;
                /* check if a flick gesture */
                this.unregisterUpdateHandler(this.touchLogger);
                // The flick measures the dummy's travel over the last four samples, and only it
                // decides fling versus tap.
                this.flick = this.touchLog[4] - this.touchLog[0];
                final float touchOffset = (x - this.onTouchDownX)
                        * this.touchSensitivity;
                if ((this.flick > this.flingSensitivity)
                        || (this.flick < -this.flingSensitivity)) {
                    /* flick */
                    this.flinger(this.flingStrength * touchOffset,
                            this.abs(touchOffset) / (this.margin * 2.5f));
                    this.isStatic = false;
                } else {
                    /* touch */
                    if (this.isStatic) {
                        // Movement up to maxJitter still counts as a tap.
                        if ((this.abs(touchOffset)) <= this.maxJitter) {
                            if (this.getTouchedHolder(x,y) == this.focusIndex && this.listener != null) {
                                this.listener.onMenuItemReleased(this);
                            }

                            if (this.touchToFocus
                                    && this.getTouchedHolder(x,y) != this.menuCount) {
                                final int distance = this.focusIndex
                                        - this.getTouchedHolder(x,y);
                                // Brings the tapped slot to the centre. Example: focus 2, tapped
                                // slot 4 gives distance -2, a move of -2 * margin2, over 0.75 s.
                                this.flinger(distance * this.margin2,
                                        (this.abs(distance) * 0.25f) + 0.25f);
                            } else {
                                // A tap that is not on an item, or with touchToFocus off, just
                                // snaps back to the nearest grid point.
                                this.flinger(0, this.abs(this.binderOffset));
                            }
                        } else {
                            this.flinger(0, this.abs(this.binderOffset));
                        }
                        this.isStatic = false;
                    } else {
                        this.flinger(0, this.abs(this.binderOffset));
                    }
                }
            }
        }else {
            // Mirrors the horizontal branch along y, using band in place of bandX.
            if (pSceneTouchEvent.isActionDown()) {
                this.registerDown = true;
                /* stops a running settle animation instead of selecting an item */
                if (this.dummy.getEntityModifierCount() > 0) {
                    this.dummy.unregisterEntityModifier(this.band);
                } else {
                    if (this.getTouchedHolder(x,y) < this.menuCount) {
                        this.isStatic = true;
                        if (this.getTouchedHolder(x,y) == this.focusIndex && this.listener != null) {
                            this.listener.onMenuItemPressed(this);
                        }
                    }
                }

                this.onTouchDownY = y;
                this.onDummyDownY = this.dummy.getY();
                for (int i = 0; i < 5; i++) {
                    this.touchLog[i] = this.onDummyDownY;
                }
                this.registerUpdateHandler(this.touchLogger);
            }

            if (pSceneTouchEvent.isActionMove() && this.registerDown) {
                this.dummy.setY(this.onDummyDownY + (y - this.onTouchDownY)
                        * this.touchSensitivity);
            }

            if (pSceneTouchEvent.isActionUp() && this.registerDown) {
                this.registerDown = false;
                /* check if a flick gesture */
                this.unregisterUpdateHandler(this.touchLogger);
                this.flick = this.touchLog[4] - this.touchLog[0];
                final float touchOffset = (y - this.onTouchDownY)
                        * this.touchSensitivity;
                if ((this.flick > this.flingSensitivity)
                        || (this.flick < -this.flingSensitivity)) {
                    /* flick */
                    this.flinger(this.flingStrength * touchOffset,
                            this.abs(touchOffset) / (this.margin * 2.5f));
                    this.isStatic = false;
                } else {
                    /* touch */
                    if (this.isStatic) {
                        if ((this.abs(touchOffset)) <= this.maxJitter) {
                            if (this.getTouchedHolder(x,y) == this.focusIndex && this.listener != null) {
                                this.listener.onMenuItemReleased(this);
                            }

                            if (this.touchToFocus
                                    && this.getTouchedHolder(x,y) != this.menuCount) {
                                final int distance = this.focusIndex
                                        - this.getTouchedHolder(x,y);
                                this.flinger(distance * this.margin2,
                                        (this.abs(distance) * 0.25f) + 0.25f);
                            } else {
                                this.flinger(0, this.abs(this.binderOffset));
                            }
                        } else {
                            this.flinger(0, this.abs(this.binderOffset));
                        }
                        this.isStatic = false;
                    } else {
                        this.flinger(0, this.abs(this.binderOffset));
                    }
                }
            }
        }
		// Every touch is consumed once the menu is built.
		return true;
	}

	@Override
	public void reset() {
		// Both modifiers are removed, so no pending snap moves the dummy after the reset.
		this.dummy.unregisterEntityModifier(this.bandX);
		this.dummy.unregisterEntityModifier(this.band);
		this.binder.setPosition(this.midX, this.midY);
		this.dummy.setPosition(0, 0);
		this.offsetter = 0;
		// The first item's tag tells how far the list has turned. Example: five items turned by 2
		// put tag 3 first, and rotating by 3 more makes 5, which restores the original order.
		if (this.menuList.get(0).getTag() != 0) {
			this.rotate(this.menuList.get(0).getTag());
		}
		// Reports zero offset so the hook redraws the centred state.
		this.onFocusOffset(this.holderList, 0);

	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (this.self) {
			super.attachChild(pEntity);
		} else {
			// After init, children added from outside go into the background layer, not the clip
			// entity.
			this.background.attachChild(pEntity);
		}
	}

	public void Init(float width) {
		// Stops the flick sampling, then animates the dummy by width, snapped to the margin2 grid.
		this.unregisterUpdateHandler(this.touchLogger);
		this.flinger(width, this.abs(this.binderOffset));
	}
}
