/*
 * Draws a circular cooldown overlay as a triangle fan whose visible part shrinks as time passes.
 * The vertex data are built in static helpers before the Mesh constructor runs. On each frame the
 * number of vertices drawn is cut in proportion to the time left. When progress reaches 100, the
 * mesh calls its CDListener.
 */
package com.cat.CatSurname.component;

import com.kk.entity.primitive.DrawMode;
import com.kk.entity.primitive.Mesh;
import com.kk.opengl.vbo.DrawType;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.util.color.Color;

/**
 * 圆形pie 分割线条走向 顺时针 通过多边形顶点构成扇形角 模拟丰满pie
 */
public class CDMesh extends Mesh {

	/**
	 * Static so that getBufferData can set it before super runs. Each new mesh overwrites it, and
	 * update reads it.
	 */
	private static int mCutCount;
	private static float mColor = Color.WHITE_ABGR_PACKED_FLOAT;
	private static float[] mMeshVertices;

	private float postTime;
	private float cdTimes = 5f;// 默认5秒cd
	private float mRadius;

	public CDMesh(final float pRadius,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, getBufferData(pRadius), getCutCount(),
				DrawMode.TRIANGLE_FAN, pVertexBufferObjectManager,
				DrawType.STATIC);
		this.mRadius = pRadius;
	}

	private static float[] getBufferData(final float pRadius) {
		final int cutCount = (int) (2 * pRadius);// 分割数取直径
		mCutCount = cutCount + 2;
		// Example: radius 45 gives cutCount 90, mCutCount 92 and 276 floats. That is one centre
		// vertex plus 91 edge vertices, three floats each (x, y, packed colour).
		mMeshVertices = new float[cutCount * 3 + 6];
		mMeshVertices[0] = pRadius;// 中心点
		mMeshVertices[1] = pRadius;
		mMeshVertices[2] = mColor;
		final float preAngle = 360.0f / cutCount;
		for (int i = 1; i < mCutCount; i++) {
			// The angle falls by 360/cutCount per vertex, from 270 degrees down to -90, so the
			// first and last edge points coincide and close the circle.
			final float angle = (cutCount - (i - 1)) * preAngle - 90.0f;
			final double douAngle = Math.toRadians(angle);
			final float pX = pRadius + (float) (pRadius * Math.cos(douAngle));
			final float pY = pRadius + (float) (pRadius * Math.sin(douAngle));
			mMeshVertices[i * 3 + 0] = pX;
			mMeshVertices[i * 3 + 1] = pY;
			mMeshVertices[i * 3 + 2] = mColor;
		}
		return mMeshVertices;
	}

	private static int getCutCount() {
		return mCutCount;
	}

	public void update(final int progress) {
		// 倒退减
		final int i = 100 - progress;
		// Example: progress 25 leaves 75, so 0.75 * 92 = 69 vertices are drawn. At progress 100 or
		// more, none are drawn.
		final int proCutCount = (int) (i / 100.0f * mCutCount);
		this.setVertexCountToDraw(proCutCount);
		// Fires on every update whose progress has reached 100.
		if ( i <= 0 && mCDListener != null ) {
			mCDListener.finish();
		}
	}

	/**
	 * 修改颜色
	 * @param pColor Color
	 */
	public void setColors(final float pColor) {
		mColor = pColor;
		// Rewrites the colour slot of each vertex in the shared array (indices 2, 5, 8, ...). The
		// new colour also becomes the default for meshes built later.
		for (int i = 0; (i < mMeshVertices.length && i * 3 + 2 < mMeshVertices.length); i += 1) {
			mMeshVertices[i * 3 + 2] = mColor;
		}
	}

	public void setCdTimes(float time) {
		this.cdTimes = time;
		// Setting postTime equal to cdTimes puts the timer at its end, so no countdown runs until
		// startCD.
		this.postTime = time;
	}

	private void updateCd(float pPostTime) {
		// 倒退减
		int progress = (int) (pPostTime / cdTimes * 100);// int 取整
		this.update(progress);
	}
	
	public void startCD() {
		this.postTime = 0f;
	}

	public void setCurrentTime(float time) {
		this.postTime = time;
	}
	
	public static interface CDListener {
		public void finish();
	}

	private CDListener mCDListener;
	public void setCDListener(CDListener pCDListener) {
		this.mCDListener = pCDListener;
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Time stops adding up once postTime passes cdTimes. A new mesh has postTime 0, so it
		// counts down from the moment it is created.
		if (this.postTime <= cdTimes) {// cd未结束时累加时间
			this.postTime += pSecondsElapsed;
			updateCd(postTime);
		}
	}

	@Override
	public void reset() {
		this.postTime = cdTimes;
	}
}
