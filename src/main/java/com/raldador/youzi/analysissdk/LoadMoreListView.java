package com.raldador.youzi.analysissdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks its listener for more items
 * once it has been scrolled to the bottom.
 */

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private LoadMoreView footerView;
    private LoadMoreListener loadMoreListener;

    private int lastVisibleItem;
    private int totalItemCount;

    private boolean loading = false;

    /**
     * Constructor with only single argument used to build LoadMoreListView from Java.
     * @param context Application context or any other context type.
     */
    public LoadMoreListView(Context context) {
        this(context, null);
    }

    /**
     * Mandatory constructor used by LayoutInflater and to build LoadMoreListView from Java.
     * @param context Application context or any other context type.
     * @param attrs AttributeSet for onetime initialization of LoadMoreListView.
     */
    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructors to internally manage LoadMoreListView
     * @param context Application Context or any other Context.
     * @param attrs AttributeSet for onetime initialization of LoadMoreListView.
     * @param defStyle Optional style that can be applied from elsewhere and
     *                 later on customized according to needs.
     */
    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupFooterView();
    }

    /**
     * Registers the scroll listener and adds the footer to the list.
     */
    private void setupFooterView() {
        // The list is its own scroll listener. A later setOnScrollListener call replaces it, and
        // load-more detection stops.
        setOnScrollListener(this);
        footerView = new LoadMoreView(getContext());
        // Adding the footer counts it as a row in totalItemCount, so the bottom check only passes
        // once the footer itself is on screen.
        this.addFooterView(footerView);
    }

    /**
     * Remembers the position of the last visible item and the total item count.
     * @param view AbsListView list type view which can be ListView.
     * @param firstVisibleItem Index for first visible item.
     * @param visibleItemCount Visible item count.
     * @param totalItemCount Total item count.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the last visible index. Example: first 10 and visible 5 give 15, which
        // equals a total of 15 only when the last row is showing.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        // A changed row count means the requested items have arrived, so a new load may start.
        if (totalItemCount != this.totalItemCount) {
            loading = false;
        }
        this.totalItemCount = totalItemCount;
    }

    /**
     * The check runs only when scrolling settles. A fling to the end triggers once when it stops,
     * not on every onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Loads more items on list and shows the footer
        //  when scroll reaches the bottom

        if(lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
            if(loadMoreListener!=null && !loading) {
                // Set before calling the listener, so further idle events at the bottom skip the
                // callback while this stays true.
                loading = true;
                footerView.showLoading();
                loadMoreListener.onLoadMore();
            }
        }

    }

    /**
     * Sets the callback to be invoked when the list should be loaded more
     * items.
     * @param loadMoreListener Listener to get datas.
     */

    public void setLoadMoreListener(LoadMoreListener loadMoreListener){
        // Passing null turns loading off, and the bottom check then does nothing.
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Listener that will be called when the list is attempting to load more items.
     */
    public interface LoadMoreListener{

        /**
         * This method is called when you need to get data.
         */
        void onLoadMore();
    }

}
