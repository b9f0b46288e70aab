package selvimex.git.com.Interface;

/**
 * Called when a list needs its next page of items.
 */
public interface OnLoadMoreListener {
    /**
     * Callback method to be invoked when more items have
     * to be loaded
     */
    void onLoadMore();
}
