package android.support.indexer;

/**
 * Defines method to notify to list to perform scroll and selection changes on IndexBar touch.
 * 定义IndexBar触控更新后执行移动和改变选中等动作的通知方法
 * 
 */
public interface IndexBarFilter {
    /**
     * Called on index bar touch with the touch x, list position and chosen index.
     */
    public void filterList(float x, int position, String selectedIndex);
}
