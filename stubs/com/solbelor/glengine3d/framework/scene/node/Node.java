/*
 * Stand-in for the GL engine's scene node: a scene graph that keeps positions, sizes, art and
 * listeners, and draws nothing. A position is the node's center in its parent's coordinates.
 */
package com.solbelor.glengine3d.framework.scene.node;

import com.solbelor.glengine3d.engine.animation.AnimationEndListener;
import com.solbelor.glengine3d.engine.event.UpdateListener;
import com.solbelor.glengine3d.engine.event.touch.TouchInterceptListener;
import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.event.listener.OnTouchDownListener;
import com.solbelor.glengine3d.framework.event.listener.OnTouchUpListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.input.listener.TouchListener;

import java.util.ArrayList;
import java.util.List;

public class Node {
    protected Node parent;
    protected final List<Node> children = new ArrayList<>();
    protected float x, y, width, height, scale = 1f;
    protected boolean visible = true, touchEnabled, modal;

    protected ClickListener clickListener;
    protected TouchListener touchListener;
    protected OnTouchDownListener touchDownListener;
    protected OnTouchUpListener touchUpListener;
    protected UpdateListener updateListener;
    protected OnBackListener backListener;
    protected AnimationEndListener animationEndListener;
    protected TouchInterceptListener touchInterceptListener;

    public void addChild(Node child) {
        child.removeFromParent();
        child.parent = this;
        children.add(child);
    }

    public void removeFromParent() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    public void dismiss() {
        removeFromParent();
    }

    public Node getParent() {
        return parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setLeftBottom(float left, float bottom) {
        setPosition(left + getWidth() / 2, bottom + getHeight() / 2);
    }

    public void setRightBottom(float right, float bottom) {
        setPosition(right - getWidth() / 2, bottom + getHeight() / 2);
    }

    public void setWorldPosition(float worldX, float worldY) {
        setPosition(worldX - (parent == null ? 0 : parent.getWorldX()),
                worldY - (parent == null ? 0 : parent.getWorldY()));
    }

    /** Where the node is on the screen, as the renderer places it. */
    public float getX() {
        return getWorldX();
    }

    public float getY() {
        return getWorldY();
    }

    public float getCenterX() {
        return x;
    }

    public float getCenterY() {
        return y;
    }

    public float getWorldX() {
        return x + (parent == null ? 0 : parent.getWorldX());
    }

    public float getWorldY() {
        return y + (parent == null ? 0 : parent.getWorldY());
    }

    public float getWidth() {
        return width * scale;
    }

    public float getHeight() {
        return height * scale;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setTouchArea(float width, float height) {
        setSize(width, height);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public boolean isModal() {
        return modal;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void invalidate() {
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
        touchEnabled = true;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
        touchEnabled = true;
    }

    public void setOnTouchDownListener(OnTouchDownListener listener) {
        touchDownListener = listener;
        touchEnabled = true;
    }

    public void setOnTouchUpListener(OnTouchUpListener listener) {
        touchUpListener = listener;
        touchEnabled = true;
    }

    public void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    public void setOnBackListener(OnBackListener listener) {
        backListener = listener;
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        animationEndListener = listener;
    }

    public AnimationEndListener getAnimationEndListener() {
        return animationEndListener;
    }

    public void setTouchInterceptListener(TouchInterceptListener listener) {
        touchInterceptListener = listener;
    }

    /** Called once a frame while the node is shown. */
    public void update() {
        if (updateListener != null) {
            updateListener.onUpdate();
        }
    }

    /** Whether a finger on this node is kept from the nodes under it. */
    public boolean blocksTouches() {
        return modal || (touchInterceptListener != null && touchInterceptListener.onIntercept());
    }

    /** A finger down and up on this node, as the touch screen delivers it. */
    public void touch(float screenX, float screenY) {
        if (touchListener != null) {
            touchListener.onTouch();
        }
        if (touchDownListener != null) {
            touchDownListener.onTouchDown(screenX, screenY);
        }
        if (touchUpListener != null) {
            touchUpListener.onTouchUp(screenX, screenY);
        }
        if (clickListener != null) {
            clickListener.onClick(screenX, screenY);
        }
    }

    public boolean onBack() {
        return backListener != null && backListener.onBack();
    }

    public boolean hasBackListener() {
        return backListener != null;
    }

    /** The art this node shows, for the renderer's dump; null when it shows none. */
    public String describe() {
        return null;
    }
}
