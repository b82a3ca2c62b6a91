// Stand-in for the GLES1 AndEngine's RenderSurfaceView, written from this project's calls: a plain View, no GL.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

/**
 * The view an engine shows in. It fills the space its parent offers and hands every touch to the engine.
 */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		// Takes the parent's offered size as it is; AndEngine's view asks the engine's resolution
		// policy to measure it.
		this.setMeasuredDimension(MeasureSpec.getSize(pWidthMeasureSpec), MeasureSpec.getSize(pHeightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		if (this.mEngine != null) {
			this.mEngine.onTouch(pEvent);
		}
		return true;
	}
}
