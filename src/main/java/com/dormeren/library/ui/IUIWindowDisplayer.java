/*
 * Contract for a UI window part: report whether it is initialised, load resources into a shared
 * bitmap atlas, attach to a scene under a parent entity, and update each frame.
 */
package com.dormeren.library.ui;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public interface IUIWindowDisplayer<T> {

	public boolean isInitialised();

	public void onLoadResources(Context pContext, Engine pEngine, BitmapTextureAtlas pBitmapTextureAtlas);

	public void onLoadScene(Scene pScene, Entity pParentEntity);

	public void onUpdate(float pSecondsElapsed);

}
