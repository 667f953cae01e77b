/*
 * Animates a point along a cubic Bezier curve for ValueAnimator. The start and end points come
 * from the animator, and the two control points are fixed when the evaluator is built.
 */
package com.galrirex.fund.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
	private PointF pointF1;
	private PointF pointF2;
	
	public BezierEvaluator(PointF pointF1,PointF pointF2){
		this.pointF1 = pointF1;
		this.pointF2 = pointF2;
	}
	@Override
	public PointF evaluate(float fraction, PointF startValue, PointF endValue) {

		float timeStep = 1.0f - fraction;

		PointF point = new PointF();

		// Each coordinate blends the four points with Bernstein weights. At fraction 0.5 the
		// weights are 0.125, 0.375, 0.375 and 0.125, at 0 the result is the start point and at 1
		// it is the end point.
		point.x = timeStep * timeStep * timeStep * (startValue.x)
				+ 3 * fraction * timeStep * timeStep * (pointF1.x)
				+ 3 * fraction * fraction * timeStep * (pointF2.x)
				+ fraction * fraction * fraction * (endValue.x);

		point.y = timeStep * timeStep * timeStep * (startValue.y)
				+ 3 * fraction * timeStep * timeStep * (pointF1.y)
				+ 3 * fraction * fraction * timeStep * (pointF2.y)
				+ fraction * fraction * fraction * (endValue.y);

		return point;
	}

}
