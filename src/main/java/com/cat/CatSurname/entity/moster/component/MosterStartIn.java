/*
 * Flashes a warning sprite through a TimerEachHandler, switching its visibility on each tick. When
 * the timer finishes, the sprite detaches itself and calls the passIn listener if one is set. The
 * listener therefore has to be set before the timer ends.
 */
package com.cat.CatSurname.entity.moster.component;

import com.cat.CatSurname.component.ITimerEachCallback;
import com.cat.CatSurname.component.TimerEachHandler;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class MosterStartIn extends AnimatedSprite {
    public interface IInPutListener {
        public void passIn();
    }

    private IInPutListener listener;

    public MosterStartIn(float pX, float pY, String pTextureRegionName,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegionName, pVertexBufferObjectManager);
        registerUpdateHandler(handler);
    }

    /**
     * A field initializer runs before the rest of the constructor, so handler is already built
     * when the constructor registers it.
     */
    private TimerEachHandler handler = new TimerEachHandler(3, 6,
            new ITimerEachCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    detachSelf();//移除自身
                    if (listener != null) {
                        listener.passIn();
                    }

                }

                @Override
                public void onTimeEachPassed(TimerHandler pTimerHandler,
                        float passTime, int count) {
                    // Even tick counts show the sprite and odd ones hide it, which makes it blink.
                    if (count % 2 == 0) {
                        setVisible(true);
                    } else {
                        setVisible(false);
                    }
                }
            });

    public void setPassInListener(IInPutListener listener) {
        this.listener = listener;
    }
}
