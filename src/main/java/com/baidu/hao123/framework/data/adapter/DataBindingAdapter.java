/*
 * Binds items of an ArrayList to views that implement IDataContext. getView reuses a recycled view
 * or builds one, either by inflating the layout id a subclass returns or, when that id is not
 * positive, by asking the subclass for a view; the item is then set as the view's data context and
 * onCreatedLayoutView runs. setDataSource stores the list itself and does not notify observers, so
 * callers notify after changing it.
 */
package com.baidu.hao123.framework.data.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.data.IListItem;

import java.util.ArrayList;

abstract public class DataBindingAdapter<T> extends android.widget.BaseAdapter implements ILayoutViewAdapter<T> {
    protected LayoutInflater mInflater;
    protected ArrayList<T> mDataSource;

    @Override
    public void setDataSource(ArrayList<T> dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public ArrayList<T> getDataSource() {
        return mDataSource;
    }

    public DataBindingAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if(observer!=null){
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Keeps the framework default; any type returned by getItemViewType must stay below this
     * count, so subclasses using more types override it.
     */
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Null items and items that are not IListItem use type 0; the position must lie inside the
        // list.
        Object item = mDataSource != null ? mDataSource.get(position) : null;
        if (item != null && item instanceof IListItem) {
            return ((IListItem) item).getItemViewType();
        }
        return 0;
    }

    @Override
    public int getCount() {
        // A null source counts as an empty list.
        return mDataSource != null ? mDataSource.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataSource != null ? mDataSource.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Null when no data source is set.
        T item = (T) getItem(i);
        IDataContext dataContextView = null;
        if (view != null) {
            // A recycled view is reused as is and must implement IDataContext, or the cast throws.
            dataContextView = (IDataContext) view;
        } else {
            int layoutResId = getLayoutResId(i, item, getItemViewType(i));
            // A positive id is inflated without attaching to a parent; zero or negative falls back
            // to getDatabindingView.
            if (layoutResId > 0) {
                dataContextView = (IDataContext) mInflater.inflate(layoutResId, null, false);
            } else {
                dataContextView = getDatabindingView(i, item, getItemViewType(i));
            }
            // Fails at once instead of returning null to the list.
            if(dataContextView==null){
                throw new RuntimeException("DataBindingAdapter.getView is null");
            }
        }
        if (dataContextView != null) {
            // Runs for new and recycled views alike, so every call rebinds the item and repeats
            // the hook.
            dataContextView.setDataContext(item);
            onCreatedLayoutView(i,(View)dataContextView,item,getItemViewType(i));
        }
        return (View) dataContextView;
    }

    protected abstract int getLayoutResId(int position, T item, int itemType);

    protected void  onCreatedLayoutView(int position, View view,T item, int type){}

    protected abstract IDataContext getDatabindingView(int position, T item, int itemType);
}
