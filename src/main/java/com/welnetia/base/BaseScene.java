/*
 * Abstract base for the game's scenes: the constructor copies shared engine objects from the
 * ResourcesManager singleton, then calls createScene so each subclass builds its content;
 * subclasses also supply back-key handling, a SceneType and disposal.
 */
package com.welnetia.base;

import android.app.Activity;

import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;
import com.obrerel.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    protected ResourcesManager resourcesManager;
    protected Engine engine;
    protected Activity activity;
    protected VertexBufferObjectManager vbom;
    protected ShakeCamera camera;

    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------

    public BaseScene()
    {
        // ResourcesManager.prepareManager must have run first; these fields are copied only once,
        // so a scene built earlier keeps null references.
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // createScene runs inside this constructor, before a subclass's own field initializers and
        // constructor body, so it can rely only on the fields set above.
        createScene();	
    }

    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();
}
