// Stand-in for shizhefei MVCHelper 1.x, which no registry here serves: the members the app calls.
// Pages a data source into the adapter of a RecyclerView or a ListView: refresh() loads the first page,
// scrolling to the last item (or loadMore()) loads the next one while the source has more.
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public class MVCHelper<DATA> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View contentView;
    private IAsyncDataSource<DATA> dataSource;
    private IDataAdapter<DATA> dataAdapter;
    private RequestHandle requestHandle;
    private boolean loading;
    private int generation;

    public MVCHelper(View contentView) {
        this.contentView = contentView;
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager && dy > 0
                            && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                        loadMore();
                    }
                }
            });
        } else if (contentView instanceof AbsListView) {
            ((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void setDataSource(IAsyncDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(IDataAdapter<DATA> adapter) {
        dataAdapter = adapter;
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).setAdapter((RecyclerView.Adapter) adapter);
        } else if (contentView instanceof AbsListView) {
            ((AbsListView) contentView).setAdapter((ListAdapter) adapter);
        }
    }

    public IDataAdapter<DATA> getAdapter() {
        return dataAdapter;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Loads the first page again, dropping a request under way. */
    public void refresh() {
        cancel();
        load(true);
    }

    /** Loads the next page, unless a request is under way or the source has no more. */
    public void loadMore() {
        if (loading || dataAdapter == null || dataAdapter.isEmpty() || !dataSource.hasMore()) {
            return;
        }
        load(false);
    }

    public void destory() {
        cancel();
    }

    private void cancel() {
        generation++;
        if (requestHandle != null) {
            requestHandle.cancle();
            requestHandle = null;
        }
        loading = false;
    }

    private void load(final boolean isRefresh) {
        loading = true;
        final int request = generation;
        onLoadStart(isRefresh);
        ResponseSender<DATA> sender = new ResponseSender<DATA>() {
            @Override
            public void sendData(final DATA data) {
                handler.post(() -> {
                    if (request == generation) {
                        finish(isRefresh);
                        dataAdapter.notifyDataChanged(data, isRefresh);
                    }
                });
            }

            @Override
            public void sendError(Exception exception) {
                handler.post(() -> {
                    if (request == generation) {
                        // A failed load in this stub only ends the loading state. MVCHelper itself
                        // also shows its failure view.
                        finish(isRefresh);
                    }
                });
            }
        };
        try {
            requestHandle = isRefresh ? dataSource.refresh(sender) : dataSource.loadMore(sender);
        } catch (Exception e) {
            sender.sendError(e);
        }
    }

    private void finish(boolean isRefresh) {
        loading = false;
        requestHandle = null;
        onLoadEnd(isRefresh);
    }

    /** The refresh view's own work when a load starts or ends. */
    protected void onLoadStart(boolean isRefresh) {
    }

    protected void onLoadEnd(boolean isRefresh) {
    }
}
