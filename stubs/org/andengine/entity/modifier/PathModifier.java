package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's path modifier: moves the entity along the path's points at a constant
 * speed over its duration, with setPosition.
 */
public class PathModifier extends EntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		super(pDuration, null);
		this.mPath = pPath;
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentage) {
		final ArrayList<float[]> points = this.mPath.mPoints;
		float distance = this.mPath.getLength() * pPercentage;
		for (int i = 1; i < points.size(); i++) {
			final float[] from = points.get(i - 1);
			final float[] to = points.get(i);
			final float segment = (float) Math.hypot(to[0] - from[0], to[1] - from[1]);
			if (distance <= segment && segment > 0) {
				final float share = distance / segment;
				pEntity.setPosition(from[0] + (to[0] - from[0]) * share, from[1] + (to[1] - from[1]) * share);
				return;
			}
			distance -= segment;
		}
		final float[] last = points.get(points.size() - 1);
		pEntity.setPosition(last[0], last[1]);
	}

	/**
	 * The points, in order, that the entity passes.
	 */
	public static class Path {
		private final ArrayList<float[]> mPoints;

		/**
		 * pLength only sizes the list at first, so more points than that are accepted here,
		 * whereas AndEngine's Path keeps fixed arrays of that length.
		 */
		public Path(final int pLength) {
			this.mPoints = new ArrayList<float[]>(pLength);
		}

		public Path to(final float pX, final float pY) {
			this.mPoints.add(new float[] { pX, pY });
			return this;
		}

		private float getLength() {
			float length = 0;
			for (int i = 1; i < this.mPoints.size(); i++) {
				length += (float) Math.hypot(this.mPoints.get(i)[0] - this.mPoints.get(i - 1)[0], this.mPoints.get(i)[1] - this.mPoints.get(i - 1)[1]);
			}
			return length;
		}
	}
}
