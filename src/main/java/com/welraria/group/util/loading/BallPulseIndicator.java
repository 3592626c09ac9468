/*
 * Draws three dots in a horizontal row and pulses each dot's scale with its own delayed looping
 * animator, giving a left-to-right wave. onCreateAnimators builds one animator per dot whose
 * updates write into scaleFloats and request a redraw; draw then reads scaleFloats to size each
 * dot.
 */
package com.welraria.group.util.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 由三个圆点依次延时缩放组合成的加载框（注：缩放时透明度不变，无渐变）
 * 由三个圆点在同一水平线上一次由左向右排列构成
 */
public class BallPulseIndicator extends Indicator {
    public static final float SCALE=1.0f;
    /**
     * 产生缩放效果的三个圆点的缩放系数，默认大小为1.0f
     */
    private float[] scaleFloats=new float[]{SCALE,SCALE,SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4; //两点之间的空格
        // Three diameters plus two gaps fill the shorter side: a 100 px side gives (100 - 8) / 6 ≈
        // 15.3 radius.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        // The left dot's centre sits one diameter plus one gap left of the middle, so the middle
        // dot lands on the view centre.
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            //记录画布当前状态值
            canvas.save();
            float translateX = x + (radius * 2) * i + circleSpacing * i; //两点之间的间距
            //平移画布
            canvas.translate(translateX, y);
            //缩放画布
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            //绘制圆
            canvas.drawCircle(0, 0, radius, paint);
            //调用restore前绘制的所有东西都会被缩放，平移
            //恢复画布之前的状态值
            canvas.restore();

        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360}; //设置动画延时时间
        for(int i=0;i<3;i++){
            final int index =i;
            ValueAnimator valueAnimator=ValueAnimator.ofFloat(1f,0.3f,1f); //设置从1.0f变化到0.3f到1.0f
            valueAnimator.setDuration(750); //设置一个动画的总时长
            valueAnimator.setRepeatCount(-1); //设置动画的重复次数，-1,表示设置的无限重复
            // The staggered delays of 120, 240 and 360 ms make the dots shrink one after another,
            // each looping 1 → 0.3 → 1 over 750 ms.
            valueAnimator.setStartDelay(delays[i]);
            addUpdateListener(valueAnimator, new ValueAnimator.AnimatorUpdateListener(){
               @Override
               public void onAnimationUpdate(ValueAnimator valueAnimator){
                   // index is captured per pass of the loop, so each listener updates only its own
                   // dot.
                   scaleFloats[index] = (float) valueAnimator.getAnimatedValue();
                   postInvalidate();
               }
            });
            animators.add(valueAnimator);
        }
        return animators;
    }
}
