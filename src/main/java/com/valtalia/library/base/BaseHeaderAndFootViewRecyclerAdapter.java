package com.valtalia.library.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valtalia.library.widget.LoadingFooter;

/**
 * A RecyclerView adapter with an optional header row, the content rows of the subclass and, after
 * setFootView, a LoadingFooter row for paging. Positions given to the content methods count from
 * the first content row.
 * Paging: the subclass sets the footer to Loading after a full page (more may follow) and to
 * TheEnd after a short one. When the footer row comes into view in the Loading state, the listener
 * gets loadMore(top, getLastId()) once; the next setFooterViewStatus call (the page has arrived)
 * allows the next load.
 */
public abstract class BaseHeaderAndFootViewRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected Context context;
    /**
     * The page size given to setFootView.
     */
    public int top;

    private View mHeaderView;
    private LoadingFooter mFooterView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMorePending;

    public BaseHeaderAndFootViewRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract VH onCreateContentViewHolder(ViewGroup parent, int viewType);

    /**
     * Wraps the header or footer view in a holder.
     */
    public abstract VH onHeaderAndFootViewHolder(View view, int viewType);

    public abstract void onBindContentViewHolder(VH holder, int contentPosition);

    public abstract int getContentCount();

    public abstract int getContentViewType(int contentPosition);

    /**
     * The id of the next page to load, passed to loadMore. Called once per load.
     */
    public abstract String getLastId();

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setFootView(int pageSize, OnLoadMoreListener listener) {
        top = pageSize;
        mOnLoadMoreListener = listener;
        mFooterView = new LoadingFooter(context);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoadMorePending = false;
        notifyDataSetChanged();
    }

    protected void setFooterViewStatus(LoadingFooter.State state) {
        mLoadMorePending = false;
        if (mFooterView != null) {
            mFooterView.setState(state);
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + getContentCount() + (mFooterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getContentViewType(position - headerCount());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onHeaderAndFootViewHolder(mHeaderView, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onHeaderAndFootViewHolder(mFooterView, viewType);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
            onBindContentViewHolder(holder, position - headerCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mFooterView == null || mOnLoadMoreListener == null || mLoadMorePending
                        || mFooterView.getState() != LoadingFooter.State.Loading
                        || lastVisiblePosition(recyclerView) != getItemCount() - 1) {
                    return;
                }
                mLoadMorePending = true;
                mOnLoadMoreListener.loadMore(top, getLastId());
            }
        });
    }

    private int headerCount() {
        return mHeaderView != null ? 1 : 0;
    }

    private static int lastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return RecyclerView.NO_POSITION;
    }

    public interface OnLoadMoreListener {
        void loadMore(int pageSize, String lastId);
    }
}
