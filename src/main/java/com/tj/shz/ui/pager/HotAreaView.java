/*
 * Shows tappable polygon regions over a page. Each setPdfImg call parses a "x,y;x,y" coordinate
 * string into points and adds one CoverView child that fills the polygon but stays invisible until
 * touched. On touch down, onTouchEvent runs the ray-casting test against every child's points and
 * highlights the hit one. On up or cancel it clears the highlight and, if the finger moved less
 * than 12 pixels on each axis, passes that child's index to the TouchEventCallBack. Child indexes
 * therefore follow the order in which setPdfImg was called.
 */
package com.tj.shz.ui.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HotAreaView extends FrameLayout {
    private CoverView selectView = null;
    private int position = -1;
    private Context mContext;
    /**
     * Touch-down coordinates, compared on release to tell a tap from a drag.
     */
    private float lastX,lastY;
    private TouchEventCallBack touchEventCallBack;

    /**
     * Fill colors picked by index in setPdfImg(String,int); valid indexes are 0 to 6.
     */
    private int[] colors = new int[]{0xff0cdeb4,0xff184670,0xff7ed321,0xffd0021b,0xff3f51b5,0xffff4081,0xffe7e7e7};

    public HotAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                PointF pointF = new PointF();
                pointF.set(lastX,lastY);
                // Every child is cast to CoverView, so only setPdfImg should add children. When
                // polygons overlap, the last matching child in this loop becomes the selection.
                for (int i = 0; i < getChildCount(); i++) {
                    CoverView coverView = (CoverView) getChildAt(i);
                    boolean isContains = isPolygonContainPoint(pointF,coverView.getPointFList());
                    if (isContains) {
                        // A paint alpha of 80 out of 255 draws the polygon as a translucent
                        // highlight, while CoverView otherwise draws with alpha 0.
                        coverView.setAlpha(80);
                        coverView.invalidate();
                        selectView = coverView;
                        position = i;
                    }
                }
                // Consuming the down event is what makes this view receive the following move and
                // up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selectView != null) {
                    selectView.setAlpha(0);
                    selectView.invalidate();
                    // Tap tolerance: down at (100,100) and up at (108,95) differ by 8 and 5, both
                    // under 12, so this counts as a tap; a move of 12 pixels on either axis does
                    // not.
                    if (Math.abs(lastX - event.getX()) < 12 && Math.abs(lastY - event.getY()) < 12) {
                        touchEventCallBack.touchEvent(position);
                    }
                    selectView = null;
                    position = -1;
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 射线法：判断点是否在多边形内
     * 从该点向右引一条水平射线，该射线与多边形各边的交点数为奇数，则说明该点位于该多边形的内部；若交点数为偶数，则该点位于该多边形的外部。
     * 与射线平行的水平边不计交点。
     *
     * @param targetPoint  需要判断的点
     * @param polygonPoint 多边形各顶点
     * @return 点在多边形内时返回true
     */
    private boolean isPolygonContainPoint(PointF targetPoint, List<PointF> polygonPoint) {
        // Fewer than two points cannot enclose an area, which also covers an empty coordinate
        // string.
        if (polygonPoint.size() < 2) {
            return false;
        }
        int i;
        int count = 0;
        for (i = 0; i < polygonPoint.size(); i++) {
            PointF a = polygonPoint.get(i);
            PointF b = polygonPoint.get((i + 1) % polygonPoint.size());
            // The half-open y range (min inclusive, max exclusive) counts a vertex shared by two
            // edges only once. It also skips every horizontal edge, because min equals max there,
            // so the division below never divides by zero.
            if (targetPoint.y < Math.min(a.y, b.y)) {//必不相交
                continue;//直接进入下一条边
            }
            if (targetPoint.y >= Math.max(a.y, b.y)) {//必不相交
                continue;
            }
            //求水平射线与边ab所在直线的交点
            double x = (targetPoint.y - a.y) * (b.x - a.x) / (b.y - a.y) + a.x;//交点x值
            if (x > targetPoint.x) {
                count++;
            }
        }
        if (count % 2 == 1) { //右交点数为奇数时
            return true;
        }
        return false;
    }

    /**
     * Parses coordinates such as "0,0;100,0;100,50" into view-pixel points. An entry without a
     * comma or with a non-numeric part makes the parsing throw.
     */
    public void setPdfImg(String str,int color) {
        ArrayList<String[]> points = transStr2Points(str);
        List<PointF> list_f = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            String[] s = points.get(i);
            PointF pointF = new PointF(Float.parseFloat(s[0]), Float.parseFloat(s[1]));
            list_f.add(pointF);
        }
        CoverView coverView = new CoverView(mContext,list_f,colors[color]);
        // addView uses FrameLayout's default match-parent layout parameters, so each CoverView
        // spans the whole view and its points share this view's touch coordinates.
        addView(coverView);
    }

    public void setPdfImg(String str) {
        ArrayList<String[]> points = transStr2Points(str);
        List<PointF> list_f = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            String[] s = points.get(i);
            PointF pointF = new PointF(Float.parseFloat(s[0]), Float.parseFloat(s[1]));
            list_f.add(pointF);
        }
        // The paint alpha set in onDraw replaces this color's own alpha byte, so only its RGB part
        // takes effect.
        CoverView coverView = new CoverView(mContext,list_f,0x90000000);
        addView(coverView);
    }

    public void setTouchCallBack(TouchEventCallBack touchCallBack) {
        this.touchEventCallBack = touchCallBack;
    }

    public interface TouchEventCallBack{
        void touchEvent(int position);
    }

    /**
     * Splits on ';' into points and each point on ',' into its parts; a null or empty string
     * yields an empty list.
     */
    private ArrayList<String[]> transStr2Points(String pointsStr){
        ArrayList<String[]> parterStrList=new ArrayList<>();
        if (!TextUtils.isEmpty(pointsStr)){
            String[] pointsArr = pointsStr.split(";");
            for (int i=0;i<pointsArr.length;i++){
                String pointStr = pointsArr[i];
                parterStrList.add(pointStr.split(","));
            }
        }
        return parterStrList;
    }

    /**
     * One polygon overlay whose fill visibility is controlled by the alpha field rather than by
     * View's own alpha.
     */
    private class CoverView extends View {
        private List<PointF> pointFList;
        private int paintColor;
        private int alpha = 0;
        private int alphaSelect = 80;

        public CoverView(Context context,List<PointF> pointFList,int paintColor) {
            super(context);
            this.pointFList = pointFList;
            this.paintColor = paintColor;
        }

        public List<PointF> getPointFList() {
            return pointFList;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Path path = new Path();
            PointF pointF;
            for (int i = 0; i < pointFList.size(); i++) {
                pointF = pointFList.get(i);
                if (i == 0) {
                    path.moveTo(pointF.x, pointF.y);
                }
                path.lineTo(pointF.x, pointF.y);
            }
            // close() joins the last point back to the first, so the coordinate string need not
            // repeat the starting vertex.
            path.close();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(paintColor);
            paint.setAlpha(alpha);
            canvas.drawPath(path, paint);
        }

        /**
         * Takes a paint alpha from 0 to 255 that only shows on the next draw, which is why callers
         * invalidate right after.
         */
        public void setAlpha(int i) {
            this.alpha = i;
        }
    }
}
