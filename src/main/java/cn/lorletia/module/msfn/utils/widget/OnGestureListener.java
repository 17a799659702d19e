package cn.lorletia.module.msfn.utils.widget;

/**
 * Callbacks for drag, fling and pinch-scale. dx and dy are movement distances, not positions.
 */
public interface OnGestureListener {

    /**
     * @param dx x轴方向移动的距离
     * @param dy y轴方向移动的距离
     */
    void onDrag(float dx, float dy);

    /**
     * @param velocityX x轴方向的瞬时速度
     * @param velocityY y轴方向的瞬时速度
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * @param scaleFactor 缩放因子
     * @param focusX      缩放中心的x坐标
     * @param focusY      缩放中心的y坐标
     */
    void onScale(float scaleFactor, float focusX, float focusY);

}
